package com.tf.drawing.color.operations;

/**
 * A square matrix that transforms a vector of the same size.
 */
public class TransformMatrix extends Matrix {

    private final int size;

    public TransformMatrix(int size) {
        super(size, size);
        this.size = size;
    }

    /**
     * Makes this the identity matrix.
     */
    public final void loadIdentity() {
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                mat[row][col] = row == col ? 1 : 0;
            }
        }
    }

    /**
     * @return this matrix times the given column vector, as a new array
     */
    public final float[] transform(float[] vector) {
        // vector must hold at least size values: extra values are ignored, and a shorter one
        // throws ArrayIndexOutOfBoundsException.
        float[] result = new float[size];
        for (int row = 0; row < size; row++) {
            float sum = 0;
            for (int col = 0; col < size; col++) {
                sum += mat[row][col] * vector[col];
            }
            result[row] = sum;
        }
        return result;
    }

    /**
     * An overload, not an override of equals(Object): it is chosen only when the argument's static
     * type is TransformMatrix.
     */
    public final boolean equals(TransformMatrix matrix) {
        return super.equals(matrix);
    }
}
