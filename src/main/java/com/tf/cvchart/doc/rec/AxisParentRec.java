/*
 * Stores which axis group a chart part belongs to and the rectangle of that group, given as an
 * origin plus a length along each direction and set field by field through the setters.
 */
package com.tf.cvchart.doc.rec;

/**
 * The AXISPARENT record of a chart: the axis group (0 primary, 1 secondary) and its rectangle.
 */
public class AxisParentRec implements Cloneable {

    public short m_sAxisIndex;
    public int m_nX;
    public int m_nY;
    public int m_nXLength;
    public int m_nYLength;

    public AxisParentRec() {
    }

    public final void setAxisIndex(short index) {
        this.m_sAxisIndex = index;
    }

    public final void setX(int x) {
        this.m_nX = x;
    }

    public final void setY(int y) {
        this.m_nY = y;
    }

    public final void setXLength(int length) {
        this.m_nXLength = length;
    }

    public final void setYLength(int length) {
        this.m_nYLength = length;
    }

    /**
     * Every field is a primitive, so the shallow copy from Object.clone is fully independent of
     * the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
