/*
 * Settings screen whose single switch mirrors ResultTracker.isEnabled and writes every later
 * change to ResultTracker.preferences under KEY_ENABLED. onCreate sets the switch's state before
 * it attaches the listener.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.app.util.CheckedCalls;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ResultTracker;
import nc.renaelcrepus.app.util.StatusBarTint;

public final class ClipboardSettingActivity extends DialogBaseActivity {
    /**
     * Matches the CompoundButton listener signature so it can be passed as a method reference. The
     * button is ignored, and only isChecked is stored.
     */
    public static final void onSwitchToggled(final CompoundButton compoundButton, final boolean isChecked) {
        if (ResultTracker.INSTANCE == null) {
            throw null;
        }
        ResultTracker.preferences.putBoolean(ResultTracker.KEY_ENABLED, isChecked);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clipboard_setting);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        View findViewById = findViewById(R.id.root_view);
        ((ViewGroup) findViewById).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.clipboard_switch);
        switchCompat.setChecked(ResultTracker.INSTANCE.isEnabled());
        // Attached after setChecked, so restoring the current state does not fire a write.
        switchCompat.setOnCheckedChangeListener(ClipboardSettingActivity::onSwitchToggled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = CheckedCalls.getItemId(new byte[]{}, new byte[]{}, menuItem);
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
