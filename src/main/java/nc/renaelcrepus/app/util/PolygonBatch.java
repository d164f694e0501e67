/*
 * Batches textured quads and indexed polygons into one vertex array and one index array and draws
 * them with a built-in shader through a GlMesh. Callers must call begin, then any number of draw
 * or drawIndex calls, then end; drawing outside that window throws. Pending geometry is sent as
 * one GL draw call whenever the texture changes, the arrays would overflow, the blend function
 * changes, or end is called. Each vertex is treated as five floats, so a quad is twenty floats and
 * six indices.
 */
package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Matrix4;

public class PolygonBatch implements DrawBatch {

    /**
     * Draw calls issued since the last begin; reset there.
     */
    public int renderCalls;

    /**
     * Draw calls over the batch's whole life; never reset.
     */
    public int totalRenderCalls;

    /**
     * Largest index count submitted by any single flush.
     */
    public int maxIndices;

    /**
     * Pending vertex floats; 10000 floats, that is 2000 vertices or 500 quads.
     */
    public final float[] vertices;

    /**
     * Pending indices; 12000 entries, enough for 2000 quads, so for quads the vertex array fills
     * first.
     */
    public final short[] indices;

    /**
     * A blendSrcFunc of -1 makes flush skip glBlendFuncSeparate and keep whatever GL blend factors
     * are current.
     */
    public int blendSrcFunc = 770;
    public int blendDstFunc = 771;
    public int blendSrcFuncAlpha = 770;
    public int blendDstFuncAlpha = 771;
    public GlMesh mesh;
    public boolean drawing;

    /**
     * Number of valid entries in indices; the next draw writes from here.
     */
    public int indexCount;

    /**
     * Number of valid floats in vertices; dividing by five gives the index of the next vertex.
     */
    public int vertexFloats;
    /**
     * The texture the pending geometry uses; null after end, so the next draw always starts a new
     * batch.
     */
    public BitmapTexture lastTexture;
    public final Matrix4 transformMatrix = new Matrix4();
    public final Matrix4 projectionMatrix = new Matrix4();
    public final Matrix4 combinedMatrix = new Matrix4();
    public final GlShader shader;

    public PolygonBatch() {
        super();
        new Color2(1.0F, 1.0F, 1.0F, 1.0F);
        float whiteBits = Color2.WHITE_FLOAT_BITS;
        // Uses vertex buffer objects with a VAO when ArrayUtils.vaoSupported is set, otherwise
        // plain vertex arrays.
        this.mesh = new GlMesh(ArrayUtils.vaoSupported != null
                ? GlMesh.BufferMode.VertexBufferObjectWithVAO
                : GlMesh.BufferMode.VertexArray,
                false,
                2000,
                12000,
                new GlVertexAttribute[]{
                        new GlVertexAttribute(1, 2, "a_position"),
                        new GlVertexAttribute(4, 4, "a_color"),
                        new GlVertexAttribute(16, 2, "a_texCoord0")
                });
        this.vertices = new float[10000];
        this.indices = new short[12000];

        GlShader program = new GlShader("attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\nuniform mat4 u_projTrans;\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\n\nvoid main()\n{\n   v_color = a_color;\n   v_color.a = v_color.a * (255.0/254.0);\n   v_texCoords = a_texCoord0;\n   gl_Position =  u_projTrans * a_position;\n}\n",
                "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\nvoid main()\n{\n  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n}");
        // A shader that fails to compile is rejected at construction, with the compiler log in the
        // message.
        if (!program.isCompiled) {
            throw new IllegalArgumentException(Strings.newBuilder("Error compiling shader: ").append(program.getLog()).toString());
        }
        this.shader = program;
        // The default projection maps one unit to one pixel of the current surface, with the
        // origin at the bottom left.
        this.projectionMatrix.setToOrtho2D(0.0F, 0.0F, ArrayUtils.graphics.getWidth(), ArrayUtils.graphics.getHeight());
    }

