/*
 * Lays out interleaved vertex attributes, keeps vertices and indices in direct buffers and draws
 * them with glDrawElements. The constructor gives each attribute its byte offset within a vertex,
 * and setVertices and setIndices load the buffers. render points each attribute the shader knows
 * at its offset and draws. It then resets both buffer positions and disables the arrays it
 * enabled.
 */
package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

// Vertices and indices in native buffers, drawn with a shader through GLES20 client-side arrays.
public final class GlMesh {

    public enum BufferMode {
        VertexArray,
        VertexBufferObjectWithVAO
    }

    public final BufferMode mode;
    public final GlVertexAttribute[] attributes;
    public final int vertexSize;
    public final VertexData vertexData;
    public final IndexData indexData;

    public GlMesh(BufferMode mode, boolean isStatic, int maxVertices, int maxIndices, GlVertexAttribute[] attributes) {
        this.mode = mode;
        this.attributes = attributes;
        // Offsets add up in attribute order: attributes of 12 and 4 bytes get offsets 0 and 12 and
        // a vertexSize of 16.
        int offset = 0;
        for (GlVertexAttribute attribute : attributes) {
            attribute.offset = offset;
            offset += attribute.getSizeInBytes();
        }
        this.vertexSize = offset;
        // Capacity in floats: 100 vertices of 16 bytes need 100 * 16 / 4 = 400.
        this.vertexData = new VertexData(maxVertices * offset / 4);
        this.indexData = new IndexData(maxIndices);
    }

    public static final class VertexData {
        public final FloatBuffer buffer;

        VertexData(int maxFloats) {
            // GL reads client arrays straight from memory, so the buffers are direct and in native
            // byte order.
            buffer = ByteBuffer.allocateDirect(maxFloats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }

        public void setVertices(float[] vertices, int offset, int count) {
            // Clearing, putting and flipping leaves the limit at count, so anything past it from
            // an earlier, longer load is ignored.
            buffer.clear();
            buffer.put(vertices, offset, count);
            buffer.flip();
        }
    }

    public static final class IndexData {
        public final ShortBuffer buffer;

        IndexData(int maxIndices) {
            buffer = ByteBuffer.allocateDirect(maxIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        }

        public void setIndices(short[] indices, int offset, int count) {
            buffer.clear();
            buffer.put(indices, offset, count);
            buffer.flip();
        }
    }

    // Draws count indices starting at offset as the given primitive type.
    public void render(GlShader shader, int primitiveType, int offset, int count) {
        FloatBuffer vertices = vertexData.buffer;
        int[] locations = new int[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            GlVertexAttribute attribute = attributes[i];
            int location = shader.getAttributeLocation(attribute.alias);
            locations[i] = location;
            // Attributes the shader lacks are skipped, and their -1 location also keeps them out
            // of the disable loop.
            if (location < 0) continue;
            // The position counts floats, so the byte offset is divided by 4. With a stride of
            // vertexSize, GL steps from this attribute in one vertex to the same attribute in the
            // next.
            vertices.position(attribute.offset / 4);
            GLES20.glEnableVertexAttribArray(location);
            GLES20.glVertexAttribPointer(location, attribute.numComponents, attribute.type,
                    attribute.normalized, vertexSize, vertices);
        }
        ShortBuffer indices = indexData.buffer;
        // offset counts indices, not bytes, because it positions a ShortBuffer.
        indices.position(offset);
        GLES20.glDrawElements(primitiveType, count, GLES20.GL_UNSIGNED_SHORT, indices);
        indices.position(0);
        vertices.position(0);
        for (int location : locations) {
            if (location >= 0) GLES20.glDisableVertexAttribArray(location);
        }
    }
}
