/*
 * Runs the first-time lock setup screen, where the user enters a pattern or PIN once and then
 * again to confirm it. Input arrives through listener callbacks from the pattern view, the PIN
 * keyboard and the PIN indicator. These callbacks move the shared step field forward, and
 * updateView redraws the texts and controls for the current lockType and step after each change. A
 * matching second entry is saved through PasswordState. After a 500 ms delay, launchHome copies
 * the stored type, password and pending keys into AppLockState and opens the home screen. Two
 * failed confirmations, the reset view or a type switch send the flow back to step 1.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.BaseActivity;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.PasswordState;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Analytics;
import androidx.appcompat.app.ActionBar;

/**
 * View references are found once in onCreate, and each one is null-checked before every use, so a
 * layout without one of them still runs without a crash.
 */
public final class GuidePasswordSetActivity extends BaseActivity {

    public TextView titleText;

    public TextView subtitleText;

    public TextView optionText;

    public LockPatternView patternView;

    public PINKeyboardView pinKeyboard;

    public PINIndicatorView pinIndicator;

    public TextView resetView;

    /**
     * Created during activity construction on the main thread, so the delayed launchHome runnable
     * posted to it also runs on the main thread.
     */
    public final Handler handler = new Handler();

    // 1: first input, 2: first input done, 3: confirm input, 4: confirmed
    public int step;

    /**
     * Counts failed confirmations in step 3. handleFailure sets it back to 0 when it reaches 2,
     * and reset and type switch also zero it.
     */
    public int retryCount;

    // 101: pattern, 102: PIN
    public int lockType;

