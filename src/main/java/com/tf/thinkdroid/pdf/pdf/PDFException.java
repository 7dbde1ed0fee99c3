package com.tf.thinkdroid.pdf.pdf;

/**
 * Base of the exceptions that opening or reading a document can end in.
 */
public class PDFException extends Exception {

    /**
     * Fixed, so the serialized form does not rest on a computed value.
     */
    private static final long serialVersionUID = 1L;

    public PDFException() {
        super();
    }

    public PDFException(String message) {
        super(message);
    }
}
