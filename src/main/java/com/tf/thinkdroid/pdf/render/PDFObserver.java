package com.tf.thinkdroid.pdf.render;

/**
 * Told of the progress of loading and rendering, and asked whether the work was cancelled.
 */
public interface PDFObserver {

    /** @return true when the work in progress should stop */
    boolean pdfCancelled();

    /**
     * @param messageID what happened (the handler's message id)
     * @param pageNum the page, or a progress value, that goes with it
     */
    void pdfUpdate(int messageID, int pageNum);
}
