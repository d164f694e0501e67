/*
 * Immutable request for an image, holding a required Uri plus the target width, height, fit flag
 * and quality that are fixed when it is built.
 */
package nc.renaelcrepus.app.util;

import android.net.Uri;

public class ImageRequest {
	public final Uri uri;
	public final int width;
	public final int height;
	public final boolean scaleToFit;
	public final int quality;

    @Deprecated
    public ImageRequest(
        Uri uri,
        int width,
        int height,
        boolean scaleToFit,
        int quality
    ) {
        // Only the uri is validated; width, height and quality are stored as given, with no range
        // check.
        if (uri == null) {
            throw new NullPointerException();
        }
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.scaleToFit = scaleToFit;
        this.quality = quality;
    }
}
