/*
 * Sets the arrowheads at both ends of the selected lines to one of eleven preset combinations.
 * onClick sends this action's own ID as the selection, with an OK result and a request to close
 * the popup, through action. selectionToData maps the chosen resource ID to a start and end
 * arrowhead pair. commit writes that pair into one stroked LineFormat and applies it to every
 * arrow-capable target, with all changes in a single drawing undo edit.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.view.View;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

/**
 * @see com.tf.thinkdroid.common.app.TFAction
 */
public final class FormatShapeHoneycombLineEndAction extends FormatShapeAction {

    public FormatShapeHoneycombLineEndAction(ShowEditorActivity showEditorActivity, int actionID) {
        super(showEditorActivity, actionID);
    }

    @Override
    public final void onClick(View view) {
        Extras extras = new Extras(1);
        setExtraSelected(extras, mActionID);
        setExtraResultCode(extras, Activity.RESULT_OK);
        setExtraClosePopup(extras, true);
        action(extras);
    }

    @Override
    protected final boolean commit(List targets, Object newValue, Extras extras) {
        boolean hasDesc = false;
        int[] endHead =  (int[])newValue;

        // Returns false with nothing changed when there are no targets or the data does not hold
        // both arrowhead values.
        if (targets == null || targets.isEmpty() || endHead == null || endHead.length <= 1) {
            return hasDesc;
        }

        LineFormat format = new LineFormat();
        format.setStroked(true);
        format.setStartArrowHead(endHead[0]);
        format.setEndArrowHead(endHead[1]);

        ShowUndoSupport undoSupport = null;
        // Undo grouping happens only inside a ShowEditorActivity; under any other host the line
        // formats change without an undo edit.
        if (getActivity() instanceof ShowEditorActivity) {
            undoSupport =  ((ShowEditorActivity)getActivity()).getUndoSupport();
            undoSupport.drawingUndoManager.beginEdit();
        }
        for (IShape shape : (List<IShape>)targets) {
            // Shapes that cannot carry arrows are skipped and do not count toward the result.
            if (ShapeTypeUtils.canHaveArrow(shape)) {
                // Shapes that already define a line format receive the format object itself, and
                // the rest receive copyFormat() of it.
                if (shape.isDefined(IShape.LINE_FORMAT)) {
                    shape.setLineFormat(format);
                } else {
                    shape.setLineFormat((LineFormat)format.copyFormat());
                }
                hasDesc = true;
            }
        }

        // The action type extra is set only when at least one shape received the arrowheads.
        if (hasDesc) {
            setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());
        }

        if (undoSupport != null) {
            undoSupport.drawingUndoManager.endEdit();
            undoSupport.drawingUndoManager.postEdit();
        }

        return hasDesc;
    }

    @Override
    protected final Object selectionToData(Object selection) {
        Integer index = (Integer)selection;
        int value[] = new int[2];

        // Index 0 is the start arrowhead and index 1 the end arrowhead; for example style 02 gives
        // {0, 5} and style 08 gives {3, 1}. A null selection leaves {0, 0}, and an ID outside the
        // eleven styles yields null, which commit rejects.
        if (index != null) {
            int idx =  (index.intValue());
            if (idx == R.id.show_action_format_shape_line_end_style_01) {
                value[0] = 0;
                value[1] = 0;
            } else if (idx == R.id.show_action_format_shape_line_end_style_02) {
                value[0] = 0;
                value[1] = 5;
            } else if (idx == R.id.show_action_format_shape_line_end_style_03) {
                value[0] = 5;
                value[1] = 0;
            } else if (idx == R.id.show_action_format_shape_line_end_style_04) {
                value[0] = 5;
                value[1] = 5;
            } else if (idx == R.id.show_action_format_shape_line_end_style_05) {
                value[0] = 0;
                value[1] = 1;
            } else if (idx == R.id.show_action_format_shape_line_end_style_06) {
                value[0] = 1;
                value[1] = 0;
            } else if (idx == R.id.show_action_format_shape_line_end_style_07) {
                value[0] = 1;
                value[1] = 1;
            } else if (idx == R.id.show_action_format_shape_line_end_style_08) {
                value[0] = 3;
                value[1] = 1;
            } else if (idx == R.id.show_action_format_shape_line_end_style_09) {
                value[0] = 4;
                value[1] = 1;
            } else if (idx == R.id.show_action_format_shape_line_end_style_10) {
                value[0] = 3;
                value[1] = 3;
            } else if (idx == R.id.show_action_format_shape_line_end_style_11) {
                value[0] = 4;
                value[1] = 4;
            } else {
                value = null;
            }
        }

        return value;
    }
}
