/*
 * Each constant holds a slot's GL blend factors. getSource picks the source factor for straight or
 * premultiplied colours, and dest applies in both cases.
 */
package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

// How a slot's pixels are blended: the GL source factor (straight or premultiplied alpha) and destination factor.
public enum BlendMode {
    normal(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA),
    additive(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE),
    multiply(GLES20.GL_DST_COLOR, GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA),
    screen(GLES20.GL_ONE, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);

    public final int source;
    public final int sourcePremultipliedAlpha;
    public final int dest;

    BlendMode(int source, int sourcePremultipliedAlpha, int dest) {
        this.source = source;
        this.sourcePremultipliedAlpha = sourcePremultipliedAlpha;
        this.dest = dest;
    }

    public int getSource(boolean premultipliedAlpha) {
        // Example: normal with premultiplied alpha gives GL_ONE with GL_ONE_MINUS_SRC_ALPHA;
        // without it, GL_SRC_ALPHA with the same destination.
        return premultipliedAlpha ? sourcePremultipliedAlpha : source;
    }
}
