package com.tf.cvchart.doc.rec;

/**
 * DefaultText record: what the following default text is for (0 data labels, 1 all texts, 2 and 3 the plot area texts).
 */
public final class DefaultTextRec implements Cloneable {

    public short type = 0;

    public DefaultTextRec() {
    }

    public DefaultTextRec(short type) {
        this.type = type;
    }

    public short getDefaultTextType() {
        return type;
    }

    @Override
    public Object clone() {
        try {
            DefaultTextRec copy = (DefaultTextRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
