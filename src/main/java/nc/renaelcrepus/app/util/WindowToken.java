/*
 * Wraps a view's WindowId so that tokens from views in the same window compare equal and hash
 * alike.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.WindowId;

public class WindowToken implements Marker7 {
    public final WindowId windowId;

    public WindowToken(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowToken && ((WindowToken) o).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