    /**
     * Holds the first accepted entry, a pattern string or a PIN, until the second entry is
     * compared against it in step 3. On a match it is passed to PasswordState.save, and reset and
     * type switch clear it.
     */
    public String firstInput = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_password_set);
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleText = findViewById(R.id.guide_password_set_title_text);
        subtitleText = findViewById(R.id.guide_password_set_subtitle_text);
        optionText = findViewById(R.id.guide_password_set_option_text);

        LinearLayout optionArea = findViewById(R.id.guide_password_set_option_area);
        optionArea.setOnClickListener(this::onOptionClicked);

        resetView = findViewById(R.id.guide_password_set_reset_first_set_view);
        if (resetView != null) {
            resetView.setOnClickListener(this::onResetClicked);
        }

        // Keeps the drawn path visible while the user sets a pattern.
        patternView = findViewById(R.id.guide_password_set_lock_pattern_view);
        if (patternView != null) {
            patternView.setPathHide(false);
        }
        if (patternView != null) {
            patternView.setGestureFinishListener(this::onPatternFinished);
        }

        pinKeyboard = findViewById(R.id.guide_password_set_pin_unlock_view);
        if (pinKeyboard != null) {
            pinKeyboard.setOnKeyboardClickListener(this::onKeyClicked);
        }

        pinIndicator = findViewById(R.id.guide_password_set_pin_indicator_view);
        if (pinIndicator != null) {
            pinIndicator.setOnPINFinishedListener(this::onPinEntered);
        }

        // Every launch starts with no first entry, at step 1 and on the pattern type, so the
        // screen first asks for a pattern.
        firstInput = "";
        step = 1;
        lockType = 101;
        updateView();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the guide screen before the default handling closes this one.
        Intent intent = new Intent(this, GuideAppLockActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        byte[] data = new byte[]{};
        byte[] key = new byte[]{};
        // Only the toolbar up button, enabled in onCreate, is routed back to the guide screen,
        // which also finishes this activity. The call to super still runs for every item.
        if (Hashing.getItemId(data, key, item) == android.R.id.home) {
            Intent intent = new Intent(this, GuideAppLockActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Redraws the screen in two stages from lockType and step. It first shows only the controls of
     * the active type, then sets the texts and input state for the step. A lockType other than 101
     * or 102, or a step outside 1 to 4, changes nothing except the final subtitle visibility
     * check.
     */
    public final void updateView() {
        switch (lockType) {
            case 101: {
                if (patternView != null) {
                    patternView.setVisibility(View.VISIBLE);
                }
                if (pinKeyboard != null) {
                    pinKeyboard.setVisibility(View.INVISIBLE);
                }
                if (pinIndicator != null) {
                    pinIndicator.setVisibility(View.INVISIBLE);
                }
                switch (step) {
                    case 1: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_first));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                        }
                        if (patternView != null) {
                            patternView.setInputEnabled(true);
                        }
                        if (patternView != null) {
                            // Puts the pattern view back in its normal drawing mode and forces a
                            // redraw, so a wrong or too-short mark from an earlier attempt is not
                            // left on screen.
                            patternView.setDrawCode(LockPatternView.MODE_NORMAL);
                        }
                        if (patternView != null) {
                            patternView.invalidate();
                        }
                        if (resetView != null) {
                            resetView.setVisibility(View.INVISIBLE);
                        }

                        if (optionText != null) {
                            optionText.setText(getString(R.string.guide_password_set_change_to_pin));
                        }
                        // Logs an analytics event each time the pattern first-entry state is
                        // shown, including after a reset, a type switch or two failures.
                        byte[] data = new byte[]{};
                        byte[] key = new byte[]{};
                        String name = StringDecoder.decode(data, key);
                        Analytics.track(name);
                        break;
                    }
                    // Step 2 is transient. After it disables input, clears the pattern and shows
                    // the reset view, it sets step to 3 and recurses, so the step 3 title and
                    // subtitle replace these texts at once and input is enabled again. Example: a
                    // valid first pattern calls updateView with step 2, and the call ends with
                    // step 3 on screen.
                    case 2: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed,
                                    getString(R.string.guide_password_set_bottom_bar_next)));
                        }
                        if (patternView != null) {
                            patternView.setInputEnabled(false);
                        }
                        if (patternView != null) {
                            patternView.clearPattern();
                        }
                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }

                        step = 3;
                        updateView();
                        break;
                    }
                    case 3: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_second));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                        }
                        if (patternView != null) {
                            patternView.setInputEnabled(true);
                        }
                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    // Step 4 disables drawing while the delayed launch to the home screen is
                    // pending.
                    case 4: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                        }
                        if (patternView != null) {
                            patternView.setInputEnabled(false);
                        }
                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                break;
            }
            // The PIN branch mirrors the pattern branch, with keyboard touchability in place of
            // pattern input.
            case 102: {
                if (pinKeyboard != null) {
                    pinKeyboard.setVisibility(View.VISIBLE);
                }
                if (pinIndicator != null) {
                    pinIndicator.setVisibility(View.VISIBLE);
                }
                if (patternView != null) {
                    patternView.setVisibility(View.INVISIBLE);
                }
                switch (step) {
                    case 1: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_first));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                        }
                        if (pinKeyboard != null) {
                            pinKeyboard.setTouchable(true);
                        }
                        if (resetView != null) {
                            resetView.setVisibility(View.INVISIBLE);
                        }

                        if (optionText != null) {
                            optionText.setText(getString(R.string.guide_password_set_change_to_pattern));
                        }
                        // Logs an analytics event each time the PIN first-entry state is shown.
                        byte[] data = new byte[]{};
                        byte[] key = new byte[]{};
                        String name = StringDecoder.decode(data, key);
                        Analytics.track(name);
                        break;
                    }
                    // Also transient. The indicator is marked done and then reset for the confirm
                    // entry, and the recursion shows step 3 with the keyboard touchable again.
                    case 2: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed,
                                    getString(R.string.guide_password_set_bottom_bar_next)));
                        }
                        if (pinKeyboard != null) {
                            pinKeyboard.setTouchable(false);
                        }
                        if (pinIndicator != null) {
                            pinIndicator.setStatus(PINIndicatorView.STATUS_DONE);
                        }
                        if (pinIndicator != null) {
                            pinIndicator.reset();
                        }
                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }

                        step = 3;
                        updateView();
                        break;
                    }
                    case 3: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_second));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                        }
                        if (pinKeyboard != null) {
                            pinKeyboard.setTouchable(true);
                        }
                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    // Stops key input once the PIN is confirmed, while the delayed launch is
                    // pending.
                    case 4: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                        }
                        if (pinKeyboard != null) {
                            pinKeyboard.setTouchable(false);
                        }
                        if (pinIndicator != null) {
                            pinIndicator.setStatus(PINIndicatorView.STATUS_DONE);
                        }
                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                break;
            }
        }

        // Runs for every type and step. A subtitle with empty text is removed from the layout
        // (GONE) rather than leaving a blank gap.
        if (subtitleText != null) {
            subtitleText.setVisibility(TextUtils.isEmpty(subtitleText.getText())
                    ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Acts only on the second failure. The count goes to 1 and then 2, and at 2 it returns to 0
     * and the flow goes back to step 1. firstInput keeps its old value here, but the next accepted
     * entry in step 1 overwrites it.
     */
    public final void handleFailure() {
        retryCount++;

        if (retryCount == 2) {
            retryCount = 0;
            step = 1;
            updateView();
        }
    }

    /**
     * Abandons the entries so far: it clears both input views and the first entry, returns to step
     * 1 and empties the password pending in PasswordState.
     */
    private void onResetClicked(View view) {
        retryCount = 0;
        if (pinIndicator != null) {
            pinIndicator.reset();
        }
        if (patternView != null) {
            patternView.clearPattern();
        }

        firstInput = "";
        step = 1;
        updateView();
        PasswordState.pendingPassword = "";
    }

    /**
     * Switches between pattern (101) and PIN (102), and leaves any other value as it is. Both
     * input views are cleared, because the switch hides one of them and a half-finished entry must
     * not carry over.
     */
    private void onOptionClicked(View view) {
        if (lockType == 101) {
            lockType = 102;
        } else if (lockType == 102) {
            lockType = 101;
        }

        retryCount = 0;
        if (pinIndicator != null) {
            pinIndicator.reset();
        }
        if (patternView != null) {
            patternView.clearPattern();
        }

        firstInput = "";
        step = 1;
        updateView();
    }

    /**
     * A non-negative key adds that digit to the indicator and a negative key deletes the last one.
     * A finished PIN is reported back through onPinEntered, not here.
     */
    private void onKeyClicked(int key) {
        if (key >= 0) {
            if (pinIndicator != null) {
                pinIndicator.addDigit(key);
            }
        } else {
            if (pinIndicator != null) {
                pinIndicator.deleteDigit();
            }
        }
    }

    /**
     * Handles a finished drawing using the current step. Steps 2 and 4 are ignored, because step 2
     * never lasts between callbacks and step 4 has input disabled.
     */
    private void onPatternFinished(int length, String pattern) {
        // Patterns shorter than 4 are rejected. Example: length 3 at step 1 shows the too-short
        // mode and keeps step 1, while length 3 at step 3 counts as a failed confirmation.
        if (length < 4) {
            switch (step) {
                case 1: {
                    if (patternView != null) {
                        patternView.showDrawCode(LockPatternView.MODE_TOO_SHORT);
                    }
                    break;
                }
                case 3: {
                    if (subtitleText != null) {
                        subtitleText.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }
                    if (patternView != null) {
                        patternView.showDrawCode(LockPatternView.MODE_WRONG);
                    }
                    handleFailure();
                    break;
                }
            }
            return;
        }

        switch (step) {
            case 1: {
                // Requires a non-null pattern before storing it as the first entry.
                Checks.checkValueNotNull(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
                firstInput = pattern;
                step = 2;
                updateView();
                break;
            }
            case 3: {
                // On a match the flow moves to step 4, saves and schedules the launch. On a
                // mismatch the not-confirmed message stays in the subtitle until the next
                // updateView.
                if (Checks.areEqual(pattern, firstInput)) {
                    step = 4;
                    updateView();

                    // Saved after updateView. launchHome then reads the static state of
                    // PasswordState, not firstInput.
                    PasswordState.INSTANCE.save(firstInput, lockType);

                    // The 500 ms delay leaves the confirmed texts visible before the screen is
                    // left.
                    handler.postDelayed(() -> {
                        launchHome(GuidePasswordSetActivity.this);
                    }, 500);
                } else {
                    if (subtitleText != null) {
                        subtitleText.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }
                    if (patternView != null) {
                        patternView.showDrawCode(LockPatternView.MODE_WRONG);
                    }
                    handleFailure();
                }
                break;
            }
        }
    }

    /**
     * Follows the same two-step flow as onPatternFinished, but has no length check of its own.
     * Steps other than 1 and 3 are ignored.
     */
    private void onPinEntered(String pin) {
        switch (step) {
            case 1: {
                Checks.checkValueNotNull(pin, StringDecoder.decode(new byte[]{}, new byte[]{}));
                firstInput = pin;
                step = 2;
                updateView();
                break;
            }
            case 3: {
                if (Checks.areEqual(pin, firstInput)) {
                    step = 4;
                    updateView();

                    PasswordState.INSTANCE.save(firstInput, lockType);

                    handler.postDelayed(() -> {
                        launchHome(GuidePasswordSetActivity.this);
                    }, 500);
                } else {
                    if (subtitleText != null) {
                        subtitleText.setText(getString(R.string.guide_password_set_msg_pin_not_confirmed));
                    }
                    // Marks the indicator wrong and then resets it so the user can retry the
                    // confirmation from no digits.
                    if (pinIndicator != null) {
                        pinIndicator.setStatus(PINIndicatorView.STATUS_WRONG);
                    }
                    if (pinIndicator != null) {
                        pinIndicator.reset();
                    }
                    handleFailure();
                }
                break;
            }
        }
    }

    /**
     * Static, taking the activity as a parameter so the delayed runnable can call it. It writes
     * the pattern or the PIN to AppLockState according to the lockType stored in PasswordState. An
     * unknown type skips that step but still copies the keys and opens the home screen.
     */
    public static final void launchHome(GuidePasswordSetActivity activity) {
        byte[] data = new byte[]{};
        byte[] key = new byte[]{};
        Checks.checkNotNull(activity, StringDecoder.decode(data, key));

        PasswordState state = PasswordState.INSTANCE;
        byte[] data2 = new byte[]{};
        byte[] key2 = new byte[]{};
        Checks.checkNotNull(activity, StringDecoder.decode(data2, key2));

        int type = PasswordState.lockType;
        switch (type) {
            case 101: {
                AppLockState.setType(101);
                AppLockState.setPattern(PasswordState.pendingPassword);
                break;
            }
            case 102: {
                AppLockState.setType(102);
                AppLockState.setPin(PasswordState.pendingPassword);
                break;
            }
            default: {
                break;
            }
        }
        // Pending keys are handed to AppLockState and then cleared on PasswordState.
        AppLockState.setKeys(PasswordState.pendingKeys);
        PasswordState.pendingKeys.clear();

        // CLEAR_TOP with SINGLE_TOP brings an existing home screen in the task to the front,
        // removes any activities above it and delivers the intent to that instance, so no second
        // home screen is created.
        Intent intent = new Intent(activity, AppLockHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Checks.checkValueNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
        // Finishing removes the setup screen, so back from the home screen does not return to it.
        activity.finish();
    }

}
