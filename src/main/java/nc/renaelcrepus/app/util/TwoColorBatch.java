/*
 * Queues textured triangles in fixed vertex and index arrays and sends them to OpenGL ES 2 as one
 * mesh draw, tinting each pixel with a light and a dark color. Calls must run begin, any number of
 * draws, then end. A draw with a new texture, a blend change, full arrays or end flushes what is
 * queued. Each vertex is six floats: x, y, packed light, packed dark, u, v.
 */
package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Matrix4;

// A batch of textured triangles tinted by two colors per vertex (light and dark): x, y, light, dark, u, v.
public class TwoColorBatch implements Batch {
    private static final String VERTEX_SHADER = "attribute vec4 a_position;\n"
            + "attribute vec4 a_light;\n"
            + "attribute vec4 a_dark;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_light;\n"
            + "varying vec4 v_dark;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main()\n"
            + "{\n"
            + "   v_light = a_light;\n"
            + "   v_light.a = v_light.a * (255.0/254.0);\n"
            + "   v_dark = a_dark;\n"
            + "   v_texCoords = a_texCoord0;\n"
            + "   gl_Position = u_projTrans * a_position;\n"
            + "}\n";
    /**
     * With u_pma 0 the rgb is tex * light + (1 - tex) * dark, so an opaque white texel shows the
     * light color and a black one the dark color. With u_pma 1 the dark term uses texColor.a - rgb
     * in place of 1 - rgb. Alpha is texture alpha times light alpha.
     */
    private static final String FRAGMENT_SHADER = "#ifdef GL_ES\n"
            + "#define LOWP lowp\n"
            + "precision mediump float;\n"
            + "#else\n"
            + "#define LOWP \n"
            + "#endif\n"
            + "varying LOWP vec4 v_light;\n"
            + "varying LOWP vec4 v_dark;\n"
            + "uniform float u_pma;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main()\n"
            + "{\n"
            + "  vec4 texColor = texture2D(u_texture, v_texCoords);\n"
            + "  gl_FragColor.a = texColor.a * v_light.a;\n"
            + "  gl_FragColor.rgb = ((texColor.a - 1.0) * u_pma + 1.0 - texColor.rgb) * v_dark.rgb + texColor.rgb * v_light.rgb;\n"
            + "}";

    public boolean premultipliedAlpha;
    public boolean drawing;
    public final Matrix4 projectionMatrix = new Matrix4();
    public final GlShader shader;
    public final GlMesh mesh;
    public final float[] vertices;
    public final short[] triangles;
    /**
     * Both count array slots in use: vertexIndex grows by six per vertex, triangleIndex by one per
     * index.
     */
    public int vertexIndex;
    public int triangleIndex;
    public BitmapTexture lastTexture;
    public int blendSrcFunc = GLES20.GL_SRC_ALPHA;
    public int blendDstFunc = GLES20.GL_ONE_MINUS_SRC_ALPHA;

    public TwoColorBatch() {
        int maxVertices = 2000;
        int maxTriangles = 4000;
        mesh = new GlMesh(GlMesh.BufferMode.VertexArray, false, maxVertices, maxTriangles * 3,
                new GlVertexAttribute[]{
                        new GlVertexAttribute(GlVertexAttribute.POSITION, 2, "a_position"),
                        new GlVertexAttribute(GlVertexAttribute.COLOR_PACKED, 4, "a_light"),
                        new GlVertexAttribute(GlVertexAttribute.COLOR_PACKED, 4, "a_dark"),
                        new GlVertexAttribute(GlVertexAttribute.TEXTURE_COORDINATES, 2, "a_texCoord0")
                });
        // This is 12000 floats for 2000 vertices and 12000 shorts for 4000 triangles; vertex
        // numbers stay below 2000, so short indices hold them.
        vertices = new float[maxVertices * 6];
        triangles = new short[maxTriangles * 3];
        shader = new GlShader(VERTEX_SHADER, FRAGMENT_SHADER);
        if (!shader.isCompiled) throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
        projectionMatrix.setToOrtho2D(0, 0, ArrayUtils.graphics.getWidth(), ArrayUtils.graphics.getHeight());
    }

