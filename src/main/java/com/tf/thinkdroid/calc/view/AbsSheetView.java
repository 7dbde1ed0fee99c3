/*
 * Turns touches on a sheet pane into gesture callbacks. onTouchEvent hands every event to one
 * GestureDetector, which calls this object back both for gestures and for double taps. Subclasses
 * override the callbacks they need. By default only the first down event is taken, and every other
 * gesture is left unhandled.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.calcchart.IEventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

/**
 * Base of the views of a sheet pane: turns touches into gestures and reports what they do as
 * events through the notifier (the screen), reusing one event object.
 */
public abstract class AbsSheetView extends View
        implements ICalcView, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Stays null until setEventNotifier is called.
     */
    protected IEventNotifier notifier;

    /** Event reused for the events this view fires. */
    protected final CVMutableEvent event = new CVMutableEvent(this);

    private final GestureDetector gestureDetector;

    public AbsSheetView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, this);
        // With a double-tap listener set, the detector waits until a second tap is ruled out
        // before it calls onSingleTapConfirmed.
        gestureDetector.setOnDoubleTapListener(this);
    }

    public void setEventNotifier(IEventNotifier notifier) {
        this.notifier = notifier;
    }

    public final void setLongPressEnabled(boolean enabled) {
        // When long press is off, onLongPress is never called for a held finger.
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event. If this returned false, Android would stop sending
        // the rest of that gesture, so none of the other callbacks would fire.
        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
