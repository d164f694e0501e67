package nc.renaelcrepus.app.util;

// A posed bone of a skeleton: the local pose (relative to the parent) and the world transform
// [m00 m01 tx; m10 m11 ty] computed from it.
public class Transform {
    public final Bone data;
    public final Transform parent;
    public float x;
    public float y;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float m00;
    public float m01;
    public float m10;
    public float m11;
    public float tx;
    public float ty;
    public boolean active = true;

    public Transform(Bone data, Transform parent) {
        this.data = data;
        this.parent = parent;
        setToSetupPose();
    }

    public void setToSetupPose() {
        x = data.x;
        y = data.y;
        rotation = data.rotation;
        scaleX = data.scaleX;
        scaleY = data.scaleY;
    }

    // The parent's world transform must be up to date; a root bone is placed at the skeleton's position.
    public void updateWorldTransform(Skeleton skeleton) {
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float la = cos * scaleX;
        float lb = -sin * scaleY;
        float lc = sin * scaleX;
        float ld = cos * scaleY;
        if (parent == null) {
            m00 = la;
            m01 = lb;
            m10 = lc;
            m11 = ld;
            tx = x + skeleton.x;
            ty = y + skeleton.y;
            return;
        }
        Transform p = parent;
        m00 = p.m00 * la + p.m01 * lc;
        m01 = p.m00 * lb + p.m01 * ld;
        m10 = p.m10 * la + p.m11 * lc;
        m11 = p.m10 * lb + p.m11 * ld;
        tx = p.m00 * x + p.m01 * y + p.tx;
        ty = p.m10 * x + p.m11 * y + p.ty;
    }

    // Maps local x, y pairs local[start .. start + count) to world positions written every stride floats.
    public void transformVertices(float[] local, int start, int count, float[] out, int offset, int stride) {
        for (int v = start, w = offset, end = start + count; v < end; v += 2, w += stride) {
            float vx = local[v];
            float vy = local[v + 1];
            out[w] = m00 * vx + m01 * vy + tx;
            out[w + 1] = m10 * vx + m11 * vy + ty;
        }
    }
}
