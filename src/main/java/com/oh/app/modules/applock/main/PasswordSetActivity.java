/*
 * Runs a two-entry flow for choosing an app-lock pattern or PIN. The user enters a secret and then
 * enters it again; when both match, it is written to AppLockState and the screen closes 500 ms
 * later. mStep moves the flow through first entry, a transient second-set step, confirmation and
 * completion. mLockType picks whether the pattern view or the PIN keyboard and indicator are
 * shown. The view callbacks change mStep and mFirstInput and then call updateUi, which redraws
 * texts and input states from those two fields.
 */
package com.oh.app.modules.applock.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.BaseActivity;
import nc.renaelcrepus.app.util.Preconditions;
import androidx.appcompat.app.ActionBar;

public final class PasswordSetActivity extends BaseActivity {

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_password_set);
        setSupportActionBar(findViewById(R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mTextTitle = findViewById(R.id.password_set_title_text);
        mTextSubtitle = findViewById(R.id.password_set_subtitle_text);
        mTextOption = findViewById(R.id.password_set_option_text);
        // The option row toggles between PIN and pattern and restarts the flow.
        findViewById(R.id.password_set_option_area).setOnClickListener((view) -> onResetClick());
        mTextReset = findViewById(R.id.password_set_reset_first_set_view);
        if (mTextReset != null) {
            mTextReset.setOnClickListener((view) -> onResetFirstSetClick());
        }
        mViewLockPattern = findViewById(R.id.password_set_lock_pattern_view);
        if (mViewLockPattern != null) {
            mViewLockPattern.setPathHide(false);
        }
        if (mViewLockPattern != null) {
            mViewLockPattern.setGestureFinishListener((int cellCount, String pattern) -> onPatternComplete(cellCount, pattern));
        }
        mViewPinKeyboard = findViewById(R.id.password_set_pin_unlock_view);
        if (mViewPinKeyboard != null) {
            mViewPinKeyboard.setOnKeyboardClickListener((int number) -> onPinKeyPressed(number));
        }
        mViewPinIndicator = findViewById(R.id.password_set_pin_indicator_view);
        if (mViewPinIndicator != null) {
            mViewPinIndicator.setOnPINFinishedListener((String pin) -> onPinEntered(pin));
        }
        // Each launch starts at the first entry, with pattern as the lock type.
        mFirstInput = "";
        mStep = STEP_FIRST_SET;
        mLockType = LOCK_TYPE_PATTERN;
        updateUi();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called through the gesture-finish listener set in onCreate, with the number of cells crossed
     * and the pattern string.
     */
    private void onPatternComplete(final int cellCount, final String pattern) {
        // Short patterns are handled before any step change. For example, a 3-cell pattern on the
        // first entry only shows the too-short status and stays on the first step. On confirmation
        // the same pattern is shown as wrong and counts as a mismatch.
        if (cellCount < MIN_PATTERN_CELL_COUNT) {
            switch (mStep) {
                case STEP_FIRST_SET:
                    if (mViewLockPattern != null) {
                        mViewLockPattern.showStatus(LockPatternView.MODE_TOO_SHORT);
                    }
                    break;
                case STEP_CONFIRMATION:
                    if (mTextSubtitle != null) {
                        mTextSubtitle.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }
                    if (mViewLockPattern != null) {
                        mViewLockPattern.showStatus(LockPatternView.MODE_WRONG);
                    }
                    onInputMismatch();
                    break;
            }
            return;
        }
        // Only these two steps are handled, because updateUi moves STEP_SECOND_SET straight on to
        // STEP_CONFIRMATION within the same call.
        switch (mStep) {
            case STEP_FIRST_SET:
                // The first entry is kept only in memory until the confirmation compares against
                // it.
                mFirstInput = pattern;
                mStep = STEP_SECOND_SET;
                updateUi();
                break;
            case STEP_CONFIRMATION:
                // On a match, updateUi runs first so the completed title shows during the 500 ms
                // before finish. mSavedPassword and mSavedLockType then capture what saveAndFinish
                // writes.
                if (Preconditions.isSame(pattern, mFirstInput)) {
                    mStep = STEP_SET_COMPLETED;
                    updateUi();
                    mSavedPassword = mFirstInput;
                    mSavedLockType = mLockType;
                    saveAndFinish();
                } else {
                    // The error subtitle stays until the next updateUi. If onInputMismatch reaches
                    // the limit, it calls updateUi at once and the first-entry subtitle replaces
                    // this message.
                    if (mTextSubtitle != null) {
                        mTextSubtitle.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }
                    if (mViewLockPattern != null) {
                        mViewLockPattern.showStatus(LockPatternView.MODE_WRONG);
                    }
                    onInputMismatch();
                }
                break;
        }
    }

    /**
     * A key number of 0 or more adds that digit to the indicator, and a negative number deletes
     * the last one. The indicator reports a finished PIN through the listener that calls
     * onPinEntered.
     */
    private void onPinKeyPressed(final int keyNumber) {
        if (keyNumber >= 0) {
            if (mViewPinIndicator != null) {
                mViewPinIndicator.addDigit(keyNumber);
            }
        } else {
            if (mViewPinIndicator != null) {
                mViewPinIndicator.deleteDigit();
            }
        }
    }

    /**
     * Follows onPatternComplete for PINs but has no length check here. On a mismatch the indicator
     * is marked wrong and cleared, so the user can type the confirmation again.
     */
    private void onPinEntered(final String pin) {
        switch (mStep) {
            case STEP_FIRST_SET:
                mFirstInput = pin;
                mStep = STEP_SECOND_SET;
                updateUi();
                break;
            case STEP_CONFIRMATION:
                if (Preconditions.isSame(pin, mFirstInput)) {
                    mStep = STEP_SET_COMPLETED;
                    updateUi();
                    mSavedPassword = mFirstInput;
                    mSavedLockType = mLockType;
                    saveAndFinish();
                } else {
                    if (mTextSubtitle != null) {
                        mTextSubtitle.setText(getString(R.string.guide_password_set_msg_pin_not_confirmed));
                    }
                    if (mViewPinIndicator != null) {
                        mViewPinIndicator.setStatus(PINIndicatorView.STATUS_WRONG);
                    }
                    if (mViewPinIndicator != null) {
                        mViewPinIndicator.clear();
                    }
                    onInputMismatch();
                }
                break;
        }
    }

    /**
     * Swaps LOCK_TYPE_PIN and LOCK_TYPE_PATTERN and discards all progress, including the fail
     * count, both input views and the first entry. A secret entered as one type is therefore not
     * confirmed against the other.
     */
    private void onResetClick() {
        switch (mLockType) {
            case LOCK_TYPE_PIN:
                mLockType = LOCK_TYPE_PATTERN;
                break;
            case LOCK_TYPE_PATTERN:
                mLockType = LOCK_TYPE_PIN;
                break;
        }
        mFailCount = 0;
        if (mViewPinIndicator != null) {
            mViewPinIndicator.clear();
        }
        if (mViewLockPattern != null) {
            mViewLockPattern.reset();
        }
        mFirstInput = "";
        mStep = STEP_FIRST_SET;
        updateUi();
    }

    /**
     * Counts confirmation mismatches against MAX_FAIL_COUNT. On the first mismatch mFailCount
     * becomes 1 and the flow stays on confirmation. On the second it returns to 0 and the step
     * goes back to STEP_FIRST_SET. mFirstInput is not cleared here; the next first entry
     * overwrites it.
     */
    public final void onInputMismatch() {
        mFailCount += 1;
        if (mFailCount == MAX_FAIL_COUNT) {
            mFailCount = 0;
            mStep = STEP_FIRST_SET;
            updateUi();
        }
    }

    /**
     * Bound to the reset view that is visible once a first entry exists. It restarts with the same
     * lock type and also clears mSavedPassword.
     */
    private void onResetFirstSetClick() {
        mFailCount = 0;
        if (mViewPinIndicator != null) {
            mViewPinIndicator.clear();
        }
        if (mViewLockPattern != null) {
            mViewLockPattern.reset();
        }
        mFirstInput = "";
        mStep = STEP_FIRST_SET;
        updateUi();
        mSavedPassword = "";
    }

    /**
     * Writes the type and the matching secret from the saved fields, not from mLockType or
     * mFirstInput. The activity is finished 500 ms later through mHandler.
     */
    public final void saveAndFinish() {
        switch (mSavedLockType) {
            case LOCK_TYPE_PATTERN:
                AppLockState.setLockType(LOCK_TYPE_PATTERN);
                AppLockState.setPattern(mSavedPassword);
                break;
            case LOCK_TYPE_PIN:
                AppLockState.setLockType(LOCK_TYPE_PIN);
                AppLockState.setPin(mSavedPassword);
                break;
        }
        mHandler.postDelayed(() -> {
            finish();
        }, 500L);
    }

    /**
     * The outer switch on mLockType shows one input set and hides the other as INVISIBLE. The
     * inner switch on mStep sets the title, subtitle, input state and reset-view visibility.
     */
    public final void updateUi() {
        switch (mLockType) {
            case LOCK_TYPE_PIN:
                if (mViewPinKeyboard != null) {
                    mViewPinKeyboard.setVisibility(View.VISIBLE);
                }
                if (mViewPinIndicator != null) {
                    mViewPinIndicator.setVisibility(View.VISIBLE);
                }
                if (mViewLockPattern != null) {
                    mViewLockPattern.setVisibility(View.INVISIBLE);
                }
                switch (mStep) {
                    case STEP_FIRST_SET:
                        if (mTextTitle != null) {
                            mTextTitle.setText(getString(R.string.guide_password_set_title_pin_first));
                        }
                        if (mTextSubtitle != null) {
                            mTextSubtitle.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                        }
                        if (mViewPinKeyboard != null) {
                            mViewPinKeyboard.setTouchable(true);
                        }
                        if (mTextReset != null) {
                            mTextReset.setVisibility(View.INVISIBLE);
                        }
                        if (mTextOption != null) {
                            mTextOption.setText(getString(R.string.guide_password_set_change_to_pattern));
                        }
                        break;
                    // This step does not persist. It locks the keyboard, marks the indicator done
                    // and clears it, then sets STEP_CONFIRMATION and calls updateUi again, so the
                    // confirmation texts and an enabled keyboard are what the user sees.
                    case STEP_SECOND_SET:
                        if (mTextTitle != null) {
                            mTextTitle.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                        }
                        if (mTextSubtitle != null) {
                            mTextSubtitle.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                        }
                        if (mViewPinKeyboard != null) {
                            mViewPinKeyboard.setTouchable(false);
                        }
                        if (mViewPinIndicator != null) {
                            mViewPinIndicator.setStatus(PINIndicatorView.STATUS_DONE);
                        }
                        if (mViewPinIndicator != null) {
                            mViewPinIndicator.clear();
                        }
                        if (mTextReset != null) {
                            mTextReset.setVisibility(View.VISIBLE);
                        }
                        mStep = STEP_CONFIRMATION;
                        updateUi();
                        break;
                    case STEP_CONFIRMATION:
                        if (mTextTitle != null) {
                            mTextTitle.setText(getString(R.string.guide_password_set_title_pin_second));
                        }
                        if (mTextSubtitle != null) {
                            mTextSubtitle.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                        }
                        if (mViewPinKeyboard != null) {
                            mViewPinKeyboard.setTouchable(true);
                        }
                        if (mTextReset != null) {
                            mTextReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    // The keyboard stays untouchable so no further PIN can arrive during the delay
                    // before finish.
                    case STEP_SET_COMPLETED:
                        if (mTextTitle != null) {
                            mTextTitle.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                        }
                        if (mTextSubtitle != null) {
                            mTextSubtitle.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                        }
                        if (mViewPinKeyboard != null) {
                            mViewPinKeyboard.setTouchable(false);
                        }
                        if (mViewPinIndicator != null) {
                            mViewPinIndicator.setStatus(PINIndicatorView.STATUS_DONE);
                        }
                        if (mTextReset != null) {
                            mTextReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case LOCK_TYPE_PATTERN:
                if (mViewLockPattern != null) {
                    mViewLockPattern.setVisibility(View.VISIBLE);
                }
                if (mViewPinKeyboard != null) {
                    mViewPinKeyboard.setVisibility(View.INVISIBLE);
                }
                if (mViewPinIndicator != null) {
                    mViewPinIndicator.setVisibility(View.INVISIBLE);
                }
                switch (mStep) {
                    case STEP_FIRST_SET:
                        if (mTextTitle != null) {
                            mTextTitle.setText(getString(R.string.guide_password_set_title_pattern_first));
                        }
                        if (mTextSubtitle != null) {
                            mTextSubtitle.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                        }
                        if (mViewLockPattern != null) {
                            mViewLockPattern.setInputEnabled(true);
                        }
                        // Returns the draw mode to MODE_NORMAL and redraws, because earlier
                        // attempts may have left MODE_TOO_SHORT or MODE_WRONG showing.
                        if (mViewLockPattern != null) {
                            mViewLockPattern.setDrawCode(LockPatternView.MODE_NORMAL);
                        }
                        if (mViewLockPattern != null) {
                            mViewLockPattern.invalidate();
                        }
                        if (mTextReset != null) {
                            mTextReset.setVisibility(View.INVISIBLE);
                        }
                        if (mTextOption != null) {
                            mTextOption.setText(getString(R.string.guide_password_set_change_to_pin));
                        }
                        break;
                    // The pattern counterpart of the transient PIN step: input is disabled, the
                    // drawing is reset, and the step moves straight to confirmation by a second
                    // updateUi call.
                    case STEP_SECOND_SET:
                        if (mTextTitle != null) {
                            mTextTitle.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                        }
                        if (mTextSubtitle != null) {
                            mTextSubtitle.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                        }
                        if (mViewLockPattern != null) {
                            mViewLockPattern.setInputEnabled(false);
                        }
                        if (mViewLockPattern != null) {
                            mViewLockPattern.reset();
                        }
                        if (mTextReset != null) {
                            mTextReset.setVisibility(View.VISIBLE);
                        }
                        mStep = STEP_CONFIRMATION;
                        updateUi();
                        break;
                    case STEP_CONFIRMATION:
                        if (mTextTitle != null) {
                            mTextTitle.setText(getString(R.string.guide_password_set_title_pattern_second));
                        }
                        if (mTextSubtitle != null) {
                            mTextSubtitle.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                        }
                        if (mViewLockPattern != null) {
                            mViewLockPattern.setInputEnabled(true);
                        }
                        if (mTextReset != null) {
                            mTextReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    case STEP_SET_COMPLETED:
                        if (mTextTitle != null) {
                            mTextTitle.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                        }
                        if (mTextSubtitle != null) {
                            mTextSubtitle.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                        }
                        // Input stays disabled so no further gesture can arrive during the delay
                        // before finish.
                        if (mViewLockPattern != null) {
                            mViewLockPattern.setInputEnabled(false);
                        }
                        if (mTextReset != null) {
                            mTextReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // This runs after every branch. An empty subtitle is set to GONE rather than left blank,
        // so it takes no space.
        if (mTextSubtitle != null) {
            mTextSubtitle.setVisibility(TextUtils.isEmpty(mTextSubtitle.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    // Steps of the set-and-confirm flow
    private static final int STEP_FIRST_SET = 1;
    /**
     * Set after a valid first entry; updateUi replaces it with STEP_CONFIRMATION before returning.
     */
    private static final int STEP_SECOND_SET = 2;
    private static final int STEP_CONFIRMATION = 3;
    private static final int STEP_SET_COMPLETED = 4;

    // Lock types as stored by AppLockState
    private static final int LOCK_TYPE_PATTERN = 101;
    private static final int LOCK_TYPE_PIN = 102;

    /**
     * Patterns crossing fewer cells than this are rejected in onPatternComplete.
     */
    private static final int MIN_PATTERN_CELL_COUNT = 4;

    /**
     * The current step, read by the input callbacks and by updateUi.
     */
    public int mStep;

    /**
     * Holds the first entry until the confirmation compares against it.
     */
    public String mFirstInput = "";
    /**
     * Filled only after a confirmed match, and read by saveAndFinish.
     */
    public String mSavedPassword = "";
    public int mSavedLockType = LOCK_TYPE_PATTERN;

    /**
     * Either LOCK_TYPE_PATTERN or LOCK_TYPE_PIN; it is set in onCreate and toggled by
     * onResetClick.
     */
    public int mLockType;

    private static final int MAX_FAIL_COUNT = 2;

    /**
     * Counts mismatches since the last restart. It is zeroed on reaching the limit and by either
     * reset handler.
     */
    public int mFailCount;

    /**
     * Created with the activity and used only for the delayed finish in saveAndFinish.
     */
    public final Handler mHandler = new Handler();

    public TextView mTextTitle;
    public TextView mTextSubtitle;
    public TextView mTextOption;
    public TextView mTextReset;
    public LockPatternView mViewLockPattern;
    public PINKeyboardView mViewPinKeyboard;
    public PINIndicatorView mViewPinIndicator;
}
