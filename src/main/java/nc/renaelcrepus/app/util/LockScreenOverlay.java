/*
 * Shows and removes a full-screen lock view as a window, and reports a successful unlock to the
 * listener given at construction. The constructor builds the window layout once and inflates one
 * LockAppView that every show reuses. show adds the view, refreshes it from AppLockState and
 * LockColorManager, and switches between pattern and PIN input; hide removes it. The view's
 * pendingUnlock flag records whether the window is attached, so a repeated show or hide does
 * nothing.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.LockAppView;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

public final class LockScreenOverlay {
    /**
     * Receives the unlocked value after the lock view reports success; set once in the
     * constructor.
     */
    public final UnlockListener listener;
    /**
     * Built once in the constructor and passed to every addView call.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * The single inflated view; its pendingUnlock flag is true while it is attached to
     * windowManager.
     */
    public LockAppView lockView;
    public WindowManager windowManager;

    public interface UnlockListener {
        void onUnlocked(String str);
    }

    /**
     * Throws NullPointerException if the WindowManager service or the inflated view is null, so
     * both fields are set once construction returns.
     */
    public LockScreenOverlay(UnlockListener listener) {
        Checks.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
        Object systemService = BaseApplication.appContext.getSystemService(WindowManager.class);
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.windowManager = (WindowManager) systemService;
        this.layoutParams = new WindowManager.LayoutParams();
        // The window type depends on the SDK level: 26 and above gets one type, older releases
        // another.
        this.layoutParams.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
        this.layoutParams.format = 1;
        this.layoutParams.screenOrientation = 3;
        this.layoutParams.flags = 218105384;
        // -1 is MATCH_PARENT for both sides, so the lock view covers the whole screen.
        this.layoutParams.width = -1;
        this.layoutParams.height = -1;
        this.layoutParams.gravity = 48;
        // Inflated without a parent; the window manager becomes its parent when show adds it.
        View inflate = View.inflate(BaseApplication.appContext, R.layout.layout_lock_app_view, null);
        if (inflate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.lockView = (LockAppView) inflate;
        // On success the outer listener is told first, then onUnlock removes the overlay, so the
        // listener runs while the view is still attached.
        this.lockView.setOnUnlockSuccessListener(new LockAppView.UnlockListener() {
            @Override
            public void onUnlockSuccess(String str) {
                Checks.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Checks.checkArgument(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
                LockScreenOverlay.this.listener.onUnlocked(str);
                LockScreenOverlay.this.onUnlock();
            }
        });
    }

    /**
     * Called after a successful unlock; it ends by calling hide.
     */
    public final void onUnlock() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        hide();
    }

    /**
     * Does nothing unless the view is attached. If removal throws, the exception is logged and the
     * flag stays true, so a later hide call tries again.
     */
    public final void hide() {
        if (!this.lockView.pendingUnlock.get()) {
            return;
        }
        try {
            this.windowManager.removeViewImmediate(this.lockView);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        LockAppView lockAppView = this.lockView;
        // Cleared only after removal succeeded, which lets the next show add the view again.
        lockAppView.pendingUnlock.set(false);
        // The popup is created by show and may still be open; dismissing it keeps it from
        // outliving the removed lock view.
        LockAppView.SettingsPopup settingsPopup = lockAppView.settingsPopup;
        if (settingsPopup != null) {
            settingsPopup.popupWindow.dismiss();
        }
    }

    /**
     * Returns at once if the view is already attached. If addView fails, the flag stays false and
     * nothing is refreshed, so the next call starts over.
     */
    public final void show() {
        String lastPattern;
        if (this.lockView.pendingUnlock.get()) {
            return;
        }
        try {
            this.windowManager.addView(this.lockView, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LockAppView lockAppView = this.lockView;
        // Set right after a successful add so that hide and further show calls see the attached
        // state.
        lockAppView.pendingUnlock.set(true);
        lockAppView.inputMode = AppLockState.getInputMode();
        LockColorManager lockColorManager = LockColorManager.INSTANCE;
        // lastPattern receives the locked package and is shown as the app name in the title and
        // lock panel; inputCode receives the locked label, which keys both the icon and the
        // colour.
        lastPattern = LockColorManager.lockedPackage;
        lockAppView.lastPattern = lastPattern;
        lockAppView.inputCode = LockColorManager.lockedLabel;
        LockColorManager lockColorManager2 = LockColorManager.INSTANCE;
        String str = LockColorManager.lockedLabel;
        Integer num = LockColorManager.colorCache.get(str);
        // The colour is read from colorCache by label; on a miss getColor supplies it. The value
        // kept in failCount is later used as the background colour.
        lockAppView.failCount = num == null ? lockColorManager2.getColor(str) : num;
        TextView textView = lockAppView.titleAppName;
        if (textView != null) {
            textView.setText(lockAppView.lastPattern);
        }
        View view = lockAppView.traditionUnlockArea;
        if (view != null) {
            view.setVisibility(0);
        }
        // Bind the unlock views and their listeners only once
        if (!lockAppView.unlocked) {
            lockAppView.patternView = (LockPatternView) lockAppView.findViewById(R.id.gesture_unlock_pattern_view);
            lockAppView.pinIndicator = (PINIndicatorView) lockAppView.findViewById(R.id.pin_indicator_normal_view);
            lockAppView.pinKeyboard = (PINKeyboardView) lockAppView.findViewById(R.id.pin_keyboard_normal_view);
            LockPatternView lockPatternView = lockAppView.patternView;
            if (lockPatternView != null) {
                lockPatternView.setLineColor(Color.argb(179, 255, 255, 255));
            }
            LockPatternView lockPatternView2 = lockAppView.patternView;
            if (lockPatternView2 != null) {
                // Each listener passes lockAppView explicitly, so the static handlers act on this
                // view.
                lockPatternView2.setGestureFinishListener((i, str2) -> LockAppView.onPatternEntered(lockAppView, i, str2));
            }
            PINKeyboardView pINKeyboardView = lockAppView.pinKeyboard;
            if (pINKeyboardView != null) {
                pINKeyboardView.setOnKeyboardClickListener(str2 -> LockAppView.onPinInputChanged(lockAppView, str2));
            }
            PINIndicatorView pINIndicatorView = lockAppView.pinIndicator;
            if (pINIndicatorView != null) {
                pINIndicatorView.setOnPINFinishedListener(str2 -> LockAppView.onPinEntered(lockAppView, str2));
            }
            // Marks binding as done so later shows skip the lookups and listener setup.
            lockAppView.unlocked = true;
        }
        TextView textView2 = lockAppView.lockPanelAppName;
        if (textView2 != null) {
            textView2.setText(lockAppView.lastPattern);
        }
        ImageView imageView = lockAppView.lockPanelAppIcon;
        if (imageView != null) {
            AppInfoCache appInfoCache = AppInfoCache.instance;
            // The icon is looked up by the same label used for the colour.
            imageView.setImageDrawable(appInfoCache.getIcon(lockAppView.inputCode));
        }
        // 101: pattern input, 102: PIN input
        int i = lockAppView.inputMode;
        // A mode other than 101 or 102 changes none of the three input views, so they keep their
        // visibility from the previous show.
        if (i == 101) {
            LockPatternView lockPatternView3 = lockAppView.patternView;
            if (lockPatternView3 != null) {
                lockPatternView3.setVisibility(0);
            }
            LockPatternView lockPatternView4 = lockAppView.patternView;
            if (lockPatternView4 != null) {
                lockPatternView4.setPathHide(AppLockState.isPathHidden());
            }
            PINKeyboardView pINKeyboardView2 = lockAppView.pinKeyboard;
            if (pINKeyboardView2 != null) {
                pINKeyboardView2.setVisibility(8);
            }
            PINIndicatorView pINIndicatorView2 = lockAppView.pinIndicator;
            if (pINIndicatorView2 != null) {
                pINIndicatorView2.setVisibility(8);
            }
        } else if (i == 102) {
            LockPatternView lockPatternView5 = lockAppView.patternView;
            if (lockPatternView5 != null) {
                lockPatternView5.setVisibility(8);
            }
            PINKeyboardView pINKeyboardView3 = lockAppView.pinKeyboard;
            if (pINKeyboardView3 != null) {
                pINKeyboardView3.setVisibility(0);
            }
            PINIndicatorView pINIndicatorView3 = lockAppView.pinIndicator;
            if (pINIndicatorView3 != null) {
                pINIndicatorView3.setVisibility(0);
            }
            PINIndicatorView pINIndicatorView4 = lockAppView.pinIndicator;
            if (pINIndicatorView4 != null) {
                // Reset on every show in PIN mode, after the PIN views are made visible.
                pINIndicatorView4.reset();
            }
        }
        View view2 = lockAppView.appLockBackground;
        if (view2 != null) {
            view2.setBackgroundColor(lockAppView.failCount);
        }
        // The settings icon is hidden only in PIN mode with settings disabled; pattern mode always
        // shows it. In the other branch a new SettingsPopup anchored to rightUpperCorner is made
        // on every show, replacing the one hide dismissed.
        if (lockAppView.inputMode == 102 && !AppLockState.isSettingsEnabled()) {
            ImageView imageView2 = lockAppView.rightUpperSettings;
            if (imageView2 != null) {
                imageView2.setVisibility(8);
            }
        } else {
            ImageView imageView3 = lockAppView.rightUpperSettings;
            if (imageView3 != null) {
                imageView3.setVisibility(0);
            }
            Context context = lockAppView.getContext();
            Checks.checkExpressionNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View view3 = lockAppView.rightUpperCorner;
            Checks.assertNotNull(view3);
            lockAppView.settingsPopup = lockAppView.new SettingsPopup(context, view3);
        }
        // Reached only after the view was added and refreshed; the early returns skip it.
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
