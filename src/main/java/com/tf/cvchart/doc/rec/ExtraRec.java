package com.tf.cvchart.doc.rec;

/**
 * SerAuxExtra (chart ex) record of a data format: the kind of extra drawing and whether it is circular.
 */
public final class ExtraRec implements Cloneable {

    public boolean m_isCircular = false;
    public byte m_bType = 0;

    @Override
    public Object clone() {
        try {
            ExtraRec copy = (ExtraRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
