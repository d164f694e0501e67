/*
 * Applies ViewGroup.suppressLayout, calling it directly on Android Q and later and probing for it
 * on older versions.
 */
package nc.renaelcrepus.app.util;

import android.os.Build;
import android.view.ViewGroup;

public class LayoutCompat
{
	public static boolean useSuppressLayout = true;
	/**
	 * 屏蔽当前容器及其子View布局的变化
	 *
	 * @param viewGroup 容器
	 * @param suppress 为true表示屏蔽， 为false表示解除屏蔽
	 */
	public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppress);
		} else if (useSuppressLayout) {
			try {
                viewGroup.suppressLayout(suppress);
			} catch (NoSuchMethodError er) {
				// Remembered process-wide so later calls on that device skip the failing attempt.
				useSuppressLayout = false;
			}
		}
	}
}
