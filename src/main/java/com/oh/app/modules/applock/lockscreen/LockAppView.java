/*
 * Shows an app-lock screen that checks an entered PIN or pattern against the values held by
 * AppLockState and reports a match to a registered UnlockListener. Input widgets call
 * onPinInputChanged, onPinEntered and onPatternEntered. A match marks the widget correct and, 200
 * ms later on the view's handler, notifies the listener; a mismatch only marks it wrong.
 * onFinishInflate binds the child views and wires the top-right settings icon to
 * showSettingsPopup, which configures and shows a SettingsPopup when the settingsPopup field is
 * non-null.
 */
package com.oh.app.modules.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.OrientationLayoutListener;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class LockAppView extends RelativeLayout {
    public final AtomicBoolean pendingUnlock = new AtomicBoolean(false);

    public String lastPattern = "";
    public String inputCode = "";
    /**
     * Read by showSettingsPopup: 101 shows the pattern-visibility row, and any other value hides
     * it.
     */
    public int inputMode;
    public int lockType;
    public int selectedIndex = -1;
    public int failCount;

    /**
     * Receives onUnlockSuccess after a delayed match; while null, a match only changes the state
     * of the indicator or pattern view.
     */
    public UnlockListener unlockListener;
    public PINKeyboardView pinKeyboard;
    public LockPatternView patternView;
    public PINIndicatorView pinIndicator;

    /**
     * Must be assigned, for example with new SettingsPopup(context, anchor), before the settings
     * icon has any effect; while null, showSettingsPopup returns without showing anything.
     */
    public SettingsPopup settingsPopup;

    public View appLockBackground;
    public View unlockArea;
    public View traditionUnlockArea;
    public ViewGroup titleAppArea;
    public TextView titleAppName;

    public View rightUpperCorner;
    public AppCompatImageView rightUpperSettings;

    public RelativeLayout lockPanelArea;
    public ImageView lockPanelAppIcon;
    public TextView lockPanelAppName;
    public RelativeLayout lockPanelAdLayer;

    public boolean unlocked;


    public LockAppView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));


        // Passes this view to an OrientationLayoutListener and registers it, so it is called on
        // every layout change of this view.
        addOnLayoutChangeListener(new OrientationLayoutListener(this));
    }

    /**
     * Runs from the callback that onPatternEntered posts; hands the view's current inputCode to
     * the listener and does nothing when no listener is set.
     */
    public static final void notifyPatternUnlocked(LockAppView lockAppView) {
        Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        UnlockListener listener = lockAppView.unlockListener;
        if (listener != null) {
            listener.onUnlockSuccess(lockAppView.inputCode);
        }
    }

    /**
     * Follows the same steps as the pattern notification, then resets the PIN indicator whether or
     * not a listener exists, so the indicator is cleared only after the listener has run.
     */
    public static final void notifyPinUnlocked(LockAppView lockAppView) {
        Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        UnlockListener listener = lockAppView.unlockListener;
        if (listener != null) {
            listener.onUnlockSuccess(lockAppView.inputCode);
        }
        PINIndicatorView indicator = lockAppView.pinIndicator;
        if (indicator != null) {
            indicator.reset();
        }
    }

    private final void setUnlockFlurry(boolean success) {
    }

    public static final void onPinEntered(LockAppView lockAppView, String pin) {
        Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean success;
        // On a match the indicator shows the correct state at once, and the listener is notified
        // 200 ms later, so the correct state stays on screen for that time before unlock handling
        // starts.
        if (Preconditions.areEqual(pin, AppLockState.getPinPassword())) {
            PINIndicatorView indicator = lockAppView.pinIndicator;
            if (indicator != null) {
                indicator.setState(PINIndicatorView.STATUS_CORRECT);
            }
            // getHandler() returns null when the view is not attached to a window, so this path
            // needs the lock screen to be attached.
            lockAppView.getHandler().postDelayed(() -> notifyPinUnlocked(lockAppView), 200L);
            success = true;
        } else {
            PINIndicatorView indicator = lockAppView.pinIndicator;
            if (indicator != null) {
                indicator.setState(PINIndicatorView.STATUS_WRONG);
            }
            success = false;
        }
        lockAppView.setUnlockFlurry(success);
    }

    public static final void onPinInputChanged(LockAppView lockAppView, int length) {
        Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView indicator = lockAppView.pinIndicator;
        // a negative length clears the indicator
        if (length >= 0) {
            if (indicator != null) {
                indicator.setInputLength(length);
            }
        } else if (indicator != null) {
            indicator.clearInput();
        }
    }

    public static final void onPatternEntered(LockAppView lockAppView, int cellCount, String pattern) {
        Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean success;
        // Same flow as the PIN check, but against the stored pattern password and the pattern
        // view's modes.
        if (Preconditions.areEqual(pattern, AppLockState.getPatternPassword())) {
            LockPatternView lockPatternView = lockAppView.patternView;
            if (lockPatternView != null) {
                lockPatternView.setState(LockPatternView.MODE_CORRECT);
            }
            // Same 200 ms delay as the PIN path, and it needs an attached view in the same way.
            lockAppView.getHandler().postDelayed(() -> notifyPatternUnlocked(lockAppView), 200L);
            success = true;
        } else {
            LockPatternView lockPatternView = lockAppView.patternView;
            if (lockPatternView != null) {
                lockPatternView.setState(LockPatternView.MODE_WRONG);
            }
            success = false;
        }
        lockAppView.setUnlockFlurry(success);
    }

    @Override
    public void onFinishInflate() {
        // Each lookup below yields null if its id is absent from the inflated layout; only the
        // settings icon is dereferenced here, so only it is null-checked.
        super.onFinishInflate();

        appLockBackground = findViewById(R.id.app_lock_background);
        unlockArea = findViewById(R.id.unlock_area);
        traditionUnlockArea = findViewById(R.id.tradition_unlock_area);

        titleAppArea = findViewById(R.id.title_app_area);
        titleAppName = findViewById(R.id.title_app_name);

        rightUpperCorner = findViewById(R.id.right_upper_corner);
        rightUpperSettings = findViewById(R.id.right_upper_settings);
        if (rightUpperSettings != null) {
            // The clicked view is passed along, but showSettingsPopup positions the popup against
            // the popup's own anchorView.
            rightUpperSettings.setOnClickListener(given0 -> showSettingsPopup(LockAppView.this, given0));
        }

        lockPanelArea = findViewById(R.id.lock_panel_area);
        lockPanelAppIcon = findViewById(R.id.lock_panel_app_icon);
        lockPanelAppName = findViewById(R.id.lock_panel_app_name);
        lockPanelAdLayer = findViewById(R.id.lock_panel_ad_layer_view);
    }

    /**
     * Replaces any previous listener; passing null stops success notifications.
     */
    public final void setOnUnlockSuccessListener(final UnlockListener listener) {
        unlockListener = listener;
    }

    public static final void showSettingsPopup(LockAppView lockAppView, View given0) {
        Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The rows are rebuilt on every show, so their visibility and labels follow the
        // AppLockState values at that moment.
        SettingsPopup settingsPopup = lockAppView.settingsPopup;
        if (settingsPopup != null) {
            View visibleArea = settingsPopup.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_area);
            final TextView visibleText = settingsPopup.popupWindow.getContentView().
                    findViewById(R.id.popup_window_item_pattern_visible_text_view);

            // 101: pattern input mode
            if (settingsPopup.owner.inputMode == 101) {
                // The label names the current stored visibility, and the click listener set here
                // captures this TextView so a toggle can update it.
                visibleArea.setVisibility(View.VISIBLE);
                if (AppLockState.isPatternVisible()) {
                    visibleText.setText(settingsPopup.owner.getContext().getString(R.string.app_lock_visible_patterns));
                } else {
                    visibleText.setText(settingsPopup.owner.getContext().getString(R.string.app_lock_invisible_patterns));
                }
                final LockAppView owner = settingsPopup.owner;
                visibleArea.setOnClickListener(view -> togglePatternVisibility(visibleText, owner, settingsPopup, view));
            } else {
                visibleArea.setVisibility(View.GONE);
            }

            View forgetArea = settingsPopup.popupWindow.getContentView().findViewById(R.id.popup_window_item_forget_password_area);
            // The forget-password row appears only when a security question has been set up.
            if (AppLockState.hasSecurityQuestion()) {
                forgetArea.setVisibility(View.VISIBLE);
                final LockAppView owner = settingsPopup.owner;
                forgetArea.setOnClickListener(view -> openSecurityQuestion(owner, settingsPopup, view));

            } else {
                forgetArea.setVisibility(View.GONE);
            }


            // Shows the popup below the anchor, shifted horizontally by the popup-width dimension
            // resource, with no vertical offset.
            settingsPopup.popupWindow.showAsDropDown(settingsPopup.anchorView, settingsPopup.owner.getResources().getDimensionPixelSize(R.dimen.popup_window_layout_width), 0);
        }
    }

    /**
     * Flips the stored pattern-visibility flag, sets the label to name the new state, passes a
     * hide flag to the pattern view if one exists, then dismisses the popup. Example: when
     * patterns are currently visible, the label becomes the invisible-patterns text and the flag
     * is saved as false.
     */
    public static final void togglePatternVisibility(TextView textView, LockAppView lockAppView, SettingsPopup popupWindow, View given0) {
        Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(popupWindow, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AppLockState.isPatternVisible()) {
            textView.setText(lockAppView.getContext().getString(R.string.app_lock_invisible_patterns));
            if (lockAppView.patternView != null) {
                lockAppView.patternView.setPathHide(false);
            }
            AppLockState.setPatternVisible(false);
        } else {
            textView.setText(lockAppView.getContext().getString(R.string.app_lock_visible_patterns));
            if (lockAppView.patternView != null) {
                lockAppView.patternView.setPathHide(true);
            }
            AppLockState.setPatternVisible(true);
        }
        popupWindow.popupWindow.dismiss();
    }

    public static final void openSecurityQuestion(LockAppView lockAppView, SettingsPopup given0, View given1) {
        Preconditions.checkNotNull(lockAppView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(given0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity. CLEAR_TOP with SINGLE_TOP reuses an existing verify screen instead
        // of stacking a second one.
        lockAppView.getContext().startActivity(
                new Intent(lockAppView.getContext(), SecurityQuestionVerifyActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The popup is dismissed only after the start request has been issued.
        given0.popupWindow.dismiss();
    }

    /**
     * Called through the view's handler after a successful match, with the view's inputCode field
     * as the argument.
     */
    public interface UnlockListener {
        void onUnlockSuccess(String code);
    }

    /**
     * As an inner class, owner is always the enclosing LockAppView, and anchorView is the view
     * that showSettingsPopup drops the popup from.
     */
    public final class SettingsPopup {

        private final LockAppView owner;
        public final View anchorView;
        public PopupWindow popupWindow;

        public SettingsPopup(Context context, View anchorView) {
            this.owner = LockAppView.this;

            Preconditions.checkNotNull(LockAppView.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(anchorView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.anchorView = anchorView;

            View contentView = View.inflate(context, R.layout.layout_popup_window, null);
            // Passing true makes the popup focusable; together with outside touchability, a tap
            // outside the popup dismisses it.
            this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.popupWindow.setTouchable(true);
            this.popupWindow.setOutsideTouchable(true);
        }
    }
}
