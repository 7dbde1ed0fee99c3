package com.tf.cvchart.view.ctrl.chart3d;

import com.tf.cvchart.doc.rec._3DRec;

/**
 * The 3-D view of a chart: the angles taken from the chart group's 3-D record, the section the
 * rotation falls in, and the matrix elements the layout computes from them.
 */
public final class Matrix {

    /** The 3-D record of the chart group. */
    public _3DRec m_3DRec;

    /** Matrix elements; made by the layout. */
    public MatrixElements e;

    /** Rotation, in radians. */
    public double m_fTheta;

    /** Elevation, in radians. */
    public double m_fPhi;

    /** Distance from the eye. */
    public double m_fRho;

    /** Scale from world to screen. */
    public double m_fPerspectiveRatio = 1.0;

    /** Quadrant of the rotation (1 to 4). */
    public byte MAJOR = 1;

    /** Section of the rotation (10 to 17). */
    public byte MINOR = 10;

    /**
     * The record may be null. The matrix elements stay null until the layout makes them.
     */
    public Matrix(_3DRec rec) {
        this.m_3DRec = rec;
    }

    /**
     * Whether the chart is drawn in perspective.
     */
    public boolean isPerspective() {
        // A null record counts as no perspective.
        return m_3DRec != null && m_3DRec.isPerspective();
    }
}
