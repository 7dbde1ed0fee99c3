package com.tf.cvchart.doc.rec;

/**
 * ObjectLink record: what a text is attached to.
 * linkObject: 1 chart title, 2 value axis, 3 category axis, 4 series or data point, 7 series axis.
 * For a data point, linkVariable1 is the series index and linkVariable2 the point number (-1 for the whole series).
 */
public final class ObjectLinkRec implements Cloneable {

    /** The object the text is attached to. */
    public short linkObject = 0;
    /** Series index for a data label. */
    public short linkVariable1 = 0;
    /** Point number for a data label; -1 for the whole series. */
    public short linkVariable2 = 0;

    public ObjectLinkRec() {
    }

    public ObjectLinkRec(short linkObject, short linkVariable1, short linkVariable2) {
        this.linkObject = linkObject;
        this.linkVariable1 = linkVariable1;
        this.linkVariable2 = linkVariable2;
    }

    public short getLinkObject() {
        return linkObject;
    }

    public short getLinkVariable1() {
        return linkVariable1;
    }

    public short getLinkVariable2() {
        return linkVariable2;
    }

    /**
     * Whether the link attaches a text to the chart title.
     */
    public static boolean isChartTitle(ObjectLinkRec rec) {
        return rec != null && rec.linkObject == 1;
    }

    @Override
    public Object clone() {
        try {
            ObjectLinkRec copy = (ObjectLinkRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
