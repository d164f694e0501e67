/*
 * Single call that reads an image type from a Glide header parser.
 */
package nc.renaelcrepus.app.util;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageTypeParser {
    int getType(ImageHeaderParser imageHeaderParser) throws IOException;
}
