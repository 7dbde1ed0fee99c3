package com.tf.cvchart.doc.rec;

/**
 * The SERIESTEXT record of a chart: a text of a series (its name or a label text).
 */
public class SeriesTextRec implements Cloneable {

    public short m_sTextID;
    public byte m_btTextLength;
    public String m_strText;

    public SeriesTextRec() {
        this("");
    }

    public SeriesTextRec(String text) {
        setText(text);
    }

    public final void setText(String text) {
        this.m_strText = text;
        // The length is the character count kept in a byte, 0 for null. Above 127 it wraps, so 200
        // characters give -56.
        this.m_btTextLength = (byte) (text == null ? 0 : text.length());
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
