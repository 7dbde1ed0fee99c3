package com.tf.thinkdroid.pdf.pdf;

/**
 * The document file could not be opened.
 */
public class OpenFileException extends PDFException {

    /**
     * Fixed, so the serialized form does not rest on a computed value.
     */
    private static final long serialVersionUID = 1L;

    public OpenFileException(String message) {
        super(message);
    }
}
