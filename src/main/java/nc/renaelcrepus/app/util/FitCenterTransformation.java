/*
 * Glide bitmap transformation that scales a bitmap to fit inside the requested width and height.
 * The scaling itself is done by TransformationUtils.fitCenter, which may take bitmaps from the
 * pool.
 */
package nc.renaelcrepus.app.util;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class FitCenterTransformation extends BitmapTransformation {
    /**
     * Encoded once as UTF-8; every instance feeds these same bytes into the disk cache key.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.CHARSET_UTF8);

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int width, int height) {
        return TransformationUtils.fitCenter(pool, toTransform, width, height);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FitCenterTransformation;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, which treats any two instances as
        // equal.
        return 1572326941;
    }
}
