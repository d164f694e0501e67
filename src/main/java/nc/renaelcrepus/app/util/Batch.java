package nc.renaelcrepus.app.util;

import com.badlogic.gdx.math.Matrix4;

// A batch of textured quads drawn between begin() and end(), each vertex x, y, packed color, u, v.
public interface Batch {
    void begin();

    void end();

    void setBlendFunction(int srcFunc, int dstFunc);

    // Draws quads: count is a multiple of 20 floats (four vertices of five floats).
    void draw(BitmapTexture texture, float[] spriteVertices, int offset, int count);

    Matrix4 getProjectionMatrix();
}
