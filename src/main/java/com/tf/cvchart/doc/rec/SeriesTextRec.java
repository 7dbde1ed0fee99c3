package com.tf.cvchart.doc.rec;

/**
 * SeriesText record: a text of a series or chart.
 */
public final class SeriesTextRec implements Cloneable {

    public short m_sTextID = 0;
    public byte m_btTextLength = 0;
    public String m_strText = "";

    public SeriesTextRec() {
    }

    public SeriesTextRec(String text) {
        setText(text);
    }

    public void setText(String text) {
        m_strText = text == null ? "" : text;
        m_btTextLength = (byte) m_strText.length();
    }

    @Override
    public Object clone() {
        try {
            SeriesTextRec copy = (SeriesTextRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
