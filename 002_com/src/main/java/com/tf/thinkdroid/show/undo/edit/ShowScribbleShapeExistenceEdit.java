/*
 * Records that scribble shapes were added to or removed from the direct-draw panel, repeats that
 * on redo and reverses it on undo. With ADDITION, redo inserts each shape and makes it the target,
 * and undo removes them. Every other type does the opposite. Both directions then refresh the
 * undo/redo buttons and point the tracker at the first shape.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;
import com.tf.thinkdroid.show.view.ScribbleSlideView;

public class ShowScribbleShapeExistenceEdit extends SUndoableEdit {
    private static final long serialVersionUID = 1L;

    private static final int ADDITION = 1;
    private static final int BATCH_INCLUDING_DEL = 2;

    private ScribbleShape shapes[];
    /**
     * Compared only against ADDITION, so any other value, not just BATCH_INCLUDING_DEL, is
     * replayed as a removal.
     */
    private int type;

    /**
     * Constructor for a single shape
     */
    public ShowScribbleShapeExistenceEdit(
            ShowEditorActivity activity,
            ScribbleShape shape,
            int type) {
        super(activity);

        shapes = new ScribbleShape[1];
        shapes[0] = shape;
        this.type = type;
    }

    /**
     * Constructor for deleting shapes
     */
    public ShowScribbleShapeExistenceEdit(
            ShowEditorActivity activity,
            ScribbleShape shapes[],
            int type) {
        super(activity);

        this.shapes = shapes;
        // The type argument is ignored here; an array always records a removal batch.
        this.type = BATCH_INCLUDING_DEL;
    }

    private void updateUndoRedoButtons() {
        activity.getModeHandler().updateUndoSupportState(activity.getWidgetStateDelegator(), true);
    }

    @Override
    public final void redo() {
        super.redo();

        ScribbleSlideView view = (ScribbleSlideView) activity.findViewById(R.id.show_ui_directdraw_panel);

        for (ScribbleShape shape : shapes) {
            if (type == ADDITION) {
                view.insertShape(shape);
                // setTarget runs for each shape in turn, so when several shapes are inserted, the
                // last one ends as the target.
                view.setTarget(shape);
            } else {
                view.removeShape(shape);
            }
        }

        updateUndoRedoButtons();
        // shapes[0] is read, so the array must hold at least one shape.
        view.updateTracker(shapes[0]);
    }

    @Override
    public final void undo() {
        super.undo();

        ScribbleSlideView view = (ScribbleSlideView) activity.findViewById(R.id.show_ui_directdraw_panel);

        for (ScribbleShape shape : shapes) {
            if (type == ADDITION) {
                view.removeShape(shape);
            } else {
                view.insertShape(shape);
                view.setTarget(shape);
            }
        }

        updateUndoRedoButtons();
        view.updateTracker(shapes[0]);
    }
}
