/*
 * Contract for producing a Bitmap icon from a PictureItem.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;

public interface IconLoader {
    Bitmap loadIcon(PictureItem item);
}
