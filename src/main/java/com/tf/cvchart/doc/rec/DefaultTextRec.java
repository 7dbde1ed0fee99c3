package com.tf.cvchart.doc.rec;

/**
 * The DEFAULTTEXT record of a chart: which texts the following TEXT record is the default of (0 labels, 1 percent labels, 2 all texts, 3 all texts of the chart).
 */
public class DefaultTextRec implements Cloneable {

    public short type;

    public DefaultTextRec() {
    }

    /**
     * type is stored as given; nothing checks that it is one of the four values.
     */
    public DefaultTextRec(short type) {
        this.type = type;
    }

    public final short getDefaultTextType() {
        return type;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
