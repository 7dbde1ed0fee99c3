package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Tracks the bounds of a shape: draws a frame with four corner handles and, when the shape can be
 * rotated, a rotation handle above it. Dragging inside the frame moves it, a corner handle resizes
 * it and the rotation handle rotates it; when the touch ends the change goes to the
 * {@link Adapter}, which changes the shape.
 * <p>
 * Modes: 0 none, 1 move, 2 top-left, 3 top-right, 4 bottom-right, 5 bottom-left corner, 6 rotate.
 *
 * @param <T> the type of the tracked shape
 */
public class ShapeBoundsTracker<T> extends Tracker<T> {

    /** Connects the tracker to the shapes of a document. */
    public interface Adapter<T> {

        /** @return the shape at the point (view coordinates), or null */
        Object findShapeAt(float x, float y);

        /** @return the shape's bounds in view coordinates */
        RectF getShapeBounds(T shape);

        /** @return the shape's rotation in degrees, clockwise */
        float getShapeRotation(T shape);

        /** @return whether the shape can be rotated */
        boolean isRotatationChangeable(T shape);

        /** Changes the shape's bounds. */
        void onBoundsChanged(T shape, RectF originalBounds, RectF boundsToBeChanged);

        /** Changes the shape's rotation. */
        void onRotationChanged(T shape, float originalAngle, float angleToBeChanged);
    }

    private static final int FRAME_COLOR = 0xFF0064FF;
    private static final int HANDLE_FILL_COLOR = 0xFFFFFFFF;

    private final Adapter<T> adapter;

    /** extra distance, in pixels, within which a touch still hits a handle */
    private final int tolerance;

    private final int handleLength;
    private final int handleRadius;
    private final float minimumSize;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** the tracker's current bounds */
    protected RectF bounds = new RectF();
    /** the bounds when the touch started */
    protected RectF downBounds = new RectF();
    /** the tracker's current rotation, in degrees */
    protected float rotation;
    /** the rotation when the touch started */
    protected float downRotation;
    /** the distance moved since the touch started */
    protected float dx;
    protected float dy;

