package com.tf.cvchart.doc.rec;

/**
 * The POS record of a chart: the position and size of an object and how they are given.
 */
public class PosRec implements Cloneable {

    public short recordUsage;
    public short autoSize;
    public int x;
    public int y;
    public int width;
    public int height;

    public PosRec() {
        // Both values default to 2; x, y, width and height start at 0.
        this((short) 2, (short) 2);
    }

    public PosRec(short recordUsage, short autoSize) {
        this.recordUsage = recordUsage;
        this.autoSize = autoSize;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
