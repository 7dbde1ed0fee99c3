package com.tf.thinkdroid.calc;

import java.beans.PropertyChangeEvent;

/**
 * Hands an event that came from another thread to the screen, on the screen's thread.
 */
final class PropertyChangeRunnable implements Runnable {

    private final CalcViewerActivity activity;

    private final PropertyChangeEvent event;

    PropertyChangeRunnable(CalcViewerActivity activity, PropertyChangeEvent event) {
        this.activity = activity;
        this.event = event;
    }

    /**
     * Runs on the screen's thread, so propertyChange may touch views; the event is passed on
     * unchanged.
     */
    public void run() {
        activity.propertyChange(event);
    }
}
