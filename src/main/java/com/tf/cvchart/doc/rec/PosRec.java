package com.tf.cvchart.doc.rec;

/**
 * Pos record: position and size of a chart part.
 */
public final class PosRec implements Cloneable {

    /** What the position is for (mdTopLt/mdBotRt). */
    public short recordUsage = 2;
    public short autoSize = 2;
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public PosRec() {
    }

    public PosRec(short recordUsage, short autoSize) {
        this.recordUsage = recordUsage;
        this.autoSize = autoSize;
    }

    @Override
    public Object clone() {
        try {
            PosRec copy = (PosRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
