package com.tf.show.doc.text;

/**
 * A document whose paragraphs and runs carry attribute sets.
 */
public interface StyledDocument extends Document {

    /** Returns the named style, or null. */
    Style getStyle(String nm);

    /** Sets the style paragraphs resolve to at the offset. */
    void setLogicalStyle(int pos, Style s);

    /** Returns the style the paragraph at the offset resolves to. */
    Style getLogicalStyle(int p);

    /** Merges (or with replace, sets) the character attributes of the range. */
    void setCharacterAttributes(int offset, int length, AttributeSet s, boolean replace);

    /** Merges (or with replace, sets) the paragraph attributes of the range. */
    void setParagraphAttributes(int offset, int length, AttributeSet s, boolean replace);

    /** Returns the paragraph element holding the offset. */
    Element getParagraphElement(int pos);

    /** Returns the run element holding the offset. */
    Element getCharacterElement(int pos);
}
