/*
 * Builds the app-lock settings screen: it tints the status bar, pads the root view below it, and
 * wires rows that open the password and security-question setup screens. A switch row flips the
 * unlock-line flag kept in AppLockState. Two radio rows choose relock mode 1 (after screen off) or
 * 2 (after app close). Each click handler reads the current value from AppLockState first, so the
 * stored state decides the next value, not the widget.
 */
package com.oh.app.modules.applock.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.ContentNotifier;
import nc.renaelcrepus.app.util.LockCheckActivity;
import nc.renaelcrepus.app.util.StatusBarTint;

public final class AppLockSettingActivity extends LockCheckActivity {

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_lock_setting);
        // The status bar becomes transparent, so the root view is padded down by the status bar
        // height to keep content from sitting under it.
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding
            (0, StatusBarTint.statusBarHeight, 0, 0);

        setSupportActionBar(findViewById(R.id.toolbar));
        final android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.reset_password_view).setOnClickListener((view) -> {
            startActivity(new Intent(this, PasswordSetActivity.class));
        });
        findViewById(R.id.reset_security_question_view).setOnClickListener((view) -> {
            startActivity(new Intent(this, SecurityQuestionSetActivity.class));
        });

        SwitchCompat unlockLineVisibleSwitch = findViewById(R.id.unlock_line_visible_switch);
        // The switch shows visibility, which is the inverse of the stored hidden flag.
        unlockLineVisibleSwitch.setChecked(!AppLockState.isUnlockLineHidden());
        findViewById(R.id.unlock_line_visible_group).setOnClickListener((view) -> {
            // The stored flag is read before it is written. If it was true, the switch becomes
            // checked and false is stored; if it was false, the switch is unchecked and true is
            // stored.
            final boolean unlockLineHidden = AppLockState.isUnlockLineHidden();
            unlockLineVisibleSwitch.setChecked(unlockLineHidden);
            AppLockState.setUnlockLineHidden(!unlockLineHidden);
        });

        AppCompatRadioButton relockAfterScreenOffRadioButton = findViewById(R.id.relock_after_screen_off_radio);
        AppCompatRadioButton relockAfterAppCloseRadioButton = findViewById(R.id.relock_after_app_close_radio);
        // A stored mode other than 1 or 2 leaves both radios as the layout defines them.
        switch (AppLockState.getRelockMode()) {
            case 1:
                relockAfterScreenOffRadioButton.setChecked(true);
                relockAfterAppCloseRadioButton.setChecked(false);
                break;
            case 2:
                relockAfterAppCloseRadioButton.setChecked(true);
                relockAfterScreenOffRadioButton.setChecked(false);
                break;
        }
        findViewById(R.id.relock_after_screen_off_group).setOnClickListener((view) -> {
            // This only acts when the stored mode is 2, so tapping the row that is already
            // selected does nothing. The event carries the new mode and is sent before that mode
            // is stored.
            if (AppLockState.getRelockMode() == 2) {
                ContentNotifier.sendIntEvent(1);
                AppLockState.setRelockMode(1);
                relockAfterScreenOffRadioButton.setChecked(true);
                relockAfterAppCloseRadioButton.setChecked(false);
            }
        });
        findViewById(R.id.relock_after_app_close_group).setOnClickListener((view) -> {
            if (AppLockState.getRelockMode() == 1) {
                ContentNotifier.sendIntEvent(2);
                AppLockState.setRelockMode(2);
                relockAfterAppCloseRadioButton.setChecked(true);
                relockAfterScreenOffRadioButton.setChecked(false);
            }
        });
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
