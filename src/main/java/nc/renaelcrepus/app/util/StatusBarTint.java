/*
 * Tints the area behind an activity's status bar by adding plain views of status-bar height to the
 * activity's content view. The static initializer resolves the height once from a named dimension
 * resource, and it stays 0 if that lookup finds nothing. Instances come from Companion.with, and
 * each setter returns the same instance, so calls chain. makeStatusBarTransparent lets the
 * content, and with it these overlay views, extend under the bar.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class StatusBarTint {

    public static int statusBarHeight = 0;

    public static final Companion Companion;
    static {
        Companion = new Companion(null);

        // BaseApplication.appContext must already be set when this class first loads, because the
        // initializer reads resources from it.
        Context context = BaseApplication.appContext;
        Resources res = context.getResources();
        String name = StringDecoder.decode(
                new byte[]{}, new byte[]{});
        String defType = StringDecoder.decode(
                new byte[]{}, new byte[]{});
        String defPackage = StringDecoder.decode(
                new byte[]{}, new byte[]{});

        int id = res.getIdentifier(name, defType, defPackage);

        // getIdentifier returns 0 when no resource matches, which leaves the height at 0 and any
        // overlay views zero pixels tall.
        if (id > 0) {
            statusBarHeight = res.getDimensionPixelOffset(id);
        }
    }

    /**
     * Tags mark the overlay views so later calls find and reuse them instead of adding duplicates;
     * shadow and color use separate tags and therefore separate views.
     */
    public static final Object statusBarTag = new Object();
    public static final Object colorViewTag = new Object();

    public final Activity activity;

    public StatusBarTint(Activity activity, ConstructorMarker marker) {
        this.activity = activity;
    }

    /** Sets the color shadow */
    public final StatusBarTint setStatusBarShadow() {
        // Black at alpha 44 of 255, about 17% opacity.
        int color = Color.argb(44, 0, 0, 0);

        ViewGroup content = this.activity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }

        View hostView = content.findViewWithTag(statusBarTag);
        if (hostView == null) {
            hostView = new View(content.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            hostView.setLayoutParams(lp);
            hostView.setTag(statusBarTag);
            content.addView(hostView);
        }
        hostView.setBackgroundColor(color);
        return StatusBarTint.this;
    }

    /** Lets the content draw behind a transparent status bar. */
    public final StatusBarTint makeStatusBarTransparent() {
        Window window = this.activity.getWindow();
        // LAYOUT_FULLSCREEN lays the content out under the status bar, and LAYOUT_STABLE keeps the
        // reported insets constant; any other system UI flags already on the decor view are
        // replaced.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        window.setStatusBarColor(Color.TRANSPARENT);
        return StatusBarTint.this;
    }

    /** Sets the status bar to be use for color */
    public final StatusBarTint setStatusBarColor(int color) {

        ViewGroup content = this.activity.findViewById(android.R.id.content);
        if (content == null) return this;

        View hostView = content.findViewWithTag(colorViewTag);

        if (hostView == null) {
            hostView = new View(content.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            hostView.setLayoutParams(lp);
            hostView.setTag(colorViewTag);
            // addView appends, so when both setters run, the overlay created later draws above the
            // other.
            content.addView(hostView);
        }
        hostView.setBackgroundColor(color);

        return StatusBarTint.this;
    }

    public static final class Companion {

        public Companion(ConstructorMarker marker) {
        }

        public final int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * @param activity  android.app.Activity
         * @see StatusBarTint
         */
        public final StatusBarTint with(Activity activity) {
            Preconditions.checkParameterIsNotNull(
                    activity, StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            // Each call builds a new instance; the tagged overlay views, not the instance, carry
            // state between calls.
            return new StatusBarTint(activity, null);
        }
    }

}
