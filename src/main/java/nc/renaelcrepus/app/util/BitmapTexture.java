/*
 * Wraps a GLES 2 texture. The constructor creates the GL name, decodes the image and uploads it as
 * level 0, then applies the filter and wrap settings. setFilter builds mipmaps when the minifying
 * filter needs them, and dispose deletes the texture. Every step calls GL, so each one needs a
 * current GL context on the calling thread.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

// A 2D GL texture loaded from an image file.
public class BitmapTexture extends Texture {

    public enum Filter {
        Nearest(GLES20.GL_NEAREST),
        Linear(GLES20.GL_LINEAR),
        MipMap(GLES20.GL_LINEAR_MIPMAP_LINEAR),
        MipMapNearestNearest(GLES20.GL_NEAREST_MIPMAP_NEAREST),
        MipMapLinearNearest(GLES20.GL_LINEAR_MIPMAP_NEAREST),
        MipMapNearestLinear(GLES20.GL_NEAREST_MIPMAP_LINEAR),
        MipMapLinearLinear(GLES20.GL_LINEAR_MIPMAP_LINEAR);

        public final int glValue;

        Filter(int glValue) {
            this.glValue = glValue;
        }

        public boolean isMipMap() {
            // Every filter except GL_NEAREST and GL_LINEAR samples mipmap levels.
            return glValue != GLES20.GL_NEAREST && glValue != GLES20.GL_LINEAR;
        }
    }

    public enum Wrap {
        MirroredRepeat(GLES20.GL_MIRRORED_REPEAT),
        ClampToEdge(GLES20.GL_CLAMP_TO_EDGE),
        Repeat(GLES20.GL_REPEAT);

        public final int glValue;

        Wrap(int glValue) {
            this.glValue = glValue;
        }
    }

    private final int width;
    private final int height;

    public BitmapTexture(FileStore.Handle file) {
        super(GLES20.GL_TEXTURE_2D, newTextureId());
        Bitmap bitmap;
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = file.read()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture: " + file, e);
        }
        if (bitmap == null) {
            throw new RuntimeException("Couldn't decode texture: " + file);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Binding first makes the upload and the parameter calls that follow act on this texture.
        bind();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // The pixels now live in GL, so the bitmap's memory is freed right away.
        bitmap.recycle();
        setFilter(minFilter, magFilter);
        setWrap(wrapS, wrapT);
    }

    private static int newTextureId() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids[0];
    }

    @Override
    public void setFilter(Filter newMin, Filter newMag) {
        super.setFilter(newMin, newMag);
        // Mipmaps are built from level 0, so this must run after the upload, as it does in the
        // constructor.
        if (newMin.isMipMap()) GLES20.glGenerateMipmap(target);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void dispose() {
        // Zeroing the id makes a second dispose do nothing.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