    @Override
    public void begin() {
        // Calling begin twice without end throws rather than nesting.
        if (this.drawing)
            throw new IllegalStateException("PolygonSpriteBatch.end must be called before begin.");

        this.renderCalls = 0;
        GLES20.glDepthMask(false);
        this.shader.bind();
        // Projection times transform is computed once here, so changing either matrix while
        // drawing has no effect until the next begin.
        this.combinedMatrix.set(this.projectionMatrix);
        this.combinedMatrix.mul(this.transformMatrix);
        this.shader.setUniformMatrix("u_projTrans", this.combinedMatrix);
        this.shader.setUniformi("u_texture", 0);
        this.drawing = true;
    }

    @Override
    public void end() {
        if (!this.drawing)
            throw new IllegalStateException("PolygonSpriteBatch.begin must be called before end.");
        // Flushes only when vertices are pending, so an empty begin/end pair issues no draw call.
        boolean flush = this.vertexFloats > 0;
        if (flush) this.flush();

        this.lastTexture = null;
        this.drawing = false;

        // Restores depth writes and turns blending off, undoing what begin and flush enabled.
        GLES20.glDepthMask(true);
        GLES20.glDisable(GLES20.GL_BLEND);
        this.shader.unbind();
    }


    @Override
    public void setBlendFunction(int srcFunc, int dstFunc) {
        // Pending vertices were queued under the old blend mode, so they are drawn before the new
        // mode is stored; an unchanged mode does nothing and keeps the batch together. The same
        // factors are used for color and alpha.
        if (blendSrcFunc != srcFunc || blendDstFunc != dstFunc ||
                blendSrcFuncAlpha != srcFunc || blendDstFuncAlpha != dstFunc) {
            flush();
            blendSrcFunc = blendSrcFuncAlpha = srcFunc;
            blendDstFunc = blendDstFuncAlpha = dstFunc;
        }
    }


    @Override
    public void draw(BitmapTexture texture, float[] spriteVertices, int offset, int count) {
        if (!this.drawing)
            throw new IllegalStateException("PolygonSpriteBatch.begin must be called before draw.");

        short[] triangles = this.indices;
        float[] vertices = this.vertices;

        // Indices needed for count floats: each 20-float quad needs 6, so count 40 gives 12.
        // Floats past a whole quad are dropped by the integer division.
        int add = count / 20 * 6;

        int copyCount;
        // A new texture forces a flush, so the first chunk is capped by what fits in empty arrays:
        // min(count, 10000, 40000), which is min(count, 10000).
        if (texture != this.lastTexture) {
            this.flush();
            this.lastTexture = texture;
            texture.getWidth();
            texture.getHeight();
            copyCount = Math.min(Math.min(count, vertices.length - vertices.length % 20), (triangles.length / 6) * 20);
            add = copyCount / 20 * 6;
        } else if (this.indexCount + add <= triangles.length && this.vertexFloats + count <= vertices.length) {
            copyCount = count;
        } else {
            // Same texture but no room: flush, then cap the first chunk as for a new texture.
            this.flush();
            copyCount = Math.min(Math.min(count, vertices.length - vertices.length % 20), (triangles.length / 6) * 20);
            add = copyCount / 20 * 6;
        }

        int v = this.vertexFloats;
        // Five floats per vertex, so 100 pending floats means the new quad starts at vertex 20.
        int vertexIndex = (short) (v / 5);
        int i = this.indexCount;
        int end = add + i;
        // Each quad with corners v, v+1, v+2, v+3 becomes triangles (v, v+1, v+2) and (v+2, v+3,
        // v); from vertex 20 that is 20,21,22,22,23,20.
        while (i < end) {
            triangles[i] = (short) vertexIndex;
            triangles[i + 1] = (short) (vertexIndex + 1);
            short corner = (short) (vertexIndex + 2);
            triangles[i + 2] = corner;
            triangles[i + 3] = corner;
            triangles[i + 4] = (short) (vertexIndex + 3);
            triangles[i + 5] = (short) vertexIndex;
            i += 6;
            vertexIndex = (short) (vertexIndex + 4);
        }

        // Split up a draw that is too big.
        while (true) {
            // Copies one chunk and records it as pending; the index pattern written above is
            // reused for the later chunks.
            System.arraycopy(spriteVertices, offset, vertices, v, copyCount);
            this.vertexFloats = v + copyCount;
            this.indexCount = i;
            count -= copyCount;

            if (count == 0) {
                return;
            }
            // The remaining floats did not fit, so the chunk just copied is drawn and the next one
            // is written from the start of the vertex array.
            offset += copyCount;
            flush();
            v = 0;
            // Only the last, shorter chunk shrinks copyCount and the index count. Example: a
            // 25000-float draw on an empty batch copies 10000, 10000, then 5000 floats, the last
            // with 1500 indices.
            if (copyCount > count) {
                copyCount = Math.min(count, (triangles.length / 6) * 20);
                i = (copyCount / 20) * 6;
            }
        }
    }

