package com.lordedor.pansy3d.engine.common;

/**
 * A 3-D vector or point of the 3-D engine.
 */
public class Vector3Df {

    public float x;
    public float y;
    public float z;

    public Vector3Df() {
    }

    public Vector3Df(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Sets result to a - b. */
    public static void Subtract(Vector3Df result, Vector3Df a, Vector3Df b) {
        // Each component reads only its own inputs, so result may be a or b.
        result.x = a.x - b.x;
        result.y = a.y - b.y;
        result.z = a.z - b.z;
    }

    /** Sets result to the cross product a x b. */
    public static void Cross(Vector3Df result, Vector3Df a, Vector3Df b) {
        // The products are computed into locals first so result may be a or b.
        float x = a.y * b.z - a.z * b.y;
        float y = a.z * b.x - a.x * b.z;
        float z = a.x * b.y - a.y * b.x;
        result.x = x;
        result.y = y;
        result.z = z;
    }

    /** Scales the vector to length 1 (a zero vector stays zero). */
    public void Normalize() {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        // A zero length is skipped; dividing by it would give NaN.
        if (len != 0f) {
            x /= len;
            y /= len;
            z /= len;
        }
    }
}
