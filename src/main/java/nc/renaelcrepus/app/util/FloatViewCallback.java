/*
 * Callback that applies one float value to a given View.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

public interface FloatViewCallback {
    void apply(View view, float value);
}
