/*
 * Routes hardware key events for a TFActivity to a subclass hook: dispatchKeyEvent sends only
 * key-down events to onKeyDown and reports whether they were handled.
 */
package com.tf.thinkdroid.common.app;

import android.view.KeyEvent;

/**
 * Handle hardware key.
 */
public abstract class KeyHandler {

    private TFActivity mActivity = null;
    
    public KeyHandler(TFActivity activity) {
        mActivity = activity;
    }
    
    /**
     * Only ACTION_DOWN can return true, through onKeyDown; up and multiple events always return
     * false, so callers treat them as unhandled.
     */
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        int keyCode = 0;
        switch(event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                keyCode = event.getKeyCode();
                result = onKeyDown(keyCode, event);
                break;
            case KeyEvent.ACTION_UP :
                keyCode = event.getKeyCode();
                break;
            case KeyEvent.ACTION_MULTIPLE :
                keyCode = event.getKeyCode();
                event.getRepeatCount();
                break;
        }
        return result;
    }
    
    public TFActivity getActivity() {
        return mActivity;
    }

    protected abstract boolean onKeyDown(int keyCode, KeyEvent keyEvent);
}
