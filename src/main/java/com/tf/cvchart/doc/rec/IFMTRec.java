package com.tf.cvchart.doc.rec;

/**
 * The IFMT record of a chart: the number format of an axis, as an index into the book's formats.
 */
public class IFMTRec implements Cloneable {

    public short m_sNumberFormatIndex;

    public IFMTRec() {
    }

    /**
     * This is an index into the book's number formats; it is 0 by default.
     */
    public IFMTRec(short index) {
        this.m_sNumberFormatIndex = index;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
