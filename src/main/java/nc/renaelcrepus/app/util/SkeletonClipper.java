/*
 * Cuts triangles to the polygon of a clipping attachment. clipStart stores that polygon in world
 * space and turns it counter-clockwise. Each clipTriangles call clears clippedVertices and
 * clippedTriangles and refills them with the parts of the given triangles inside it, so a caller
 * must use the results before the next call. clipEnd stops clipping and empties both buffers.
 * Clipping uses input and output as alternating buffers, so the clipped points of one triangle are
 * valid only until the next clip.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.utils.ShortArray;

// Clips the triangles of the slots drawn while a clipping attachment is active against its polygon
// (taken as convex), giving new vertices (x, y, light[, dark], u, v) and triangles.
public class SkeletonClipper {
    /**
     * Non-null from a successful clipStart until clipEnd.
     */
    public ClippingAttachment clipAttachment;
    public final FloatList clippedVertices = new FloatList(128);
    public final ShortArray clippedTriangles = new ShortArray(128);
    // The clipping polygon in world space, counter-clockwise.
    private float[] polygon = new float[0];
    /**
     * Swapped for each polygon edge so clipping allocates no new lists.
     */
    private FloatList input = new FloatList(16);
    private FloatList output = new FloatList(16);

    public boolean isClipping() {
        return clipAttachment != null;
    }

    public void clipStart(Slot slot, ClippingAttachment clip) {
        // Only one clip can be active: a second clipStart is ignored until clipEnd.
        if (clipAttachment != null) return;
        int n = clip.worldVerticesLength;
        // Fewer than 6 floats is fewer than 3 points, which encloses no area, so clipping does not
        // start.
        if (n < 6) return;
        clipAttachment = clip;
        polygon = new float[n];
        clip.computeWorldVertices(slot, 0, n, polygon, 0, 2);
        // Shoelace sum, twice the signed area: the unit square (0,0), (1,0), (1,1), (0,1) gives 2.
        // A negative sum means clockwise order.
        float area = 0;
        for (int i = 0; i < n; i += 2) {
            int j = (i + 2) % n;
            area += polygon[i] * polygon[j + 1] - polygon[j] * polygon[i + 1];
        }
        if (area < 0) {
            // Reverses the point order by swapping pairs from both ends, because the inside test
            // in clip treats the left of each edge as inside.
            for (int i = 0, j = n - 2; i < j; i += 2, j -= 2) {
                float x = polygon[i];
                float y = polygon[i + 1];
                polygon[i] = polygon[j];
                polygon[i + 1] = polygon[j + 1];
                polygon[j] = x;
                polygon[j + 1] = y;
            }
        }
    }

    public void clipEnd() {
        if (clipAttachment == null) return;
        clipAttachment = null;
        // Clearing the outputs keeps stale clipped geometry from being drawn after clipping ends.
        clippedVertices.size = 0;
        clippedTriangles.clear();
    }

    // vertices hold x, y pairs indexed by triangles; uvs the matching texture coordinates.
    public void clipTriangles(float[] vertices, short[] triangles, int trianglesLength, float[] uvs,
                              float light, float dark, boolean twoColor) {
        clippedVertices.size = 0;
        clippedTriangles.clear();
        for (int i = 0; i < trianglesLength; i += 3) {
            // Shifting by one turns a vertex number into the offset of its x, since each vertex
            // takes two floats.
            int i1 = triangles[i] << 1;
            int i2 = triangles[i + 1] << 1;
            int i3 = triangles[i + 2] << 1;
            float x1 = vertices[i1], y1 = vertices[i1 + 1];
            float x2 = vertices[i2], y2 = vertices[i2 + 1];
            float x3 = vertices[i3], y3 = vertices[i3 + 1];
            // Twice the signed triangle area, the denominator of the barycentric weights; zero for
            // a degenerate triangle, which is skipped to avoid dividing by zero.
            float d = (y2 - y3) * (x1 - x3) + (x3 - x2) * (y1 - y3);
            if (d == 0) continue;
            if (!clip(x1, y1, x2, y2, x3, y3)) continue;

            // Number of vertices already written, with 6 floats per vertex when a dark color is
            // included and 5 otherwise.
            int first = clippedVertices.size / (twoColor ? 6 : 5);
            float[] points = output.data;
            int count = output.size >> 1;
            for (int p = 0; p < output.size; p += 2) {
                float x = points[p];
                float y = points[p + 1];
                // Barycentric weights of the point in the original triangle give its texture coordinates.
                float a = ((y2 - y3) * (x - x3) + (x3 - x2) * (y - y3)) / d;
                float b = ((y3 - y1) * (x - x3) + (x1 - x3) * (y - y3)) / d;
                float c = 1 - a - b;
                clippedVertices.add(x);
                clippedVertices.add(y);
                clippedVertices.add(light);
                if (twoColor) clippedVertices.add(dark);
                clippedVertices.add(uvs[i1] * a + uvs[i2] * b + uvs[i3] * c);
                clippedVertices.add(uvs[i1 + 1] * a + uvs[i2 + 1] * b + uvs[i3 + 1] * c);
            }
            // Fan triangulation from the first point, which holds because clipping a triangle by a
            // convex polygon leaves a convex polygon: 5 points give triangles (f, f+1, f+2), (f,
            // f+2, f+3) and (f, f+3, f+4).
            for (int k = 1; k < count - 1; k++) {
                // Indices are stored as shorts, so this holds for vertex numbers up to 32767.
                clippedTriangles.add((short) first);
                clippedTriangles.add((short) (first + k));
                clippedTriangles.add((short) (first + k + 1));
            }
        }
    }

    // Sutherland-Hodgman: clips the triangle by each edge of the polygon; the result is left in output.
    private boolean clip(float x1, float y1, float x2, float y2, float x3, float y3) {
        output.size = 0;
        output.add(x1);
        output.add(y1);
        output.add(x2);
        output.add(y2);
        output.add(x3);
        output.add(y3);
        int n = polygon.length;
        // Stops early once fewer than 3 points are left, meaning the triangle lies fully outside.
        for (int e = 0; e < n && output.size >= 6; e += 2) {
            float ex1 = polygon[e], ey1 = polygon[e + 1];
            float ex2 = polygon[(e + 2) % n], ey2 = polygon[(e + 3) % n];
            FloatList swap = input;
            input = output;
            output = swap;
            output.size = 0;
            float[] in = input.data;
            for (int p = 0; p < input.size; p += 2) {
                // Wraps to the first point so the closing side of the polygon is also tested.
                int q = (p + 2) % input.size;
                float px = in[p], py = in[p + 1];
                float qx = in[q], qy = in[q + 1];
                // Cross product of the edge and the point: positive left of the edge, inside for
                // counter-clockwise order.
                float sideP = (ex2 - ex1) * (py - ey1) - (ey2 - ey1) * (px - ex1);
                float sideQ = (ex2 - ex1) * (qy - ey1) - (ey2 - ey1) * (qx - ex1);
                // Points exactly on the edge count as inside and are kept.
                if (sideP >= 0) {
                    output.add(px);
                    output.add(py);
                }
                // Only a strict crossing adds an intersection; t is where the side value reaches
                // zero, e.g. sideP 2 and sideQ -6 give 0.25.
                if ((sideP > 0 && sideQ < 0) || (sideP < 0 && sideQ > 0)) {
                    float t = sideP / (sideP - sideQ);
                    output.add(px + (qx - px) * t);
                    output.add(py + (qy - py) * t);
                }
            }
        }
        // True when at least a triangle's worth of points is left.
        return output.size >= 6;
    }
}
