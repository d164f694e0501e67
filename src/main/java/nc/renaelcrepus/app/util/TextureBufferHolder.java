/*
 * Generates OpenGL ES 2.0 object names through one-element int arrays, with a 512-byte scratch
 * buffer kept alongside.
 */
package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

public class TextureBufferHolder implements GlBlend {
    public int[] textureIds = new int[1];
    public int[] bufferIds = new int[1];
    public int[] tempIds = new int[1];
    public byte[] scratch = new byte[512];

    public int genTexture() {
        // Asks for exactly one texture name, writes it to slot 0 and returns it; a GL context must
        // be current on the calling thread.
        GLES20.glGenTextures(1, this.textureIds, 0);
        return this.textureIds[0];
    }

    public int genBuffer() {
        GLES20.glGenBuffers(1, this.textureIds, 0);
        return this.textureIds[0];
    }
}
