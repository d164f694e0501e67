/*
 * Wraps an OpenGL texture name and target and caches its wrap and filter modes, sending
 * glTexParameteri calls through ArrayUtils.glBlend. setFilter and setWrap bind the texture first
 * and always send both values. updateFilter and updateWrap skip any value that is null or equal to
 * the cache unless forced, and they do not bind, so the texture must already be bound to target.
 */
package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

public abstract class Texture {
    public final int target;
    /**
     * Cached modes start at ClampToEdge and Nearest and only mirror what was last sent or assumed;
     * pass force when the GL state may differ.
     */
    public BitmapTexture.Wrap wrapS = BitmapTexture.Wrap.ClampToEdge;
    public BitmapTexture.Wrap wrapT = BitmapTexture.Wrap.ClampToEdge;
    public BitmapTexture.Filter magFilter = BitmapTexture.Filter.Nearest;
    public BitmapTexture.Filter minFilter = BitmapTexture.Filter.Nearest;
    public int textureId;

    /**
     * Example: with newMin equal to minFilter, a null newMag and force false, no GL call is made
     * at all.
     */
    public void updateFilter(BitmapTexture.Filter newMin, BitmapTexture.Filter newMag, boolean force) {
        if (newMin != null && (force || minFilter != newMin)) {
            ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, newMin.glValue);
            minFilter = newMin;
        }
        if (newMag != null && (force || magFilter != newMag)) {
            ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, newMag.glValue);
            magFilter = newMag;
        }
    }

    public void setFilter(BitmapTexture.Filter newMin, BitmapTexture.Filter newMag) {
        minFilter = newMin;
        magFilter = newMag;
        bind();
        ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, newMin.glValue);
        ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, newMag.glValue);
    }

    public void setWrap(BitmapTexture.Wrap newWrapS, BitmapTexture.Wrap newWrapT) {
        wrapS = newWrapS;
        wrapT = newWrapT;
        bind();
        ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_WRAP_S, newWrapS.glValue);
        ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_WRAP_T, newWrapT.glValue);
    }

    public void bind() {
        ArrayUtils.glBlend.bindTexture(target, textureId);
    }

    public void updateWrap(BitmapTexture.Wrap newWrapS, BitmapTexture.Wrap newWrapT, boolean force) {
        if (newWrapS != null && (force || wrapS != newWrapS)) {
            ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_WRAP_S, newWrapS.glValue);
            wrapS = newWrapS;
        }
        if (newWrapT != null && (force || wrapT != newWrapT)) {
            ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_WRAP_T, newWrapT.glValue);
            wrapT = newWrapT;
        }
    }

    public Texture(int target, int textureId) {
        this.target = target;
        this.textureId = textureId;
    }
}
