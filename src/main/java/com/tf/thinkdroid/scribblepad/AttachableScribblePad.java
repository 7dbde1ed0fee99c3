package com.tf.thinkdroid.scribblepad;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;

/**
 * A scribble pad laid over another view (e.g. a slide) to draw on it directly. A finger stroke
 * draws a shape with the pen; a touch on the selected shape moves, resizes or rotates it through
 * the tracker. {@link #end()} hands the drawn shapes to the view under the pad.
 */
public abstract class AttachableScribblePad extends View implements IScribbleView {

    /** points per pixel, to turn the pad's pixels into document points */
    public static final float RATIO_PX2PT = 72f / TFConfiguration.DPI;

    /** the shapes drawn, in drawing order */
    protected final List<ScribbleShape> shapes = new ArrayList<ScribbleShape>(4);

    /** the stroke being drawn, or null */
    protected ScribbleShape pen;

    /** the tracker of the selected shape */
    protected ShapeBoundsTracker<ScribbleShape> tracker;

    /** whether the current touch goes to the tracker */
    private boolean mTracking;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    public AttachableScribblePad(Context context) {
        super(context);
        init(context);
    }

    public AttachableScribblePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttachableScribblePad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from the View constructors, before subclass fields are initialized; an overriding
     * initTracker must not rely on them.
     */
    private void init(Context context) {
        initTracker(context);
        if (tracker != null) {
            // verifyDrawable accepts the tracker, so its invalidations redraw this pad.
            tracker.setCallback(this);
        }
    }

    /**
     * Creates the tracker of the selected shape; subclasses may give their own.
     */
    protected void initTracker(Context context) {
        tracker = new ShapeBoundsTracker<ScribbleShape>(context, new ScribbleShapeBoundsAdapter(this));
    }

    /**
     * Ends drawing: the drawn shapes go to the view under the pad.
     */
    public abstract void end();

    /**
     * Called after a stroke became a new shape, e.g. to record it for undo.
     */
    public void updateUndoRedoAfterAddShape(ScribbleShape shape) {
    }

    /**
     * @return the shapes drawn, or null when there are none
     */
    public ScribbleShape[] getShapes() {
        // Returns null rather than an empty array when nothing has been drawn.
        int count = shapes.size();
        return count > 0 ? shapes.toArray(new ScribbleShape[count]) : null;
    }

    public void insertShape(ScribbleShape shape) {
        // Null and shapes already present are ignored.
        if (shape != null && !shapes.contains(shape)) {
            shapes.add(shape);
            invalidate();
        }
    }

    public void removeShape(ScribbleShape shape) {
        if (shapes.remove(shape)) {
            // Removing the selected shape also clears the selection.
            if (tracker != null && shape == tracker.getTarget()) {
                tracker.setTarget(null);
            }
            invalidate();
        }
    }

    /** Selects the shape. */
    public void setTarget(ScribbleShape shape) {
        if (tracker != null) {
            tracker.setTarget(shape);
        }
        invalidate();
    }

    /** Places the tracker on the shape's current bounds. */
    public void updateTracker(ScribbleShape shape) {
        if (tracker != null) {
            tracker.updateTracker(shape);
        }
        invalidate();
    }

    /** Clears the selection. */
    public void clearTracker() {
        setTarget(null);
    }

    /** @return the selected shape, or null */
    public ScribbleShape getSelectedShape() {
        return tracker != null ? tracker.getTarget() : null;
    }

    @Override
    public ScribbleShape findShapeByCoordination(float x, float y) {
        RectF bounds = new RectF();
        // Searches from the last shape drawn, so the topmost shape under the point wins.
        for (int i = shapes.size() - 1; i >= 0; i--) {
            ScribbleShape shape = shapes.get(i);
            shape.computeBounds(bounds, true);
            if (bounds.contains(x, y)) {
                return shape;
            }
        }
        return null;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == tracker || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ScribbleShape shape : shapes) {
            shape.draw(canvas);
        }
        if (pen != null && !pen.isEmpty()) {
            pen.draw(canvas);
        }
        if (tracker != null) {
            tracker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // On the down event the tracker decides whether it takes the whole gesture. If it
            // does, every later event goes to it until up or cancel.
            mTracking = tracker != null && tracker.onTouch(this, event);
            mDownX = mLastX = event.getX();
            mDownY = mLastY = event.getY();
            // Down is always consumed; otherwise the view would get none of the later events of
            // the gesture.
            return true;
        }
        if (mTracking) {
            tracker.onTouch(this, event);
            // Tracking ends on up or cancel, so the next down decides afresh.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTracking = false;
            }
            invalidate();
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float x2 = event.getX();
                float y2 = event.getY();
                if (pen == null) {
                    // The pen is created on the first move and then reused; it is reset after each
                    // stroke.
                    pen = new ScribbleShape(null, null, Color.BLACK, 4.0f);
                }
                if (pen.isEmpty()) {
                    // A stroke begins only after the finger moved 10 pixels, so taps draw nothing.
                    if (Math.hypot(x2 - mDownX, y2 - mDownY) < 10.0) {
                        return true;
                    }
                    // The stroke starts at the down point, not at the point where the threshold
                    // was crossed, so its start is kept.
                    pen.moveTo(mDownX, mDownY);
                    mLastX = mDownX;
                    mLastY = mDownY;
                    // Starting a stroke clears the selection.
                    clearTracker();
                }
                // Each segment ends three quarters of the way to the new point, which smooths
                // the curve.
                float cx = (mLastX + x2) / 2.0f;
                float cy = (mLastY + y2) / 2.0f;
                // Example: from (0,0) to a new point (8,0), the controls are (0,0) and (4,0) and
                // the segment ends at (6,0). The rest is drawn by the next segment, or by the
                // lineTo on up.
                pen.cubicTo(mLastX, mLastY, cx, cy, (cx + x2) / 2.0f, (cy + y2) / 2.0f);
                mLastX = x2;
                mLastY = y2;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (pen != null && !pen.isEmpty()) {
                    // Finishes the last quarter up to the last move point.
                    pen.lineTo(mLastX, mLastY);
                    // A stroke ending near its start is closed so it can be filled.
                    if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) <= 20.0) {
                        pen.close();
                    }
                    // The shape is built before pen.reset(), which empties pen for the next
                    // stroke.
                    ScribbleShape shape = new ScribbleShape(pen, pen.getFillColor(), pen.getLineColor(), pen.getLineWidth());
                    pen.reset();
                    insertShape(shape);
                    // The new shape becomes the selected one.
                    setTarget(shape);
                    updateUndoRedoAfterAddShape(shape);
                } else {
                    // A tap selects the shape under it, or none.
                    setTarget(findShapeByCoordination(event.getX(), event.getY()));
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the unfinished stroke without adding a shape.
                if (pen != null) {
                    pen.reset();
                }
                invalidate();
                return true;
            // Other actions are consumed and ignored.
            default:
                return true;
        }
    }
}
