package nc.renaelcrepus.app.util;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.MenuItem;
import android.view.Window;

import com.oh.app.modules.donepage.DonePageUtils;

// Small steps the screens repeat; the byte arrays are the hidden text of a null check's message.
public final class CommonHelpers {
    private CommonHelpers() {
    }

    // Sets the done page's content line to a text looked up just before.
    public static void applyContent(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        Checks.checkNotNull(checked, StringDecoder.decode(data, key));
        param.withSubtitle(text);
    }

    public static void applySubtitle(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        applyContent(data, key, checked, param, text);
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return MenuItemHelper.getItemId(data, key, item);
    }

    // Ends a string built by the caller with its hidden tail.
    public static String appendAndBuild(byte[] data, byte[] key, StringBuilder builder) {
        return builder.append(StringDecoder.decode(data, key)).toString();
    }

    // A float animator that starts after `startDelay` and runs for `duration` ms.
    public static ValueAnimator createAnimator(float[] values, TimeInterpolator interpolator, long startDelay, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    // Sizes a dialog's window to the given width less a margin of `marginDp` on each side.
    public static void applyDialogWindowSize(int marginDp, int width, Window window, int height) {
        window.setLayout(width - 2 * DisplayUtils.dp2Px(marginDp), height);
    }
}
