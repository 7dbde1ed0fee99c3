package com.tf.cvchart.doc.rec;

/**
 * PicF record: how a picture fills a chart area.
 */
public final class PICFRec implements Cloneable {

    public short pictureType = 0;
    public short imageFormat = 0;
    public boolean isNoPicAttached = false;
    public boolean isTopBotAttached = false;
    public boolean isBackFrontAttached = false;
    public boolean isSideAttached = false;
    public double numScale = 1;

    @Override
    public Object clone() {
        try {
            PICFRec copy = (PICFRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
