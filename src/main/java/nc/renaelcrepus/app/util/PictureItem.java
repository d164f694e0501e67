/*
 * Holds a picture's width, height, label and path, plus a mutable thumbnail bitmap that the
 * constructor leaves null.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;

public class PictureItem {

    public final String label;
    public final int width;
    public final int height;
    public final String path;
    public Bitmap thumbnail;

    public PictureItem(int width, int height, String label, String path, String someNumber) {

        this.width = width;
        this.height = height;
        this.label = label;
        this.path = path;
    }
}
