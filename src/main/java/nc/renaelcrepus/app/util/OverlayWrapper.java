/*
 * Implements OverlayApi by capturing the host view's ViewOverlay once, at construction, in a final
 * field.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewOverlay;

public class OverlayWrapper implements OverlayApi {
    public final ViewOverlay ovl;

    public OverlayWrapper(View host) {
        ovl = host.getOverlay();
    }
}
