/*
 * A scrolling drawing surface that keeps a list of strokes and paints them on an inner view, with
 * the stroke being drawn on top of them and a tracker view above that marking the selected stroke.
 * Touches on the pad go to ScribblePadInputHandler, which builds a stroke in drawDummy and then
 * calls addShape and select to commit it. The tracker's target is the only selection that the
 * delete and colour methods act on. Colour changes go to both the selection and drawDummy, so
 * later strokes take the last chosen colours. checkSelectedShapeChanged pushes the selected
 * stroke's colours to the hosting activity's toolbar.
 */
package com.tf.thinkdroid.scribblepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.TrackerView;

import java.util.ArrayList;
import java.util.List;

/** An implementation of {@link IScribbleView}. */
public class ScribblePad extends TFScrollView implements IScribbleView {

    /**
     * Paints the committed strokes in list order, so later strokes cover earlier ones, then paints
     * the in-progress drawDummy over all of them.
     */
    private final class PadView extends View {

        public PadView(Context ctx) {
            super(ctx);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (ScribbleShape shape : shapes)
                shape.draw(canvas);
            if (!drawDummy.isEmpty())
                drawDummy.draw(canvas);
        }
    }

    private final ScribblePadInputHandler inputHandler;

    /**
     * Its target is the current selection; getSelectedShapes, removeSelectedShapes, clearSelection
     * and checkSelectedShapeChanged all read or reset it.
     */
    private final ShapeBoundsTracker<ScribbleShape> tracker;

    /** A temporary shape used to mimic drawing. */
    final ScribbleShape drawDummy;

    // Height of drawing pad.
    final int padHeight;

    // Width of drawing pad.
    final int padWidth;

    // The shapes in the pad.
    private final List<ScribbleShape> shapes =
            new ArrayList<ScribbleShape>(4);

