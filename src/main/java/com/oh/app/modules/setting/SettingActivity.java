/*
 * Main settings screen: three buttons open the virus ignore list, the boost ignore list and the
 * notification settings. A switch turns the call assistant in BlockedCallStore on or off. Turning
 * it on first checks for missing permissions: if none are missing the store is enabled at once,
 * otherwise they are requested. onRequestPermissionsResult then checks again and either enables
 * the store with a toast, or unchecks the switch, opens the app settings and disables the store.
 * onResume copies the store's state back onto the switch.
 */
package com.oh.app.modules.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.oh.app.R;

import java.util.Collection;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.DeviceUtils;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;

public final class SettingActivity extends DialogBaseActivity {

    /**
     * Kept as a field so onRequestPermissionsResult and onResume can change the switch; it stays
     * null until onCreate assigns it.
     */
    public SwitchCompat callAssistantSwitch;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        // Keep the content below the transparent status bar.
        ViewGroup rootView = findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        findViewById(R.id.virus_ignore_list_button).setOnClickListener(v -> onVirusIgnoreListClicked(this, v));
        findViewById(R.id.phone_boost_ignore_button).setOnClickListener(v -> onBoostIgnoreListClicked(this, v));
        findViewById(R.id.notify_setting_button).setOnClickListener(v -> onNotifySettingClicked(this, v));

        callAssistantSwitch = findViewById(R.id.call_assistant_switch);
        // Reads the store before the listener is attached, so this initial set does not run
        // onCallAssistantChanged.
        callAssistantSwitch.setChecked(BlockedCallStore.INSTANCE.isEnabled());
        callAssistantSwitch.setOnCheckedChangeListener((button, checked) -> onCallAssistantChanged(this, button, checked));

        // Sends one analytics event each time the screen is created.
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static handler that takes the activity as $this. The lifecycle check below drops any change
     * made while the screen is not RESUMED, leaving the store untouched.
     */
    public static final void onCallAssistantChanged(final SettingActivity $this, final CompoundButton __, final boolean checked) {
        // Ignore changes made while the screen is not resumed.
        if ($this.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        if (checked) {
            // Passes false here, while onRequestPermissionsResult passes true; an empty result
            // means nothing is missing.
            final Collection<String> missingPermissions = BlockedCallStore.INSTANCE.getMissingPermissions($this, false);
            if (missingPermissions.isEmpty()) {
                BlockedCallStore.INSTANCE.setEnabled(true);
            } else {
                // Request code 0. The store stays disabled and the switch stays checked until
                // onRequestPermissionsResult decides the outcome.
                $this.requestPermissions(missingPermissions.toArray(new String[0]), 0);
            }
        } else {
            // Turning the switch off needs no permission check; the store is disabled at once and
            // an event is sent.
            BlockedCallStore.INSTANCE.setEnabled(false);
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onVirusIgnoreListClicked(final SettingActivity $this, final View __) {
        // Each button handler ignores the clicked view and opens one sub-screen on top of this
        // one.
        $this.startActivity(new Intent($this, VirusIgnoreListActivity.class));
    }

    public static final void onBoostIgnoreListClicked(final SettingActivity $this, final View __) {
        $this.startActivity(new Intent($this, BoostIgnoreListActivity.class));
    }

    public static final void onNotifySettingClicked(final SettingActivity $this, final View __) {
        $this.startActivity(new Intent($this, NotifySettingActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Same home-arrow handling as the other setting screens: a match finishes the activity,
        // and super's result is returned.
        if (MenuItemHelper.getCheckedItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome comes from asking the store again rather than from grantResults or
        // requestCode. For example, if one of two requested permissions was denied, the list is
        // not empty and the else branch runs.
        final Collection<String> missingPermissions = BlockedCallStore.INSTANCE.getMissingPermissions(this, true);
        if (missingPermissions.isEmpty()) {
            BlockedCallStore.INSTANCE.setEnabled(true);
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        } else {
            // Unchecks the switch, sends the user to the app settings and disables the store. When
            // the user comes back, onResume copies the store's state onto the switch again.
            callAssistantSwitch.setChecked(false);
            DeviceUtils.openAppSettings(this);
            BlockedCallStore.INSTANCE.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the switch in step with the store after any change made while this screen was in
        // the background.
        callAssistantSwitch.setChecked(BlockedCallStore.INSTANCE.isEnabled());
    }
}
