package com.tf.write.model;

/**
 * Thrown when an offset does not lie in the content of a story.
 */
public class BadLocationException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * GapContent passes the content length, length + 1 or -1 for some failures.
     */
    private final int offs;

    /**
     * @param s the message
     * @param offs the offset that was asked for
     */
    public BadLocationException(String s, int offs) {
        super(s);
        this.offs = offs;
    }

    /** The offset that was asked for. */
    public int offsetRequested() {
        return offs;
    }
}
