package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

// The base of the app's screens: an AppCompat activity whose toolbar serves as its action bar.
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    // Uses the toolbar as this screen's action bar.
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    // Uses the toolbar as this screen's action bar, with the up arrow shown.
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
