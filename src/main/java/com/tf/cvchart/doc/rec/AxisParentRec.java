package com.tf.cvchart.doc.rec;

/**
 * AxisParent record: the axis group (0 primary, 1 secondary) and its plot rectangle.
 */
public final class AxisParentRec implements Cloneable {

    public short m_sAxisIndex = 0;
    public int m_nX = 0;
    public int m_nY = 0;
    public int m_nXLength = 0;
    public int m_nYLength = 0;

    public void setAxisIndex(short index) {
        m_sAxisIndex = index;
    }

    public void setX(int x) {
        m_nX = x;
    }

    public void setY(int y) {
        m_nY = y;
    }

    public void setXLength(int length) {
        m_nXLength = length;
    }

    public void setYLength(int length) {
        m_nYLength = length;
    }

    @Override
    public Object clone() {
        try {
            AxisParentRec copy = (AxisParentRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
