/*
 * A named shape that carries transform values (overall and per-axis scale, alpha, translation,
 * rotation), two eight-float point buffers, a tint and an optional ImageRegion. mapPoints applies
 * the affine Transform to the four corners stored in dstPoints and writes the results into a
 * caller's array.
 */
package nc.renaelcrepus.app.util;

public class TransformedShape extends NamedShape {
    public float scale = 1;
    public float alpha = 1;

    public float scaleX;
    public float scaleY;
    public float translateX;
    public float translateY;
    public float rotation;

    /**
     * Each buffer holds four x,y pairs, which is why it has eight floats.
     */
    public final float[] srcPoints = new float[8];
    public final float[] dstPoints = new float[8];

    public ImageRegion region;

    public final Color2 tint = new Color2(1f, 1f, 1f, 1f);

    public TransformedShape(String name) {
        super(name);
    }

    /** Returns the underlying {@link ImageRegion}. */
    public ImageRegion getRegion() {
        // Throws instead of returning null, so region must be assigned before any caller asks for
        // it.
        if (region == null) {
            throw new IllegalStateException("Region has not been set: " + this);
        }
        return region;
    }

    public void mapPoints(Transform matrix, final float[] destPoints, int offset, int count) {
        // Reads dstPoints, not the srcPoints field; the local variable shadows that field.
        final float[] srcPoints = this.dstPoints;
        final float translateX = matrix.tx;
        final float translateY = matrix.ty;
        // Corners are written starting from the pair at 6-7, then 0-1, 2-3 and 4-5, so the output
        // order is shifted by one corner.
        final float x = srcPoints[6];
        final float y = srcPoints[7];
        destPoints[offset] = matrix.m00 * x + matrix.m01 * y + translateX;
        destPoints[offset + 1] = matrix.m10 * x + matrix.m11 * y + translateY;
        // count is the stride between output pairs, not a point count: offset 0 with count 2 puts
        // the pairs at 0, 2, 4 and 6, and count 5 puts them at 0, 5, 10 and 15, so destPoints
        // needs offset + 3*count + 2 slots.
        offset += count;
        float x1 = srcPoints[0];
        float y1 = srcPoints[1];
        destPoints[offset] = matrix.m00 * x1 + matrix.m01 * y1 + translateX;
        destPoints[offset + 1] = matrix.m10 * x1 + matrix.m11 * y1 + translateY;
        offset += count;
        float x2 = srcPoints[2];
        float y2 = srcPoints[3];
        destPoints[offset] = matrix.m00 * x2 + matrix.m01 * y2 + translateX;
        destPoints[offset + 1] = matrix.m10 * x2 + matrix.m11 * y2 + translateY;
        offset += count;
        float x3 = srcPoints[4];
        float y3 = srcPoints[5];
        destPoints[offset] = matrix.m00 * x3 + matrix.m01 * y3 + translateX;
        destPoints[offset + 1] = matrix.m10 * x3 + matrix.m11 * y3 + translateY;
    }
}
