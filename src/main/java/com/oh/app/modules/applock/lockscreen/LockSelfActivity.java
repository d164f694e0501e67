/*
 * Shows a lock screen where the user must enter the app-lock secret again, as a pattern or a PIN
 * depending on the stored lock mode, and reports the outcome as the activity result. onCreate
 * binds the views and wires the pattern listener, the PIN indicator and the keyboard, and onStart
 * and onNewIntent call refreshLockMode to show whichever input the current mode needs. Both inputs
 * are compared with values held in AppLockState. A match records LockCheckActivity.lastUnlockId,
 * sets RESULT_OK and finishes with no transition, while a miss marks the input wrong and plays a
 * shared shake animation whose end resets the PIN indicator.
 */
package com.oh.app.modules.applock.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import androidx.appcompat.app.ActionBar;
import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.BaseActivity;
import nc.renaelcrepus.app.util.CachedValueReader;
import nc.renaelcrepus.app.util.LockCheckActivity;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class LockSelfActivity extends BaseActivity {

    /**
     * View references are filled once in onCreate and read by every handler. Each read is followed
     * by a null check that throws through Preconditions.throwUninitialized, so a handler that runs
     * before onCreate fails instead of returning quietly.
     */
    public LockPatternView patternView;
    public TextView titleText;
    public TextView subtitleText;
    public PINIndicatorView pinIndicatorView;
    public PINKeyboardView keyboardView;
    /**
     * Loaded on the first wrong entry and reused afterwards, so its listener is attached only
     * once.
     */
    public Animation shakeAnimation;

    @Override
    public void onBackPressed() {
        // Back cancels, so the caller sees RESULT_CANCELED, and the none animations replace the
        // default exit transition.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.none, R.anim.none);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_self);

        // The status bar is made transparent, so the root view below is padded by the status bar
        // height to keep the content out from under it.
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();

        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View titleView = findViewById(R.id.lock_self_title_text);
        Preconditions.checkNotNullExpressionValue(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleText = (TextView) titleView;
        View subtitleView = findViewById(R.id.lock_self_subtitle_text);
        Preconditions.checkNotNullExpressionValue(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subtitleText = (TextView) subtitleView;
        View patternViewFound = findViewById(R.id.lock_self_lock_pattern_view);
        Preconditions.checkNotNullExpressionValue(patternViewFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LockPatternView lockPatternView = (LockPatternView) patternViewFound;
        this.patternView = lockPatternView;
        // The views are bound in a fixed order (pattern view, PIN indicator, keyboard), and each
        // later view is looked up only inside the earlier one's non-null branch.
        if (lockPatternView != null) {
            lockPatternView.setGestureFinishListener(new LockPatternView.GestureFinishListener() {

                @Override
                public void onPatternFinished(int n, String pattern) {
                    Preconditions.checkNotNullParameter(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A gesture with n below 4 is rejected before any comparison. For example, n =
                    // 3 sets the wrong mode and shakes even if the string equals the stored
                    // pattern.
                    if (n < 4) {
                        LockPatternView view = LockSelfActivity.this.patternView;
                        if (view != null) {
                            view.setDisplayMode(LockPatternView.MODE_WRONG);
                            LockSelfActivity.this.playShakeAnimation();
                            return;
                        }
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else if (TextUtils.equals(pattern, AppLockState.getPattern())) {
                        LockPatternView view = LockSelfActivity.this.patternView;
                        if (view != null) {
                            view.setDisplayMode(LockPatternView.MODE_CORRECT);
                            Activity activity = LockSelfActivity.this;
                            // The value from CachedValueReader is stored in the static
                            // LockCheckActivity.lastUnlockId before finishing. -1 is RESULT_OK.
                            LockCheckActivity.lastUnlockId = CachedValueReader.readCachedValue();
                            activity.setResult(-1);
                            activity.overridePendingTransition(R.anim.none, R.anim.none);
                            activity.finish();
                            return;
                        }
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        LockPatternView view = LockSelfActivity.this.patternView;
                        if (view != null) {
                            view.setDisplayMode(LockPatternView.MODE_WRONG);
                            LockSelfActivity.this.playShakeAnimation();
                            return;
                        }
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            });
            View indicatorViewFound = findViewById(R.id.lock_self_pin_indicator_view);
            Preconditions.checkNotNullExpressionValue(indicatorViewFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PINIndicatorView indicatorView = (PINIndicatorView) indicatorViewFound;
            this.pinIndicatorView = indicatorView;
            if (indicatorView != null) {
                // A finished PIN goes to handlePinFinished, which compares it with the stored PIN.
                indicatorView.setOnPINFinishedListener(pin -> handlePinFinished(this, pin));
                View keyboardViewFound = findViewById(R.id.lock_self_pin_unlock_view);
                Preconditions.checkNotNullExpressionValue(keyboardViewFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
                PINKeyboardView keyboard = (PINKeyboardView) keyboardViewFound;
                this.keyboardView = keyboard;
                if (keyboard != null) {
                    // The activity keeps no PIN of its own. Digits live in the indicator, which
                    // reports a finished PIN through the listener set above.
                    keyboard.setOnKeyboardClickListener(key -> handleKeyClick(this, key));
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /* A non-negative key adds a digit, a negative one deletes the last digit. */
    public static final void handleKeyClick(LockSelfActivity lockSelfActivity, int i) {
        Preconditions.checkNotNullParameter(lockSelfActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView indicatorView = lockSelfActivity.pinIndicatorView;
        // Zero counts as a digit, not a delete. Key 0 calls addDigit(0) and key -1 calls
        // deleteDigit().
        if (i >= 0) {
            if (indicatorView != null) {
                indicatorView.addDigit(i);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (indicatorView != null) {
            indicatorView.deleteDigit();
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Static, with the activity passed in explicitly; the lambda in onCreate passes this.
     */
    public static final void handlePinFinished(LockSelfActivity lockSelfActivity, String str) {
        Preconditions.checkNotNullParameter(lockSelfActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A correct PIN takes the same success path as a correct pattern: it records lastUnlockId,
        // returns RESULT_OK and finishes with no transition.
        if (TextUtils.equals(str, AppLockState.getPin())) {
            PINIndicatorView indicatorView = lockSelfActivity.pinIndicatorView;
            if (indicatorView != null) {
                indicatorView.setState(PINIndicatorView.STATUS_CORRECT);
                LockCheckActivity.lastUnlockId = CachedValueReader.readCachedValue();
                lockSelfActivity.setResult(-1);
                lockSelfActivity.overridePendingTransition(R.anim.none, R.anim.none);
                lockSelfActivity.finish();
                // finish() does not destroy the views at once, so the indicator is still present
                // here and is reset to clear the entered digits.
                PINIndicatorView indicatorViewAfterFinish = lockSelfActivity.pinIndicatorView;
                if (indicatorViewAfterFinish != null) {
                    indicatorViewAfterFinish.reset();
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            PINIndicatorView indicatorView = lockSelfActivity.pinIndicatorView;
            if (indicatorView != null) {
                // A wrong PIN is not reset here. The shake animation's end listener does that, so
                // the wrong state stays visible while the text shakes.
                indicatorView.setState(PINIndicatorView.STATUS_WRONG);
                lockSelfActivity.playShakeAnimation();
                return;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Only the two-argument variant is overridden, with an empty body that does not call super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    public final void playShakeAnimation() {
        // The animation is created lazily on the first call and kept in shakeAnimation. Later
        // calls skip this block and reuse the same instance and listener.
        if (this.shakeAnimation == null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
            this.shakeAnimation = animation;
            if (animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The PIN indicator is reset when the shake ends, also after a wrong
                        // pattern. In that case the reset indicator is the one hidden in pattern
                        // mode.
                        PINIndicatorView indicatorView = LockSelfActivity.this.pinIndicatorView;
                        if (indicatorView != null) {
                            indicatorView.reset();
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                });
            }
        }
        TextView textView = this.titleText;
        if (textView != null) {
            // The same Animation object is started on the title and then on the subtitle.
            textView.startAnimation(this.shakeAnimation);
            TextView subtitleView = this.subtitleText;
            if (subtitleView != null) {
                subtitleView.startAnimation(this.shakeAnimation);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /* Mode 101 shows the pattern view, mode 102 the PIN keyboard and indicator. */
    public final void refreshLockMode() {
        // Any mode other than 101 or 102 leaves every view as it is.
        int i = AppLockState.getLockMode();
        if (i != 101) {
            if (i == 102) {
                PINKeyboardView keyboard = this.keyboardView;
                if (keyboard != null) {
                    keyboard.setVisibility(0);
                    PINIndicatorView indicatorView = this.pinIndicatorView;
                    if (indicatorView != null) {
                        indicatorView.setVisibility(0);
                        PINIndicatorView indicatorViewToReset = this.pinIndicatorView;
                        if (indicatorViewToReset != null) {
                            // Switching to PIN mode clears any digits left from an earlier
                            // attempt. Here 0 is View.VISIBLE and 8 is View.GONE.
                            indicatorViewToReset.reset();
                            LockPatternView lockPatternView = this.patternView;
                            if (lockPatternView != null) {
                                lockPatternView.setVisibility(8);
                            } else {
                                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        } else {
            LockPatternView shownPatternView = this.patternView;
            if (shownPatternView != null) {
                shownPatternView.setVisibility(0);
                LockPatternView hidePatternView = this.patternView;
                if (hidePatternView != null) {
                    // The path-hiding flag is read from AppLockState on each refresh, so the view
                    // follows the stored flag whenever the mode is refreshed.
                    hidePatternView.setPathHide(AppLockState.isPathHidden());
                    PINKeyboardView keyboard = this.keyboardView;
                    if (keyboard != null) {
                        keyboard.setVisibility(8);
                        PINIndicatorView indicatorView = this.pinIndicatorView;
                        if (indicatorView != null) {
                            indicatorView.setVisibility(8);
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls return this one. The mode
        // is refreshed in case the stored mode has changed since the screen was last shown.
        setIntent(intent);
        refreshLockMode();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the refresh runs on every start and not only in onCreate, the visible input
        // follows the stored mode each time the activity comes back to the foreground.
        refreshLockMode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Preconditions.checkNotNullParameter(menu, StringDecoder.decode(new byte[]{}, new byte[]{}));
        getMenuInflater().inflate(R.menu.menu_lock_self, menu);
        MenuItem hideItem = menu.findItem(R.id.gesture_line_hide);
        // The hide-path item's title offers the opposite of the current state: hidden paths get
        // the visible-patterns title and shown paths get the invisible-patterns title. In mode 102
        // the item is hidden, and other modes keep the title from the menu resource.
        int i = AppLockState.getLockMode();
        if (i != 101) {
            if (i == 102) {
                hideItem.setVisible(false);
            }
        } else if (AppLockState.isPathHidden()) {
            hideItem.setTitle(R.string.app_lock_visible_patterns);
        } else {
            hideItem.setTitle(R.string.app_lock_invisible_patterns);
        }
        MenuItem forgetItem = menu.findItem(R.id.forget_password);
        if (!AppLockState.canResetPassword()) {
            forgetItem.setVisible(false);
        }
        // When both the hide-path item and the forget-password item are hidden, the setting item
        // is hidden too. For example, mode 102 with canResetPassword() false hides all three.
        if (!hideItem.isVisible() && !forgetItem.isVisible()) {
            menu.findItem(R.id.setting).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id returned by Strings.resolveItemId selects the action. The first value matched
        // cancels and finishes exactly like onBackPressed.
        int resolveItemId = Strings.resolveItemId(new byte[]{}, new byte[]{}, menuItem);
        if (resolveItemId != 16908332) {
            if (resolveItemId != R.id.forget_password) {
                if (resolveItemId == R.id.gesture_line_hide) {
                    // The flag is toggled, stored, applied to the view, and then read back from
                    // AppLockState to choose the menu title.
                    boolean z = !AppLockState.isPathHidden();
                    AppLockState.setPathHidden(z);
                    LockPatternView lockPatternView = this.patternView;
                    if (lockPatternView != null) {
                        lockPatternView.setPathHide(z);
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    if (AppLockState.isPathHidden()) {
                        menuItem.setTitle(R.string.app_lock_visible_patterns);
                    } else {
                        menuItem.setTitle(R.string.app_lock_invisible_patterns);
                    }
                }
            } else if (!(AppLockState.getSecurityQuestion().length() == 0) & !(AppLockState.getSecurityAnswer().length() == 0)) {
                startActivity(new Intent(this, SecurityQuestionVerifyActivity.class).addFlags(603979776));
            } else {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
            }
        } else {
            setResult(RESULT_CANCELED);
            overridePendingTransition(R.anim.none, R.anim.none);
            finish();
        }
        // super is called for every item, including after finish().
        return super.onOptionsItemSelected(menuItem);
    }
}
