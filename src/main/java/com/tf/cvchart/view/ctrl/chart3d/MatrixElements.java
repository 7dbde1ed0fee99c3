package com.tf.cvchart.view.ctrl.chart3d;

/**
 * The elements of the 3-D view matrix (row, column). Rows 1 to 3 rotate a point; v43 moves it
 * along the eye axis.
 */
public final class MatrixElements {

    /**
     * Starts as the identity: no rotation and no move along the eye axis.
     */
    public double v11 = 1.0;
    public double v12;
    public double v13;
    public double v21;
    public double v22 = 1.0;
    public double v23;
    public double v31;
    public double v32;
    public double v33 = 1.0;
    public double v43;
}
