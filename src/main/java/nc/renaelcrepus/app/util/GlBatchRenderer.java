package nc.renaelcrepus.app.util;

public interface GlBatchRenderer {
    void bindBuffer(ShaderProgram shader, int[] textureInfo);

    void drawBatch(ShaderProgram shader, int[] textureInfo);

    void fillVertices(float[] vertices, int shader, int textureInfo);

    void flush();

    RenderData getRenderData();
}
