/*
 * Reads and writes a view's transition alpha, falling back to plain alpha once the
 * transition-alpha methods are found missing at runtime. The static flag is shared by all
 * instances, so the first NoSuchMethodError sends every later call to getAlpha or setAlpha.
 * prepareTransition and clearTransition do nothing.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewAlphaHelper extends TransitionViewHelper {

    public static boolean useTransitionAlpha = true;

    public ViewAlphaHelper() {}

    @Override
    @SuppressLint("NewApi")
    public float getAlpha(View view) {
        if (useTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                // Once cleared, the try is skipped on every later call in this process.
                useTransitionAlpha = false;
            }
        }

        return view.getAlpha();
    }
    
    @Override
    public void prepareTransition(View view) {}

    @Override
    public void clearTransition(View view) {}

    @Override
    @SuppressLint("NewApi")
    public void setAlpha(View view, float alpha) {
        if (useTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                useTransitionAlpha = false;
            }
        }

        view.setAlpha(alpha);
    }
    
}
