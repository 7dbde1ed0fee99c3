package com.tf.cvchart.doc.rec;

/**
 * Fontx record: the font of a chart text, as an index into the fonts of the book.
 */
public final class FontxRec implements Cloneable {

    /** Index of the font. */
    public short fontIndex = 5;
    /** Whether the font scales with the chart. */
    public boolean isAutoScaling = true;

    public FontxRec() {
    }

    public FontxRec(short fontIndex) {
        this.fontIndex = fontIndex;
    }

    @Override
    public Object clone() {
        try {
            FontxRec copy = (FontxRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
