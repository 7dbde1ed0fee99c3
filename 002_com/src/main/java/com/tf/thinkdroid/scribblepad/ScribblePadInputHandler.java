/*
 * Turns touch events on the pad into strokes. onTouch moves each event into pad content
 * coordinates by the scroll offset and feeds it to a scale detector that has this object as its
 * listener for down, scroll and scale callbacks. onScroll and the final ACTION_UP both hand the
 * saved down event and the current event to handle. In mode 1, handle grows pad.drawDummy with
 * curve segments and on release copies it into a new shape that is added and selected; mode 0
 * consumes events without drawing, and a scale gesture switches to mode 2 until it ends. The x, y
 * fields carry the last stroke point between calls.
 */
package com.tf.thinkdroid.scribblepad;

import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tf.thinkdroid.common.view.TFScaleGestureDetector;

/** A class that handles user input on scribble view or scribble pad. */
public final class ScribblePadInputHandler extends TFScaleGestureDetector.TFSimpleOnScaleGestureListener
        implements View.OnTouchListener{

    private final ScribblePad pad;

    /**
     * Copy of the gesture's down event; null between gestures, which makes handle ignore events
     * until the next down.
     */
    private MotionEvent downEvent;

    private TFScaleGestureDetector scaleDetector;
    
    
    /**
     * Timing and point counters that are only written to the log.
     */
    private long mStartTime = 0;
    private int mPointCnt = 0;
    private double mTimeElapsed = 0;
    
    /**
     * Creates a new current ScribblePadInputHandler.
     *
     * @param pad the pad
     *
     * @throws NullPointerException <code>pad</code> is null.
     */
    ScribblePadInputHandler(ScribblePad pad) {
        this.pad = pad;
        scaleDetector = new TFScaleGestureDetector(pad.getContext(), this);
        // Drawing mode is the starting mode.
        mode = 1;
    }

    private static float distance(MotionEvent end, MotionEvent start) {
        // a^2 + b^2 = c^2
        float x = (end.getX() - start.getX()),
              y = (end.getY() - start.getY());
        // Straight-line distance, e.g. a move of 6 across and 8 down gives 10.
        return (float) Math.sqrt(x*x + y*y);
    }

    private boolean handle(MotionEvent start, MotionEvent event) {

        // After an up or a cancel the down event is gone, so stray moves draw nothing.
        if (downEvent == null) return false;

        switch (mode) {
            // Consumes the event without drawing anything.
            case 0: {
                return true;
            }
            case 1: { // drawing
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        ScribbleShape dummy = pad.drawDummy;
                        if (dummy.isEmpty()) {
                            // A stroke starts only once the finger is at least 10 pixels from the
                            // down point, so small jitters leave the dummy empty; starting a
                            // stroke clears the current selection.
                            float distance = distance(start, event);
                            if (distance >= 10.0f) {

                                x = start.getX(); y = start.getY();
                                dummy.moveTo(x, y);

                                // Each segment runs from the stored point to three quarters of the
                                // way to the new point, with the midpoint as second control: from
                                // x 0 to x2 8 gives cx 4 and an end at cx2 6; the stored point
                                // then jumps to 8, leaving a gap that the next segment or lineTo
                                // on release covers.
                                float x2 = event.getX(), y2 = event.getY(),
                                      cx = (x + x2) / 2.0f, cy = (y + y2) / 2.0f,
                                      cx2 = (cx + x2) / 2.0f, cy2 = (cy + y2) / 2.0f;
                                dummy.cubicTo(x, y, cx, cy, cx2, cy2);

                                x = x2; y = y2;
                                pad.clearSelection();

                            }
                        } else {

                            // Same segment rule as the first step, continuing from the stored last
                            // point; each step repaints the pad.
                            float x2 = event.getX(), y2 = event.getY(),
                                  cx = (x + x2) / 2.0f, cy = (y + y2) / 2.0f,
                                  cx2 = (cx + x2) / 2.0f, cy2 = (cy + y2) / 2.0f;
                            dummy.cubicTo(x, y, cx, cy, cx2, cy2);

                            x = x2; y = y2;
                            pad.invalidate();
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP : {
                        ScribbleShape dummy = pad.drawDummy;
                        if (!dummy.isEmpty()) {
                            // lineTo closes the gap to the last event point. If the finger lifts
                            // within 20 pixels of where it went down, the path is closed, e.g. a
                            // loop ending 15 pixels from its start becomes a closed, fillable
                            // shape.
                            dummy.lineTo(x, y);
                            float distance = distance(start, event);
                            if (distance <= 20.0f) dummy.close();

                            Integer fill = dummy.getFillColor();
                            Integer line = dummy.getLineColor();
                            float lineWidth = dummy.getLineWidth();
                            // The committed shape gets its path from the dummy through the copying
                            // constructor, plus the dummy's colours and width; the dummy is then
                            // reset so the next stroke starts empty, and selecting the new shape
                            // puts the tracker on it.
                            ScribbleShape real =
                                    new ScribbleShape(dummy, fill, line, lineWidth);
                            dummy.reset();
                            pad.addShape(real);
                            pad.select(real);
                        }
                        return true;
                    }
                }
                // Other actions in drawing mode are consumed without effect.
                return true;
            }
        }

        // Mode 2, or any unknown mode, reports the event as not handled.
        return false;
    }

    /* Last point of the stroke being drawn */
    private float x, y;
    /**
     * lastMode holds the mode in force when a scale gesture began, so onScaleEnd can restore it.
     */
    private int mode, lastMode;
    
    /**
     * Returns the current mode.
     *
     * @return the current input mode.
     */
    final int getMode() {
        return mode;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        
        mPointCnt = 1;
        mTimeElapsed = 0;
        
        mStartTime = System.currentTimeMillis();
        Log.e("ScribbleShape", "onDown pointCnt : " + mPointCnt);
        // obtain makes a copy that stays valid after the dispatch that delivered the event; in
        // scale mode the down is not claimed.
        downEvent = MotionEvent.obtain(e);
        return mode != 2;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Switching to mode 2 makes handle, onDown and onTouch stop claiming events while
        // pinching.
        lastMode = mode;
        setMode(2);
        return false;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        setMode(lastMode);
    }
    
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        
        // Measures the time since the previous down or scroll callback, for logging only.
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - mStartTime;
        mStartTime = stopTime;
    
        Log.e("ScribbleShape", "onScroll");
        mPointCnt++; 
        mTimeElapsed += elapsedTime;
        
        return handle(e1, e2);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {

        // Works on a copy so the original event is left unchanged; offsetting by the scroll
        // position turns screen points into pad points, e.g. a touch at x 100 with scrollX 300
        // becomes 400.
        MotionEvent event = MotionEvent.obtain(e);
        event.offsetLocation(pad.getScrollX(), pad.getScrollY());
        scaleDetector.onTouchEvent(event);
        
        // The release is handled here rather than through a detector callback; downEvent is
        // cleared after it so later events are ignored until the next down.
        if(event.getAction() == MotionEvent.ACTION_UP) {  
            long stopTime = System.currentTimeMillis();
            long elapsedTime = stopTime - mStartTime;
            mPointCnt++;
            mTimeElapsed += elapsedTime;
            
            // Converts the summed milliseconds to seconds for the log.
            float realElapsedTime = (float) (mTimeElapsed * 0.001f);
            Log.e("ScribbleShape", "onUp pointCnt : " + mPointCnt);
            Log.e("ScribbleShape", "onUp mTimeElapsed : " + realElapsedTime);  
            handle(downEvent, event);
           
            downEvent = null;
        } 
        
        // A cancelled gesture throws away the half-drawn stroke instead of committing it.
        if(event.getAction() == MotionEvent.ACTION_CANCEL) {
            pad.drawDummy.reset();
            pad.invalidate();
            downEvent = null;
        }
        
        // Runs after every touch event, so a new or changed selection updates the toolbar colours
        // straight away.
        if(pad!= null)
        	pad.checkSelectedShapeChanged();
        
        // Returns false during a scale gesture, so the event is not claimed here.
        return mode != 2;
    }

    final void setMode(int mode) {
        if (mode != this.mode) this.mode = mode;
    }
}
