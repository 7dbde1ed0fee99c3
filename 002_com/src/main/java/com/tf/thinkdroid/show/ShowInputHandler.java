/*
 * Routes touch, key and gesture callbacks for the show view to one of two handlers, chosen on
 * every call by whether the activity is in flow mode. A TFScaleGestureDetector turns raw touch
 * events into callbacks on this object, which forwards them to the selected handler. A one-finger
 * zoom control is wired to the activity's view handler: it reads the current, minimum and maximum
 * zoom from there and applies new ratios back. That control gets the first look at each touch
 * event.
 */
package com.tf.thinkdroid.show;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tf.thinkdroid.common.view.TFScaleGestureDetector;
import com.tf.thinkdroid.common.widget.zoom.OneFingerZoomControls;
import com.tf.thinkdroid.common.widget.zoom.ZoomListener;
import com.tf.thinkdroid.common.widget.zoom.ZoomSource;

public final class ShowInputHandler extends TFScaleGestureDetector.TFSimpleOnScaleGestureListener
        implements View.OnKeyListener, View.OnTouchListener {

    protected final ShowActivity activity;
    protected final AbstractHandler mainInputHandler;
    protected final AbstractHandler flowInputHandler;
    /**
     * Feeds gesture and scale callbacks back to this object from onTouch.
     */
    protected final TFScaleGestureDetector gd;

    protected final OneFingerZoomControls zoomer;

    ShowInputHandler(final ShowActivity activity, boolean readOnly, boolean hasScriptSupport,
            boolean isAnnotator) {
        this.activity = activity;
        gd = new TFScaleGestureDetector(activity, this);

        mainInputHandler = new Handler(activity, true);
        // The flow handler is created only when slide flow is enabled at the time this object is
        // built.
        flowInputHandler = activity.getFlowModeManager().mEnableSlideFlow ? new FlowInputHandler(activity, true) : null;

        OneFingerZoomControls zoomer = new OneFingerZoomControls(activity);

        // The zoom bounds and current ratio are read from the activity's view handler on each
        // request rather than cached here.
        zoomer.setZoomSource(new ZoomSource() {

            @Override
            public View getParent() {
                return activity.getContainerView();
            }

            @Override
            public float getCurrentZoomRatio() {
                return activity.viewHandler.getZoom();
            }

            @Override
            public float getMaximumZoomRatio() {
                return activity.viewHandler.zoomHandler.getMaximumZoom();
            }

            @Override
            public float getMinimumZoomRatio() {
                return activity.viewHandler.zoomHandler.getMinimumZoom();
            }
        });

        zoomer.addZoomListener(new ZoomListener() {

            @Override
            public void zoom(float ratio) {
                activity.viewHandler.zoom(ratio);
            }
        });

        this.zoomer = zoomer;
    }

    /**
     * Flow mode is checked on each call, so switching it takes effect with the next event, even in
     * the middle of a gesture.
     */
    private AbstractHandler delegate() {
        return activity.getFlowModeManager().mIsFlowMode ? flowInputHandler : mainInputHandler;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return delegate().onDoubleTap(e);
    }

    /**
     * Not forwarded; the delegates only receive the double tap itself through onDoubleTap.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return delegate().onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return delegate().onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down reports whether it was consumed; key-up is passed on but always answers
        // false, and ACTION_MULTIPLE is not passed on.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return delegate().onKeyDown(event);

            case KeyEvent.ACTION_UP:
                delegate().onKeyUp(keyCode);
                break;

            case KeyEvent.ACTION_MULTIPLE:
                delegate();
                break;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        delegate().onLongPress(e);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return delegate().onScale(detector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return delegate().onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        delegate().onScaleEnd(detector);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return delegate().onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return delegate().onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return delegate().onSingleTapUp(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean done = false;

        OneFingerZoomControls controller = zoomer;

        // The zoom control's own listener sees every event, and while the control is shown the
        // event counts as handled and the gesture detector never sees it.
        if (controller != null) {
            View.OnTouchListener listener = controller.getOnTouchListener();
            if (listener != null) {
                listener.onTouch(v, event);
            }

            done |= controller.isShown();
        }

        if (!done) {
            // callback events via onGesture..
            done |= gd.onTouchEvent(event);
        }

        return done;
    }
}
