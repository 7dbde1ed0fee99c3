package com.tf.thinkdroid.calc;

/**
 * Registers an orientation listener on the screen's thread, so the listener list only changes
 * there.
 */
final class AddOrientationChangeListenerRunnable implements Runnable {

    private final CalcViewerActivity activity;

    private final OrientationChangeListener listener;

    /**
     * Holds the activity and the listener until run is called on the screen's thread.
     */
    AddOrientationChangeListenerRunnable(CalcViewerActivity activity, OrientationChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void run() {
        activity.addOrientationListener(listener);
    }
}