    public void flush() {
        // Nothing pending means no draw call and no counter change.
        if (this.vertexFloats == 0) return;

        this.renderCalls++;
        this.totalRenderCalls++;

        int spritesInBatch = this.indexCount;
        // The variable holds the pending index count, which is what maxIndices tracks.
        if (spritesInBatch > this.maxIndices) this.maxIndices = spritesInBatch;

        // lastTexture is set by any draw that queued vertices; the mesh is refilled from offset 0
        // on each flush.
        this.lastTexture.bind();
        GlMesh mesh = this.mesh;
        mesh.vertexData.setVertices(vertices, 0, this.vertexFloats);
        mesh.indexData.setIndices(indices, 0, spritesInBatch);

        GLES20.glEnable(GLES20.GL_BLEND);
        if (this.blendSrcFunc != -1) {
            GLES20.glBlendFuncSeparate(this.blendSrcFunc, this.blendDstFunc, this.blendSrcFuncAlpha, this.blendDstFuncAlpha);
        }

        mesh.render(this.shader, GLES20.GL_TRIANGLES, 0, spritesInBatch);
        this.vertexFloats = 0;
        this.indexCount = 0;
    }

    /**
     * Draws arbitrary indexed triangles whose indices are relative to the first vertex passed.
     * Unlike draw, oversized input is not split, so one call must fit in the empty arrays.
     */
    public void drawIndex(BitmapTexture texture, float[] spriteVertices, int offset, int count, short[] triangles, int indexOffset, int indexCount) {
        if (!drawing) {
            throw new IllegalStateException("PolygonSpriteBatch.begin must be called before draw.");
        }

        short[] batchTriangles = this.indices;
        float[] batchVertices = this.vertices;

        if (texture != this.lastTexture) {
            this.flush();
            this.lastTexture = texture;
            texture.getWidth();
            texture.getHeight();
        } else if (this.indexCount + indexCount > batchTriangles.length || this.vertexFloats + count > batchVertices.length) {
            this.flush();
        }

        int batchTriangleCounter = this.indexCount;
        this.indexCount += indexCount;
        // For example, with 50 floats pending the polygon starts at vertex 10, so caller index 2
        // is stored as 12.
        int vertexStart = this.vertexFloats / 5;

        for (int i = indexOffset, n = i + indexCount; i < n; i++, batchTriangleCounter++) {
            batchTriangles[batchTriangleCounter] = (short) (triangles[i] + vertexStart);
        }

        // Copy the polygon's vertices into the batch.
        System.arraycopy(spriteVertices, offset, batchVertices, this.vertexFloats, count);
        this.vertexFloats += count;
    }

    @Override
    public Matrix4 getProjectionMatrix() {
        return this.projectionMatrix;
    }

}
