package com.tf.thinkdroid.calc;

/**
 * Shows the first view of the book, on the screen's thread, once its first sheet has loaded.
 */
final class ShowFirstViewRunnable implements Runnable {

    private final CalcViewerActivity activity;

    ShowFirstViewRunnable(CalcViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted from the loading thread, because the first view must be built on the screen's thread.
     */
    public void run() {
        activity.initFirstViewWithModel();
    }
}
