/*
 * Records one change to a scribble shape, either a move/resize between two rectangles or a change
 * of rotation angle, and replays it as a matrix applied to the shape. The type field decides which
 * pair of fields is used. Redo maps old to new, and undo builds the reverse mapping by swapping
 * the arguments. After each transform, the undo/redo button state and the tracker in the
 * direct-draw panel are refreshed.
 */
package com.tf.thinkdroid.show.undo.edit;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.scribblepad.ScribbleUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;
import com.tf.thinkdroid.show.view.ScribbleSlideView;

public class ShowScribbleShapeBoundsEdit extends SUndoableEdit {
    private static final long serialVersionUID = 1L;

    private static final int TRANSFORM = 1;
    private static final int ROTATION = 2;

    /**
     * The shape whose bounds are edited.
     */
    private ScribbleShape shape;

    //below fields are used for rotation
    private float from_rotation;
    private float to_rotation;

    //below fields are used for transformation
    private RectF from;
    private RectF to;

    /**
     * Either TRANSFORM or ROTATION, fixed by whichever constructor ran; it decides which fields
     * redo and undo read.
     */
    private int type;

    /**
     * Constructor for rotation change
     */
    public ShowScribbleShapeBoundsEdit (
            ShowEditorActivity activity,
            ScribbleShape shape,
            float from_rotation,
            float to_rotation) {
        super(activity);

        this.shape = shape;
        this.from_rotation = from_rotation;
        this.to_rotation = to_rotation;
        type = ROTATION;
    }
    /**
     * Constructor for shape bounds change
     */
    public ShowScribbleShapeBoundsEdit (
            ShowEditorActivity activity,
            ScribbleShape shape,
            RectF from,
            RectF to) {
        super(activity);

        this.shape = shape;
        this.from = from;
        this.to = to;
        type = TRANSFORM;

    }

    private void updateTracker() {
        // The panel looked up by id is cast to ScribbleSlideView, so it must be that view type
        // while the edit is replayed.
        ScribbleSlideView view = (ScribbleSlideView) activity.findViewById(R.id.show_ui_directdraw_panel);
        view.updateTracker(shape);
    }

    private void updateUndoRedoButtons() {
        activity.getModeHandler().updateUndoSupportState(activity.getWidgetStateDelegator(), true);
    }

    @Override
    public final void redo() {
        super.redo();

        Matrix matrix;

        if (type == TRANSFORM) {
            matrix = ScribbleUtils.createMatrix(from, to);
        } else { // type == ROTATION
            // Any type other than TRANSFORM is handled as rotation, which covers the two values
            // the constructors can set.
            matrix = ScribbleUtils.createRotationChangedMatrix(shape, from_rotation, to_rotation);
        }

        shape.transform(matrix);
        updateUndoRedoButtons();
        updateTracker();
    }

    @Override
    public final void undo() {
        super.undo();

        Matrix matrix;

        if (type == TRANSFORM) {
            // Swapping the arguments gives the reverse mapping, from the new rectangle back to the
            // old one.
            matrix = ScribbleUtils.createMatrix(to, from);
        } else { // type == ROTATION
            matrix = ScribbleUtils.createRotationChangedMatrix(shape, to_rotation, from_rotation);
        }

        shape.transform(matrix);
        updateUndoRedoButtons();
        updateTracker();
    }
}