    @Override
    public void begin() {
        if (drawing) throw new IllegalStateException("end must be called before begin.");
        GLES20.glDepthMask(false);
        shader.bind();
        shader.setUniformMatrix("u_projTrans", projectionMatrix);
        shader.setUniformi("u_texture", 0);
        // u_pma is read from premultipliedAlpha only here, so changing the flag mid-batch takes
        // effect at the next begin.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(shader.program, "u_pma"), premultipliedAlpha ? 1 : 0);
        drawing = true;
    }

    @Override
    public void end() {
        if (!drawing) throw new IllegalStateException("begin must be called before end.");
        flush();
        // Cleared so that the first draw after the next begin counts as a texture change.
        lastTexture = null;
        drawing = false;
        GLES20.glDepthMask(true);
        GLES20.glDisable(GLES20.GL_BLEND);
        shader.unbind();
    }

    @Override
    public void setBlendFunction(int srcFunc, int dstFunc) {
        if (blendSrcFunc == srcFunc && blendDstFunc == dstFunc) return;
        // Queued triangles are drawn with the old blend before it changes; an unchanged pair keeps
        // the batch going.
        flush();
        blendSrcFunc = srcFunc;
        blendDstFunc = dstFunc;
    }

    // Draws quads of four x, y, color, u, v vertices, with no dark color.
    @Override
    public void draw(BitmapTexture texture, float[] spriteVertices, int offset, int count) {
        // Each 20-float sprite quad (four vertices of x, y, color, u, v) is widened to 24 floats
        // with a dark color of 0. All of that color's components are zero, so the shader reduces
        // to tex * light. A trailing group under 20 floats is skipped. The same array is reused
        // for every quad because draw copies it.
        float[] quad = new float[24];
        for (int i = offset, end = offset + count; i + 20 <= end; i += 20) {
            for (int v = 0; v < 4; v++) {
                int from = i + v * 5;
                int to = v * 6;
                quad[to] = spriteVertices[from];
                quad[to + 1] = spriteVertices[from + 1];
                quad[to + 2] = spriteVertices[from + 2];
                quad[to + 3] = 0;
                quad[to + 4] = spriteVertices[from + 3];
                quad[to + 5] = spriteVertices[from + 4];
            }
            draw(texture, quad, 0, 24, SkeletonRenderer.TRIANGLE_INDICES, 0, 6);
        }
    }

    public void draw(BitmapTexture texture, float[] polygonVertices, int verticesOffset, int verticesCount,
                     short[] polygonTriangles, int trianglesOffset, int trianglesCount) {
        if (!drawing) throw new IllegalStateException("begin must be called before draw.");
        // The flush must come before lastTexture changes, because flush binds lastTexture for what
        // is already queued. The capacity check runs only for the same texture, since a texture
        // change has just emptied the arrays.
        if (texture != lastTexture) {
            flush();
            lastTexture = texture;
        } else if (triangleIndex + trianglesCount > triangles.length || vertexIndex + verticesCount > vertices.length) {
            flush();
        }
        // Polygon indices are local, so they are shifted by the vertices already queued: with 48
        // floats queued, first is 8 and index 0 becomes 8.
        int first = vertexIndex / 6;
        for (int i = trianglesOffset, n = i + trianglesCount; i < n; i++) {
            triangles[triangleIndex++] = (short) (polygonTriangles[i] + first);
        }
        System.arraycopy(polygonVertices, verticesOffset, vertices, vertexIndex, verticesCount);
        vertexIndex += verticesCount;
    }

    public void flush() {
        // An empty batch returns before binding lastTexture, which is null until the first draw.
        if (vertexIndex == 0) return;
        lastTexture.bind();
        mesh.vertexData.setVertices(vertices, 0, vertexIndex);
        mesh.indexData.setIndices(triangles, 0, triangleIndex);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(blendSrcFunc, blendDstFunc);
        mesh.render(shader, GLES20.GL_TRIANGLES, 0, triangleIndex);
        vertexIndex = 0;
        triangleIndex = 0;
    }

    @Override
    public Matrix4 getProjectionMatrix() {
        return projectionMatrix;
    }
}
