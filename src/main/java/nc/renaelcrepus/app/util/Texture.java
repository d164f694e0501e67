package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

public abstract class Texture {
    public final int target;
    public Texture2.Wrap wrapS = Texture2.Wrap.ClampToEdge;
    public Texture2.Wrap wrapT = Texture2.Wrap.ClampToEdge;
    public Texture2.Filter magFilter = Texture2.Filter.Nearest;
    public Texture2.Filter minFilter = Texture2.Filter.Nearest;
    public int textureId;

    public void updateFilter(Texture2.Filter newMin, Texture2.Filter newMag, boolean force) {
        if (newMin != null && (force || minFilter != newMin)) {
            ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, newMin.glValue);
            minFilter = newMin;
        }
        if (newMag != null && (force || magFilter != newMag)) {
            ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, newMag.glValue);
            magFilter = newMag;
        }
    }

    public void setFilter(Texture2.Filter newMin, Texture2.Filter newMag) {
        minFilter = newMin;
        magFilter = newMag;
        bind();
        ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, newMin.glValue);
        ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, newMag.glValue);
    }

    public void setWrap(Texture2.Wrap newWrapS, Texture2.Wrap newWrapT) {
        wrapS = newWrapS;
        wrapT = newWrapT;
        bind();
        ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_WRAP_S, newWrapS.glValue);
        ArrayUtils.glBlend.texParameteri(target, GLES20.GL_TEXTURE_WRAP_T, newWrapT.glValue);
    }

    public void bind() {
        ArrayUtils.glBlend.bindTexture(target, textureId);
    }

    public void updateWrap(Texture2.Wrap newWrapS, Texture2.Wrap newWrapT, boolean force) {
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
