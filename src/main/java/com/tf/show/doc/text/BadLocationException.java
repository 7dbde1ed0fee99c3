package com.tf.show.doc.text;

/**
 * Reports an offset that is not inside the document.
 */
@SuppressWarnings("serial")
public class BadLocationException extends Exception {

    private final int offs;

    public BadLocationException(String s, int offs) {
        super(s);
        // Kept so a handler can tell which offset was out of range.
        this.offs = offs;
    }

    /** Returns the offending offset. */
    public int offsetRequested() {
        return offs;
    }
}
