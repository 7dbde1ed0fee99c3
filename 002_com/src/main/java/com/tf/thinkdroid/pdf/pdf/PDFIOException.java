/*
 * Unchecked exception carrying a message about a PDF input/output failure.
 */
package com.tf.thinkdroid.pdf.pdf;

class PDFIOException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    
    PDFIOException(final String message) {
        super(message);
    }
}
