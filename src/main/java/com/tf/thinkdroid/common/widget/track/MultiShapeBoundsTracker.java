package com.tf.thinkdroid.common.widget.track;

import java.util.ArrayList;
import java.util.Collections;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;

/**
 * Tracks the bounds of several shapes at once; the target is an {@link IShapeList}. Each shape has
 * its own frame ({@link TrackerBoundsData}). Dragging inside a frame moves all of them; a handle
 * resizes or rotates the shape it belongs to. When the touch ends the changes go to the
 * {@link MultiShapeBoundsAdapter}.
 * <p>
 * Mode 8 is the multi-selection mode: a tap adds the shape under it to the target or takes it
 * out.
 *
 * @param <T> the type of the target, an {@link IShapeList}
 */
public class MultiShapeBoundsTracker<T> extends ShapeBoundsTracker<T> {

    /** The frame of one tracked shape. */
    public static class TrackerBoundsData {
        public RectF bounds;
        public float rotation;
        public boolean rotatable;

        public TrackerBoundsData(RectF bounds, float rotation, boolean rotatable) {
            this.bounds = bounds;
            this.rotation = rotation;
            this.rotatable = rotatable;
        }

        TrackerBoundsData copy() {
            // Copies the bounds, so a snapshot does not follow later changes to the frame.
            return new TrackerBoundsData(new RectF(bounds), rotation, rotatable);
        }
    }

    /** Connects the tracker to the shapes of a document, one shape or a list at a time. */
    public interface MultiShapeBoundsAdapter extends ShapeBoundsTracker.Adapter {

        /** Changes the bounds of the shapes; the lists hold a frame per shape, in order. */
        void onBoundsChanged(IShapeList shapes, ArrayList<TrackerBoundsData> originFrameList,
                ArrayList<TrackerBoundsData> afterFrameList);

        /** Changes the rotations of the shapes; the lists hold a frame per shape, in order. */
        void onRotationChanged(IShapeList shapes, ArrayList<TrackerBoundsData> originRotList,
                ArrayList<TrackerBoundsData> afterRotList);
    }

    protected final MultiShapeBoundsAdapter multiShapeBoundsAdapter;

    /** the frames of the target's shapes, in order */
    protected ArrayList<TrackerBoundsData> trackerBoundsDatas = new ArrayList<TrackerBoundsData>();

    /** the frames when the touch started */
    private final ArrayList<TrackerBoundsData> downBoundsDatas = new ArrayList<TrackerBoundsData>();

    /** index of the frame whose handle or inside the touch hit; -1 when none */
    protected int lastTargetBoundsIndex = -1;

    /** whether the current touch began with a long press */
    protected boolean isLongPressed;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public MultiShapeBoundsTracker(Context context, MultiShapeBoundsAdapter adapter, int tolerance) {
        // The adapter is passed up as the base adapter type and also kept here for the list
        // callbacks.
        super(context, (ShapeBoundsTracker.Adapter) adapter, tolerance);
        this.multiShapeBoundsAdapter = adapter;
    }

    private IShapeList targetList() {
        return (IShapeList) target;
    }

    /**
     * A shape found at a point becomes a list holding only it.
     */
    @Override
    protected Object toTarget(Object shape) {
        // No shape gives no target.
        if (shape == null) {
            return null;
        }
        if (shape instanceof IShapeList) {
            return shape;
        }
        // A single shape becomes a range of one; a list is used as it is.
        return new ShapeRange(Collections.singletonList((IShape) shape));
    }

    /**
     * Sets the frame of the shape at the index.
     *
     * @param bounds the frame's bounds
     * @param index the shape's index in the target
     * @param rotatable whether the frame shows a rotation handle
     */
    protected final void setTrackerBoundsData(RectF bounds, int index, boolean rotatable) {
        // Pads with empty frames up to the index. For example, with 2 frames and index 4, empty
        // frames 2 and 3 are added and frame 4 is set.
        while (trackerBoundsDatas.size() <= index) {
            trackerBoundsDatas.add(new TrackerBoundsData(new RectF(), 0, false));
        }
        TrackerBoundsData data = trackerBoundsDatas.get(index);
        // Copied, so later changes to the caller's rect do not move the frame.
        data.bounds = new RectF(bounds);
        data.rotatable = rotatable;
        updateUnionBounds();
    }

    private void updateUnionBounds() {
        RectF union = null;
        // RectF.union ignores empty rects, so empty frames do not widen the union. With no frames
        // the bounds are zero.
        for (TrackerBoundsData data : trackerBoundsDatas) {
            if (union == null) {
                union = new RectF(data.bounds);
            } else {
                union.union(data.bounds);
            }
        }
        if (union == null) {
            setTrackerBounds(0, 0, 0, 0);
        } else {
            setTrackerBounds(union);
        }
    }

