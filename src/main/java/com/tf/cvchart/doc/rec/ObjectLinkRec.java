package com.tf.cvchart.doc.rec;

/**
 * The OBJECTLINK record of a chart: what a text is attached to (1 the chart title, 2 the value axis, 3 the category axis, 4 a data point, 7 the series axis) and the series and point it belongs to.
 */
public class ObjectLinkRec implements Cloneable {

    public short linkObject;
    public short linkVariable1;
    public short linkVariable2;

    public ObjectLinkRec() {
    }

    /**
     * The three values are stored as given; nothing checks them.
     */
    public ObjectLinkRec(short linkObject, short linkVariable1, short linkVariable2) {
        this.linkObject = linkObject;
        this.linkVariable1 = linkVariable1;
        this.linkVariable2 = linkVariable2;
    }

    public final short getLinkObject() {
        return linkObject;
    }

    public final short getLinkVariable1() {
        return linkVariable1;
    }

    public final short getLinkVariable2() {
        return linkVariable2;
    }

    /** @return true if the link attaches its text to the chart title */
    public static boolean isChartTitle(ObjectLinkRec link) {
        // A null link is not a title, so callers need no null check.
        return link != null && link.linkObject == 1;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