    public ShapeBoundsTracker(Context context, Adapter<T> adapter) {
        this(context, adapter, Math.round(8 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * @param tolerance extra distance, in pixels, within which a touch still hits a handle
     */
    public ShapeBoundsTracker(Context context, Adapter<T> adapter, int tolerance) {
        super(context);
        this.adapter = adapter;
        this.tolerance = Math.max(0, tolerance);
        float density = context.getResources().getDisplayMetrics().density;
        this.handleLength = Math.round(6 * density);
        this.handleRadius = Math.round(24 * density);
        this.minimumSize = 4 * density;

        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(FRAME_COLOR);
        framePaint.setStrokeWidth(Math.max(1f, density));
        handlePaint.setStyle(Paint.Style.FILL);
    }

    public Adapter<T> getAdapter() {
        return adapter;
    }

    /** @return the half size of a corner handle, in pixels */
    protected final int getHandleLength() {
        return handleLength;
    }

    /** @return the distance of the rotation handle above the frame, in pixels */
    protected final int getHandleRadius() {
        return handleRadius;
    }

    /**
     * Sets the target and places the tracker on its bounds.
     */
    @Override
    public void setTarget(T newTarget) {
        super.setTarget(newTarget);
        updateTracker(newTarget);
    }

    /**
     * Sets as the target the shape at the point, or none.
     */
    @SuppressWarnings("unchecked")
    public void setTarget(float x, float y) {
        setTarget((T) toTarget(adapter.findShapeAt(x, y)));
    }

    /**
     * @return the target made of a shape found at a point
     */
    protected Object toTarget(Object shape) {
        return shape;
    }

    /**
     * Places the tracker on the bounds and rotation of the shape; null empties it.
     */
    public void updateTracker(T shape) {
        if (shape == null) {
            rotation = 0;
            setTrackerBounds(0, 0, 0, 0);
            return;
        }
        rotation = adapter.getShapeRotation(shape);
        RectF shapeBounds = adapter.getShapeBounds(shape);
        if (shapeBounds != null) {
            setTrackerBounds(shapeBounds);
        }
    }

    protected final void setTrackerBounds(RectF r) {
        setTrackerBounds(r.left, r.top, r.right, r.bottom);
    }

    /**
     * Sets the tracker's bounds; the drawable's bounds take in the handles.
     */
    protected void setTrackerBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
        int margin = handleLength + handleRadius;
        setBounds((int) Math.floor(left - margin), (int) Math.floor(top - margin),
                (int) Math.ceil(right + margin), (int) Math.ceil(bottom + margin));
        invalidateSelf();
    }

    /**
     * Maps a point into the frame of bounds unrotated around their centre.
     */
    private static float[] unrotate(float x, float y, RectF b, float rot) {
        float[] p = { x, y };
        if (rot != 0) {
            double rad = Math.toRadians(-rot);
            float cx = b.centerX();
            float cy = b.centerY();
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            float px = x - cx;
            float py = y - cy;
            p[0] = (float) (cx + px * cos - py * sin);
            p[1] = (float) (cy + px * sin + py * cos);
        }
        return p;
    }

    private boolean near(float x, float y, float hx, float hy) {
        float reach = handleLength + tolerance;
        return Math.abs(x - hx) <= reach && Math.abs(y - hy) <= reach;
    }

    /**
     * @return the mode a touch at the point starts on a frame of the bounds and rotation: the
     *         handle or the inside it hits, or 0
     */
    protected final int hitTest(float px, float py, RectF b, float rot, boolean rotatable) {
        if (b.isEmpty()) {
            return 0;
        }
        float[] p = unrotate(px, py, b, rot);
        float x = p[0];
        float y = p[1];
        if (rotatable && near(x, y, b.centerX(), b.top - handleRadius)) {
            return 6;
        }
        if (near(x, y, b.left, b.top)) {
            return 2;
        }
        if (near(x, y, b.right, b.top)) {
            return 3;
        }
        if (near(x, y, b.right, b.bottom)) {
            return 4;
        }
        if (near(x, y, b.left, b.bottom)) {
            return 5;
        }
        RectF hit = new RectF(b);
        hit.inset(-tolerance, -tolerance);
        return hit.contains(x, y) ? 1 : 0;
    }

    /**
     * @return the mode a touch at the event's point starts: the handle or the inside of the frame
     *         it hits, or 0
     */
    protected int getTargetMode(MotionEvent e) {
        if (target == null) {
            return 0;
        }
        return hitTest(e.getX(), e.getY(), bounds, rotation, adapter.isRotatationChangeable(target));
    }

    /**
     * @return the rotation, in degrees from 0 to 360, of a frame whose rotation handle is dragged
     *         to the event's point
     */
    protected final float rotationAt(RectF b, MotionEvent e) {
        // The handle sits straight above the centre, so an angle of -90 degrees is no rotation.
        double angle = Math.toDegrees(Math.atan2(e.getY() - b.centerY(), e.getX() - b.centerX())) + 90;
        float r = (float) angle;
        while (r < 0) {
            r += 360;
        }
        while (r >= 360) {
            r -= 360;
        }
        return r;
    }

    /**
     * Moves (mode 1) or resizes by a corner (modes 2 to 5) the bounds by the distance mx, my given
     * on the screen, for a frame rotated by rot.
     */
    protected final void moveOrResize(int mode, RectF from, float rot, float mx, float my, RectF out) {
        if (mode != 1 && rot != 0) {
            // A resize works in the frame of the unrotated shape.
            double rad = Math.toRadians(-rot);
            float rx = (float) (mx * Math.cos(rad) - my * Math.sin(rad));
            float ry = (float) (mx * Math.sin(rad) + my * Math.cos(rad));
            mx = rx;
            my = ry;
        }
        float left = from.left;
        float top = from.top;
        float right = from.right;
        float bottom = from.bottom;
        switch (mode) {
            case 1:
                left += mx;
                right += mx;
                top += my;
                bottom += my;
                break;
            case 2:
                left = Math.min(left + mx, right - minimumSize);
                top = Math.min(top + my, bottom - minimumSize);
                break;
            case 3:
                right = Math.max(right + mx, left + minimumSize);
                top = Math.min(top + my, bottom - minimumSize);
                break;
            case 4:
                right = Math.max(right + mx, left + minimumSize);
                bottom = Math.max(bottom + my, top + minimumSize);
                break;
            case 5:
                left = Math.min(left + mx, right - minimumSize);
                bottom = Math.max(bottom + my, top + minimumSize);
                break;
            default:
                break;
        }
        out.set(left, top, right, bottom);
    }

    /**
     * Works out {@link #dx} and {@link #dy}, the distance from the touch's start to its current
     * point.
     */
    protected void calculateMotionDistance(MotionEvent e1, MotionEvent e2) {
        dx = e2.getX() - e1.getX();
        dy = e2.getY() - e1.getY();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        downBounds.set(bounds);
        downRotation = rotation;
        setMode(getTargetMode(e));
        return mode != 0;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mode < 1 || mode > 6 || target == null) {
            return false;
        }
        if (mode == 6) {
            rotation = rotationAt(downBounds, e2);
            invalidateSelf();
            return true;
        }
        calculateMotionDistance(e1, e2);
        RectF moved = new RectF();
        moveOrResize(mode, downBounds, rotation, dx, dy, moved);
        setTrackerBounds(moved);
        return true;
    }

    /**
     * Gives the change made by the touch to the adapter.
     */
    @Override
    public boolean onUp(MotionEvent e) {
        boolean changed = false;
        T shape = this.target;
        if (shape != null) {
            if (mode == 6) {
                if (rotation != downRotation) {
                    adapter.onRotationChanged(shape, downRotation, rotation);
                    changed = true;
                }
            } else if (mode >= 1 && mode <= 5) {
                if (!bounds.equals(downBounds)) {
                    adapter.onBoundsChanged(shape, new RectF(downBounds), new RectF(bounds));
                    changed = true;
                }
            }
            if (changed) {
                updateTracker(shape);
            }
        }
        setMode(0);
        return changed;
    }

    /**
     * A tap selects the shape under it (or none).
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        setTarget(e.getX(), e.getY());
        return target != null;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (target != null && getTargetMode(e) != 0) {
            showContextMenu(e);
        }
    }

    /**
     * Shows the context menu of the target; this base has none.
     *
     * @return true when a menu was shown
     */
    protected boolean showContextMenu(MotionEvent e) {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (target == null || bounds.isEmpty()) {
            return;
        }
        drawFrame(canvas, bounds, rotation, adapter.isRotatationChangeable(target));
    }

    /**
     * Draws a frame with its corner handles and, when rotatable, its rotation handle.
     */
    protected final void drawFrame(Canvas canvas, RectF b, float rot, boolean rotatable) {
        canvas.save();
        if (rot != 0) {
            canvas.rotate(rot, b.centerX(), b.centerY());
        }
        canvas.drawRect(b, framePaint);
        if (rotatable) {
            float cx = b.centerX();
            float hy = b.top - handleRadius;
            canvas.drawLine(cx, b.top, cx, hy, framePaint);
            drawHandle(canvas, cx, hy, true);
        }
        drawHandle(canvas, b.left, b.top, false);
        drawHandle(canvas, b.right, b.top, false);
        drawHandle(canvas, b.right, b.bottom, false);
        drawHandle(canvas, b.left, b.bottom, false);
        canvas.restore();
    }

    private void drawHandle(Canvas canvas, float x, float y, boolean round) {
        handlePaint.setColor(round ? FRAME_COLOR : HANDLE_FILL_COLOR);
        if (round) {
            canvas.drawCircle(x, y, handleLength, handlePaint);
        } else {
            canvas.drawRect(x - handleLength, y - handleLength, x + handleLength, y + handleLength, handlePaint);
            canvas.drawRect(x - handleLength, y - handleLength, x + handleLength, y + handleLength, framePaint);
        }
    }
}