    /**
     * Places a frame on each shape of the target.
     */
    @Override
    public void updateTracker(T targets) {
        // The frames are rebuilt, one per shape. onScroll and onUp compare their count with the
        // touch's snapshot.
        trackerBoundsDatas.clear();
        IShapeList list = (IShapeList) targets;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                IShape shape = list.get(i);
                RectF b = multiShapeBoundsAdapter.getShapeBounds(shape);
                // A shape without bounds gets an empty frame, which is not drawn.
                trackerBoundsDatas.add(new TrackerBoundsData(b != null ? new RectF(b) : new RectF(),
                        multiShapeBoundsAdapter.getShapeRotation(shape),
                        multiShapeBoundsAdapter.isRotatationChangeable(shape)));
            }
        }
        // Each frame keeps its own rotation, so the rotation of the whole tracker is 0.
        rotation = 0;
        updateUnionBounds();
    }

    @Override
    protected int getTargetMode(MotionEvent e) {
        // Reset, so a touch that hits nothing leaves no index from an earlier touch.
        lastTargetBoundsIndex = -1;
        if (target == null) {
            return 0;
        }
        // The frames are hit from the last (topmost) one.
        for (int i = trackerBoundsDatas.size() - 1; i >= 0; i--) {
            TrackerBoundsData data = trackerBoundsDatas.get(i);
            int m = hitTest(e.getX(), e.getY(), data.bounds, data.rotation, data.rotatable);
            if (m != 0) {
                lastTargetBoundsIndex = i;
                return m;
            }
        }
        return 0;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The snapshot is taken before super.onDown, so it holds the frames as they were at the
        // touch.
        downBoundsDatas.clear();
        for (TrackerBoundsData data : trackerBoundsDatas) {
            downBoundsDatas.add(data.copy());
        }
        boolean ret = super.onDown(e);
        // In mode 8 the down is always reported as handled, even when no frame is hit.
        if (mode == 8) {
            return true;
        }
        return ret;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only modes 1 to 6 drag. If the frames were rebuilt during the touch, the snapshot no
        // longer matches them and the scroll is ignored.
        if (mode < 1 || mode > 6 || target == null || downBoundsDatas.size() != trackerBoundsDatas.size()) {
            return false;
        }
        // Mode 1 moves every frame by the same distance, each from where it was at the touch.
        if (mode == 1) {
            calculateMotionDistance(e1, e2);
            for (int i = 0; i < trackerBoundsDatas.size(); i++) {
                // Every move starts from the snapshot, not the last position, so successive scroll
                // events do not add up.
                moveOrResize(1, downBoundsDatas.get(i).bounds, 0, dx, dy, trackerBoundsDatas.get(i).bounds);
            }
        } else if (lastTargetBoundsIndex >= 0 && lastTargetBoundsIndex < trackerBoundsDatas.size()) {
            TrackerBoundsData down = downBoundsDatas.get(lastTargetBoundsIndex);
            TrackerBoundsData data = trackerBoundsDatas.get(lastTargetBoundsIndex);
            if (mode == 6) {
                // Mode 6 sets the hit frame's rotation from the finger position.
                data.rotation = rotationAt(down.bounds, e2);
            } else {
                calculateMotionDistance(e1, e2);
                moveOrResize(mode, down.bounds, down.rotation, dx, dy, data.bounds);
            }
        }
        updateUnionBounds();
        return true;
    }

    /**
     * Gives the changes made by the touch to the adapter.
     */
    @Override
    public boolean onUp(MotionEvent e) {
        boolean changed = false;
        IShapeList list = targetList();
        if (list != null && downBoundsDatas.size() == trackerBoundsDatas.size()) {
            // The after-frames are copies, so the adapter gets lists the tracker will not change
            // later.
            ArrayList<TrackerBoundsData> before = new ArrayList<TrackerBoundsData>(downBoundsDatas);
            ArrayList<TrackerBoundsData> after = new ArrayList<TrackerBoundsData>();
            for (TrackerBoundsData data : trackerBoundsDatas) {
                after.add(data.copy());
            }
            // Mode 6 reports only rotations and modes 1 to 5 only bounds; any other mode reports
            // nothing.
            if (mode == 6) {
                for (int i = 0; i < before.size(); i++) {
                    if (before.get(i).rotation != after.get(i).rotation) {
                        changed = true;
                    }
                }
                if (changed) {
                    multiShapeBoundsAdapter.onRotationChanged(list, before, after);
                }
            } else if (mode >= 1 && mode <= 5) {
                for (int i = 0; i < before.size(); i++) {
                    if (!before.get(i).bounds.equals(after.get(i).bounds)) {
                        changed = true;
                    }
                }
                if (changed) {
                    multiShapeBoundsAdapter.onBoundsChanged(list, before, after);
                }
            }
            if (changed) {
                // After a change, the frames are read back from the shapes, so they show what the
                // adapter applied.
                updateTracker(target);
            }
        }
        // Mode 8 lasts beyond the touch; every other mode ends with it.
        if (mode != 8) {
            setMode(0);
        }
        // Cleared so the next touch starts from a fresh snapshot.
        downBoundsDatas.clear();
        return changed;
    }

    /**
     * In the multi-selection mode a tap adds the shape under it to the target or takes it out;
     * otherwise it selects that shape alone.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mode == 8) {
            Object found = multiShapeBoundsAdapter.findShapeAt(e.getX(), e.getY());
            // A tap on no shape leaves the target as it is.
            if (found instanceof IShape) {
                ArrayList<IShape> shapes = new ArrayList<IShape>();
                IShapeList list = targetList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        shapes.add(list.get(i));
                    }
                }
                // A shape already in the target is taken out; otherwise it is added at the end,
                // where it is hit first.
                if (!shapes.remove(found)) {
                    shapes.add((IShape) found);
                }
                // Taking out the last shape clears the target.
                setTarget(shapes.isEmpty() ? null : (T) new ShapeRange(shapes));
            }
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public void draw(Canvas canvas) {
        if (target == null) {
            return;
        }
        for (TrackerBoundsData data : trackerBoundsDatas) {
            // Empty frames are not drawn.
            if (!data.bounds.isEmpty()) {
                drawFrame(canvas, data.bounds, data.rotation, data.rotatable);
            }
        }
    }
}
