package com.norviria.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.oh.app.R;

public class FirstStubActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_clean_com_norviria_plugin_ui_zdjgea0_activity_mabnva0);
    }

}
