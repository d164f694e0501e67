/*
 * A mutable three-component float vector; set, subtract, normalize and cross overwrite this vector
 * and return it, so calls chain without allocating.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.math.Matrix4;

import java.io.Serializable;

public class Vec3 implements Serializable {


    public float x;

    public float y;

    public float z;

    static {
        new Matrix4();
    }

    public Vec3() {
    }

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ; hashCode uses the same
     * bits, keeping the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || Vec3.class != obj.getClass()) return false;

        Vec3 vector = (Vec3) obj;
        if (Float.floatToIntBits(this.x) != Float.floatToIntBits(vector.x)) return false;
        if (Float.floatToIntBits(this.y) != Float.floatToIntBits(vector.y)) return false;
        return Float.floatToIntBits(this.z) == Float.floatToIntBits(vector.z);
    }

    @Override
    public int hashCode() {
        int result = 31 + Float.floatToIntBits(this.x);
        result = result * 31 + Float.floatToIntBits(this.y);
        result = result * 31 + Float.floatToIntBits(this.z);
        return result;
    }

    /**
     * Scales to length 1: (3,0,4) has squared length 25, so each part is multiplied by 0.2, giving
     * (0.6,0,0.8). Zero vectors and those with squared length exactly 1 are left unchanged.
     */
    public Vec3 normalize() {
        float len2 = this.x * this.x + this.y * this.y + this.z * this.z;
        if (len2 != 0f && len2 != 1f) {
            float invLen = 1f / (float) Math.sqrt(len2);
            set(this.x * invLen, this.y * invLen, this.z * invLen);
        }
        return this;
    }

    public Vec3 subtract(Vec3 v) {
        return set(x - v.x, y - v.y, z - v.z);
    }

    @Override
    public String toString() {
        return Strings.newBuilder("(").append(this.x).append(",").append(this.y).append(",").append(this.z).append(")").toString();
    }

    public Vec3 set(Vec3 v) {
        return this.set(v.x, v.y, v.z);
    }

    public Vec3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vec3 cross(Vec3 v) {
        // All three arguments are computed from the old components before set assigns any; for
        // example, (1,0,0) crossed with (0,1,0) gives (0,0,1).
        return this.set(this.y * v.z - this.z * v.y, this.z * v.x - this.x * v.z, this.x * v.y - this.y * v.x);
    }
}
