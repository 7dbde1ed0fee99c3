package com.tf.cvchart.doc.rec;

/**
 * The PICF record of a chart: how a picture fills an area (type 1 stretch, 2 stack, 3 stack and scale), its format and which faces of a 3D chart it covers.
 */
public class PICFRec implements Cloneable {

    public short pictureType;
    public short imageFormat;
    public boolean isNoPicAttached;
    public boolean isTopBotAttached;
    public boolean isBackFrontAttached;
    public boolean isSideAttached;
    public double numScale;

    public PICFRec() {
        this.pictureType = 1;
        // The picture is stretched (type 1) by default. numScale starts as NaN, so test it with
        // Double.isNaN, since NaN is never equal to itself.
        this.numScale = Double.NaN;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
