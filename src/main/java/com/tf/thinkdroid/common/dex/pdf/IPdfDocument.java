package com.tf.thinkdroid.common.dex.pdf;

/**
 * A PDF document being written, page by page.
 */
public interface IPdfDocument {

    /** Opens the document for writing. */
    void open();

    /** Ends the current page and starts a new one. */
    boolean newPage();

    /** Closes the document; the file is complete. */
    void close();

    /** @return the implementation's own document object */
    Object getSource();
}
