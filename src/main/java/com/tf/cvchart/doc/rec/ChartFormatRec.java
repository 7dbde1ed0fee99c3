package com.tf.cvchart.doc.rec;

/**
 * The CHARTFORMAT record of a chart: the options of a chart group (bit 0: each point has its own color) and its drawing order.
 */
public class ChartFormatRec implements Cloneable {

    public short grbit;
    public short drawOrder;

    /**
     * Bit 0 clear, one color for the whole group; drawing order 0.
     */
    public ChartFormatRec() {
        this((short) 0, (short) 0);
    }

    public ChartFormatRec(short grbit, short drawOrder) {
        this.grbit = grbit;
        this.drawOrder = drawOrder;
    }

    public final boolean isVaryColor() {
        return (grbit & 0x0001) != 0;
    }

    public final void setVaryColor(boolean vary) {
        // Only bit 0 changes: 0x0003 with setVaryColor(false) becomes 0x0002.
        grbit = (short) (vary ? (grbit | 0x0001) : (grbit & ~0x0001));
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
