/*
 * Shows seven switches that turn kinds of notifications on or off, each backed by a boolean in
 * NotifySettings.prefs. onCreate reads every stored value, treating a missing key as true, and
 * attaches a listener only after the switch is set. Each static handler then writes the new state
 * back under its own key. It also records an analytics event only when a notification kind is
 * turned off. The toolbar's home action closes the screen.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.NotifySettings;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;

/**
 * Holds no fields, so the stored preferences are the only state and the switches are rebuilt from
 * them on every creation.
 */
public final class NotifySettingActivity extends DialogBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById call below, otherwise those lookups have no views to
        // find.
        setContentView(R.layout.activity_setting_notify);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        // Keep the content below the transparent status bar.
        ViewGroup rootView = findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // Making the toolbar the support action bar is what lets the home item reach
        // onOptionsItemSelected.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        SwitchCompat boostNotifySwitch = findViewById(R.id.boost_notify_switch);
        // The default of true means a key never written, as on a fresh install, shows the switch
        // on. Setting the state before the listener is attached keeps this load from writing the
        // value back or sending an event.
        boostNotifySwitch.setChecked(NotifySettings.prefs.getBoolean(NotifySettings.BOOST_NOTIFY_KEY, true));
        // The method reference fits OnCheckedChangeListener's (CompoundButton, boolean) shape; the
        // handler ignores the button and uses only the new state.
        boostNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onBoostNotifyChanged);

        SwitchCompat cleanNotifySwitch = findViewById(R.id.clean_notify_switch);
        cleanNotifySwitch.setChecked(NotifySettings.prefs.getBoolean(NotifySettings.CLEAN_NOTIFY_KEY, true));
        cleanNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onCleanNotifyChanged);

        SwitchCompat cpuCoolerNotifySwitch = findViewById(R.id.cpu_cooler_notify_switch);
        cpuCoolerNotifySwitch.setChecked(NotifySettings.prefs.getBoolean(NotifySettings.CPU_COOLER_NOTIFY_KEY, true));
        cpuCoolerNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onCpuCoolerNotifyChanged);

        SwitchCompat batteryNotifySwitch = findViewById(R.id.battery_state_notify_switch);
        batteryNotifySwitch.setChecked(NotifySettings.prefs.getBoolean(NotifySettings.BATTERY_NOTIFY_KEY, true));
        batteryNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onBatteryNotifyChanged);

        SwitchCompat securityNotifySwitch = findViewById(R.id.security_notify_switch);
        securityNotifySwitch.setChecked(NotifySettings.prefs.getBoolean(NotifySettings.SECURITY_NOTIFY_KEY, true));
        securityNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onSecurityNotifyChanged);

        SwitchCompat webPageNotifySwitch = findViewById(R.id.web_page_notify_switch);
        webPageNotifySwitch.setChecked(NotifySettings.prefs.getBoolean(NotifySettings.WEB_PAGE_NOTIFY_KEY, true));
        webPageNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onWebPageNotifyChanged);

        SwitchCompat clipboardNotifySwitch = findViewById(R.id.clipboard_notify_switch);
        clipboardNotifySwitch.setChecked(NotifySettings.prefs.getBoolean(NotifySettings.CLIPBOARD_NOTIFY_KEY, true));
        clipboardNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onClipboardNotifyChanged);
    }

    /**
     * Stores the new state under BOOST_NOTIFY_KEY whichever way the switch moved. The analytics
     * call runs only for checked == false, so turning the switch back on sends nothing. The other
     * six handlers repeat this pattern with their own keys.
     */
    public static final void onBoostNotifyChanged(final CompoundButton __, final boolean checked) {
        NotifySettings.prefs.putBoolean(NotifySettings.BOOST_NOTIFY_KEY, checked);
        if (!checked) {
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same write-then-track-on-off steps as the boost handler, for CLEAN_NOTIFY_KEY.
     */
    public static final void onCleanNotifyChanged(final CompoundButton __, final boolean checked) {
        NotifySettings.prefs.putBoolean(NotifySettings.CLEAN_NOTIFY_KEY, checked);
        if (!checked) {
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same pattern for CPU_COOLER_NOTIFY_KEY; the event fires only when the switch goes off.
     */
    public static final void onCpuCoolerNotifyChanged(final CompoundButton __, final boolean checked) {
        NotifySettings.prefs.putBoolean(NotifySettings.CPU_COOLER_NOTIFY_KEY, checked);
        if (!checked) {
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same pattern for BATTERY_NOTIFY_KEY.
     */
    public static final void onBatteryNotifyChanged(final CompoundButton __, final boolean checked) {
        NotifySettings.prefs.putBoolean(NotifySettings.BATTERY_NOTIFY_KEY, checked);
        if (!checked) {
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same pattern for SECURITY_NOTIFY_KEY.
     */
    public static final void onSecurityNotifyChanged(final CompoundButton __, final boolean checked) {
        NotifySettings.prefs.putBoolean(NotifySettings.SECURITY_NOTIFY_KEY, checked);
        if (!checked) {
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same pattern for WEB_PAGE_NOTIFY_KEY.
     */
    public static final void onWebPageNotifyChanged(final CompoundButton __, final boolean checked) {
        NotifySettings.prefs.putBoolean(NotifySettings.WEB_PAGE_NOTIFY_KEY, checked);
        if (!checked) {
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same pattern for CLIPBOARD_NOTIFY_KEY, the last of the seven switches set up in onCreate.
     */
    public static final void onClipboardNotifyChanged(final CompoundButton __, final boolean checked) {
        NotifySettings.prefs.putBoolean(NotifySettings.CLIPBOARD_NOTIFY_KEY, checked);
        if (!checked) {
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The id that MenuItemHelper returns for the item is compared with android.R.id.home, the
        // toolbar's up arrow. A match finishes the activity, and the item is still passed to
        // super, whose result is returned.
        if (MenuItemHelper.getCheckedItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