    /**
     * Creates a new ScribblePad.
     *
     * @param ctx the context
     * @param width the width of the pad. (set to between 4 and 4096)
     * @param height the height of the pad. (set to between 4 and 4096)
     */
    public ScribblePad(Context ctx, int width, int height) {
        super(ctx);
        setBackgroundColor(Color.WHITE);
        // From API level 11 on, the whole pad is drawn through a software layer.
        if(Build.VERSION.SDK_INT >= 11)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Clamps both sides into 4..4096, e.g. a requested width of 5000 becomes 4096 and a width
        // of 0 becomes 4.
        width = Math.max(4, Math.min(width, 4096));
        height = Math.max(4, Math.min(height, 4096));

        ScribbleShapeBoundsAdapter adapter =
                new ScribbleShapeBoundsAdapter(this);

        ShapeBoundsTracker<ScribbleShape> tracker =
                new ShapeBoundsTracker<ScribbleShape>(ctx, adapter);
        TrackerView trackerView = new TrackerView(ctx);
        trackerView.setTracker(tracker);

        // The stroke view and the tracker view are given the same size in one FrameLayout, so
        // tracker and shape coordinates line up; the tracker is added second and so draws above
        // the strokes.
        View shapeView = new PadView(ctx);
        FrameLayout target = new FrameLayout(ctx);
        target.addView(shapeView, width, height);
        target.addView(trackerView, width, height);

        addView(target, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ScribblePadInputHandler inputHandler =
                new ScribblePadInputHandler(this);
        // The handler listens on the scroll view itself, not on the inner views, so it sees raw
        // touches and must add the scroll offset itself.
        setOnTouchListener(inputHandler);

        this.padWidth = width;
        this.padHeight = height;
        this.inputHandler = inputHandler;
        this.tracker = tracker;
        // The dummy starts empty with no fill, a black line and width 10; the handler copies these
        // values into every committed stroke, so they are the defaults for new strokes.
        this.drawDummy =
                new ScribbleShape(null, null, Color.BLACK, 10.0f);
    }

    /**
     * Returns a list of zero or one element, since the tracker holds a single target.
     */
    private List<ScribbleShape> getSelectedShapes() {
        List<ScribbleShape> result = new ArrayList<ScribbleShape>(1);
        ScribbleShape selected = getTrackerTarget();
        if (selected != null)
            result.add(selected);
        return result;
    }

    private ScribbleShape getTrackerTarget() {
        return tracker.getTarget();
    }

    final void addShape(ScribbleShape s) {
        shapes.add(s);
        invalidate();
    }

    /**
     * Requires the pad's context to be a ScribblePadActivity, since the cast below throws for any
     * other context. Null colours on either side count as 0 before comparing.
     */
    public final void checkSelectedShapeChanged() {
        ScribbleShape selected = getTrackerTarget();
        if ((selected != null) && (drawDummy != null)) {
            Integer dummyFillColor = drawDummy.getFillColor();
            Integer dFillColor = dummyFillColor == null ? 0 : dummyFillColor;
            Integer dummyLineColor = drawDummy.getLineColor();
            Integer dLineColor = dummyLineColor == null ? 0 : dummyLineColor;

            Integer selectedFillColor = selected.getFillColor();
            Integer sFillColor = selectedFillColor == null ? 0 : selectedFillColor;
            Integer selectedLineColor = selected.getLineColor();
            Integer sLineColor = selectedLineColor == null ? 0 : selectedLineColor;

            // The toolbar is updated only on a mismatch, e.g. a dummy line colour of black against
            // a selected stroke with a red line; a dummy fill of null against a selected fill of
            // null gives 0 and 0 and no update.
            if (dFillColor.equals(sFillColor) == false || dLineColor.equals(sLineColor) == false) {
            	ScribblePadActivity scribbleActivity = (ScribblePadActivity) getContext();
            	scribbleActivity.updateToolbars(sFillColor, sLineColor);
            }
        }
    }

    final void clearSelection() {
        tracker.setTarget(null);
        invalidate();
    }

    /**
     * Finds shape by x and y.
     *
     * @param x the x
     * @param y the y
     *
     * @return the {@link ScribbleShape}, null if not found.
     */
    @Override
    public final ScribbleShape findShapeByCoordination(float x, float y) {
        // Scans from the last shape to the first, so the topmost (last drawn) shape wins where
        // bounds overlap. The hit test uses the bounding rectangle, so a point in an empty corner
        // of a curved stroke's box still selects it.
        int i;
        if ((i = shapes.size()) > 0) {
            ScribbleShape shape;
            RectF bounds = new RectF();
            for (--i; i >= 0; i--) {
                shape = shapes.get(i);
                shape.computeBounds(bounds, true);
                if (bounds.contains(x, y)) return shape;
            }
        }
        return null;
    }

    public final int getMode() {
        return inputHandler.getMode();
    }

    /**
     * Returns null, not an empty array, when the pad has no shapes.
     */
    public final ScribbleShape[] getShapes() {
        ScribbleShape[] result = null;
        int count;
        if ((count = shapes.size()) > 0) {
            result = new ScribbleShape[count];
            shapes.toArray(result);
        }
        return result;
    }

    public final boolean isEmpty() {
        return shapes.isEmpty();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clears the inherited flag after a layout pass that had it set, so it stays set for at
        // most one pass handled here.
        if (mUpdateScrollOnLayout)
            setUpdateScrollOnLayout(false);
    }

    public final void removeSelectedShapes() {
        for (ScribbleShape selected : getSelectedShapes()) {
            // A shape is removed only when it is still in the list; the tracker target is cleared
            // only if it is that shape, and the pad repaints once per removed shape.
            if ((selected != null) && (shapes.contains(selected)) &&
                    (shapes.remove(selected))) {
                if (selected.equals(getTrackerTarget()))
                    tracker.setTarget(null);
                invalidate();
            }
        }
    }

    final void select(ScribbleShape shape) {
        tracker.setTarget(shape);
    }

    /**
     * The colour also goes to drawDummy so the next stroke uses it; a null colour means no fill
     * for the selection and for new strokes.
     */
    public void setFillColorToSelectedShapes(Integer color) {
        for (ScribbleShape selected : getSelectedShapes()) {
            selected.setFillColor(color);
        }
        drawDummy.setFillColor(color);
        invalidate();
    }

    /**
     * As with fill, a null colour means no outline; a shape with neither colour is drawn with the
     * dashed placeholder paint.
     */
    public void setLineColorToSelectedShapes(Integer color) {
        for (ScribbleShape selected : getSelectedShapes()) {
            selected.setLineColor(color);
        }
        drawDummy.setLineColor(color);
        invalidate();
    }

    /**
     * Mode numbers are the handler's: 0 consumes touches without drawing, 1 draws, 2 is set during
     * a scale gesture.
     */
    public void setMode(int mode) {
        inputHandler.setMode(mode);
    }
}
