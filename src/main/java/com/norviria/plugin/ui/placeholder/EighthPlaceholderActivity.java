package com.norviria.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.oh.app.R;

public class EighthPlaceholderActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_clean_com_norviria_plugin_ui_yngsjx23_activity_dvdjnh7);
    }

}
