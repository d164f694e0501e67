/*
 * Callback pair for a view being attached to or detached from a window.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

public interface ViewAttachListener {
    void onViewAttachedToWindow(View view);

    void onViewDetachedFromWindow(View view);
}
