package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

// The GL calls the textures make, passed to GLES20 (TextureBufferHolder is the implementation the app sets).
public interface GlBlend {

    default void texParameteri(int target, int pname, int param) {
        GLES20.glTexParameteri(target, pname, param);
    }

    default void bindTexture(int target, int texture) {
        GLES20.glBindTexture(target, texture);
    }
}
