package com.tf.cvchart.doc.rec;

/**
 * The FONTX record of a chart: the font of a text, as an index into the book's fonts.
 */
public class FontxRec implements Cloneable {

    public short fontIndex;
    public boolean isAutoScaling;

    public FontxRec() {
        // Font index 0, the first font of the book, with automatic scaling on.
        this((short) 0);
    }

    public FontxRec(short fontIndex) {
        this.fontIndex = fontIndex;
        this.isAutoScaling = true;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
