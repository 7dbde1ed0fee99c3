package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Tracks a target (e.g. a selected shape) on a view: it is drawn over the view as a drawable and
 * takes the view's touches as gestures. Subclasses draw the tracker and change the target by the
 * gestures.
 * <p>
 * The mode tells what the current touch does; 0 means nothing.
 *
 * @param <T> the type of the target
 */
public abstract class Tracker<T> extends Drawable implements View.OnTouchListener,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        ScaleGestureDetector.OnScaleGestureListener {

    /** Told when the tracker's target changes. */
    public interface OnTargetChangeListener<T> {
        void onTargetChange(T oldTarget, T newTarget);
    }

    protected final Context mContext;

    /** the tracked target, or null */
    protected T target;

    /** what the current touch does; 0 for nothing */
    protected int mode;

    private OnTargetChangeListener<T> mTargetChangeListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public Tracker(Context context) {
        mContext = context;
        mGestureDetector = new GestureDetector(context, this);
        mGestureDetector.setOnDoubleTapListener(this);
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    /** @return the tracked target, or null */
    public T getTarget() {
        return target;
    }

    /**
     * Sets the tracked target and tells the listener when it changed.
     */
    public void setTarget(T newTarget) {
        T oldTarget = this.target;
        this.target = newTarget;
        if (oldTarget != newTarget) {
            if (mTargetChangeListener != null) {
                mTargetChangeListener.onTargetChange(oldTarget, newTarget);
            }
            invalidateSelf();
        }
    }

    public void setOnTargetChangeListener(OnTargetChangeListener<T> listener) {
        mTargetChangeListener = listener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @return data a subclass keeps beside its target (e.g. a table cell tracker), or null
     */
    public Object getExtraData() {
        return null;
    }

    /**
     * Passes a touch of the view to the gesture detectors; the end of a touch is passed to
     * {@link #onUp(MotionEvent)}.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event) && mScaleDetector.isInProgress();
        handled |= mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handled |= onUp(event);
        }
        return handled;
    }

    /**
     * Called when the touch ends.
     * @return true when the touch was used
     */
    public boolean onUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
