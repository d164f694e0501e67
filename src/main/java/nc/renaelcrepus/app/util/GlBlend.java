package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

// The GL calls the textures make, passed to GLES20.
public final class GlBlend {

    public void texParameteri(int target, int pname, int param) {
        GLES20.glTexParameteri(target, pname, param);
    }

    public void bindTexture(int target, int texture) {
        GLES20.glBindTexture(target, texture);
    }
}
