package com.lordedor.pansy3d.engine.common;

import android.opengl.Matrix;

/**
 * A 4 x 4 transformation matrix of the 3-D engine, kept column-major in {@link #mat} as OpenGL
 * takes it. A new matrix is the identity.
 */
public class CsMatrix {

    /** The 16 values, column-major. */
    public float[] mat = new float[16];

    /**
     * This is scratch space for multiply, so one matrix must not be used by two threads at once.
     */
    private final float[] tmp = new float[16];

    public CsMatrix() {
        identity();
    }

    /** Sets this matrix to the identity. */
    public void identity() {
        Matrix.setIdentityM(mat, 0);
    }

    /** Sets this matrix to a rotation by the angle (degrees) around the axis (x, y, z). */
    public void rotate(float angle, float x, float y, float z) {
        // This replaces the whole matrix instead of composing with it.
        Matrix.setRotateM(mat, 0, angle, x, y, z);
    }

    /** Scales this matrix by (x, y, z), applied before what the matrix already does. */
    public void scale(float x, float y, float z) {
        // This gives M * S: the scale reaches vertices before the current transform. For example,
        // with mat a translation by (1,0,0), scale(2,2,2) maps (1,0,0) to (3,0,0), but
        // pushScale(2,2,2) maps it to (4,0,0).
        Matrix.scaleM(mat, 0, x, y, z);
    }

    /** Translates this matrix by (x, y, z), applied before what the matrix already does. */
    public void translate(float x, float y, float z) {
        Matrix.translateM(mat, 0, x, y, z);
    }

    /** Sets this matrix to a * b (b applied first, then a). */
    public void multiply(CsMatrix a, CsMatrix b) {
        Matrix.multiplyMM(tmp, 0, a.mat, 0, b.mat, 0);
        // multiplyMM gives an undefined result when the output overlaps an input. Going through
        // tmp lets this matrix be a or b.
        System.arraycopy(tmp, 0, mat, 0, 16);
    }

    /** Applies a scale after what the matrix already does. */
    public void pushScale(float x, float y, float z) {
        // This gives S * M. A new matrix is allocated on every call.
        CsMatrix s = new CsMatrix();
        Matrix.scaleM(s.mat, 0, x, y, z);
        multiply(s, this);
    }

    /** Applies a rotation (degrees, around the axis) after what the matrix already does. */
    public void pushRotate(float angle, float x, float y, float z) {
        CsMatrix r = new CsMatrix();
        r.rotate(angle, x, y, z);
        multiply(r, this);
    }

    /** Applies a translation after what the matrix already does. */
    public void pushTranslate(float x, float y, float z) {
        CsMatrix t = new CsMatrix();
        Matrix.translateM(t.mat, 0, x, y, z);
        multiply(t, this);
    }

    /** Sets result to m times the 4-component vector. */
    public static void multiply(float[] result, CsMatrix m, float[] vector) {
        // Use w = 1 for a point and w = 0 for a direction. The result must be a different array
        // from vector, because multiplyMV does not allow overlap.
        Matrix.multiplyMV(result, 0, m.mat, 0, vector, 0);
    }
}
