package com.tf.thinkdroid.common.sensor;

import android.content.Context;

/**
 * Connects the program to a device service (e.g. smart scrolling by the eyes) while the activity
 * is in front, and passes the service's events to its listener. A device that has such a service
 * has its own handler (a subclass named in the build settings).
 */
public abstract class AddOnServiceHandler {

    /** Listener of a service's events; each service has its own kind. */
    public interface OnAddOnServiceChangeListener {
    }

    protected final Context mContext;
    protected final OnAddOnServiceChangeListener mListener;

    /**
     * The listener is kept as given. Each service's subclass expects its own kind, such as
     * OnSmartScrollChangeListener.
     */
    protected AddOnServiceHandler(Context context, OnAddOnServiceChangeListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Starts (connects to) the service; called when the activity resumes. */
    public abstract void startService();

    /** Stops (disconnects from) the service; called when the activity pauses. */
    public abstract void stopService();
}
