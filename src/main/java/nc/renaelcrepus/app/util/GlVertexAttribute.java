package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

// One attribute of a vertex layout: what it holds (usage), how many components and the shader attribute name.
public final class GlVertexAttribute {
    public static final int POSITION = 1;
    public static final int COLOR_PACKED = 4;
    public static final int TEXTURE_COORDINATES = 16;

    public final int usage;
    public final int numComponents;
    public final String alias;
    // GL component type; a packed color is four unsigned bytes stored in one float.
    public final int type;
    public final boolean normalized;
    // Byte offset inside the vertex, set by the mesh that lays the attributes out.
    public int offset;

    public GlVertexAttribute(int usage, int numComponents, String alias) {
        this.usage = usage;
        this.alias = alias;
        if (usage == COLOR_PACKED) {
            this.numComponents = 4;
            this.type = GLES20.GL_UNSIGNED_BYTE;
            this.normalized = true;
        } else {
            this.numComponents = numComponents;
            this.type = GLES20.GL_FLOAT;
            this.normalized = false;
        }
    }

    public int getSizeInBytes() {
        return type == GLES20.GL_UNSIGNED_BYTE ? numComponents : numComponents * 4;
    }
}
