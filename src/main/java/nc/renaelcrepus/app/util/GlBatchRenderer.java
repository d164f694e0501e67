/*
 * Contract for filling vertex data, binding, drawing and flushing batches, and exposing render
 * data.
 */
package nc.renaelcrepus.app.util;

public interface GlBatchRenderer {
    void bindBuffer(GlShader shader, int[] textureInfo);

    void drawBatch(GlShader shader, int[] textureInfo);

    void fillVertices(float[] vertices, int shader, int textureInfo);

    void flush();

    RenderData getRenderData();
}
