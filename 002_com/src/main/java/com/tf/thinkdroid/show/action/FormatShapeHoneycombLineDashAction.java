/*
 * Applies a chosen dash pattern to the stroke of each selected shape that can have one. onClick
 * packs this action's own ID as the selection, with an OK result and a request to close the popup,
 * and passes it to action. selectionToData turns the chosen resource ID into a pair of dash style
 * and end cap style. commit builds one stroked LineFormat from that pair and assigns it to every
 * stroke-capable target inside a single drawing undo edit.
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
public final class FormatShapeHoneycombLineDashAction extends FormatShapeAction {

    public FormatShapeHoneycombLineDashAction(ShowEditorActivity showEditorActivity, int actionID) {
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
        int[] dash =  (int[])newValue;

        // Returns false with nothing changed when there are no targets or the data does not hold
        // both values.
        if (targets == null || targets.isEmpty() || dash == null || dash.length <= 1)
            return hasDesc;

        LineFormat format = new LineFormat();
        format.setStroked(true);
        format.setDashStyle(dash[0]);
        format.setEndCapStyle(dash[1]);

        ShowUndoSupport undoSupport = null;
        // Undo grouping happens only when the host is a ShowEditorActivity; otherwise the shapes
        // change without an undo edit.
        if (getActivity() instanceof ShowEditorActivity) {
            undoSupport =  ((ShowEditorActivity)getActivity()).getUndoSupport();
            undoSupport.drawingUndoManager.beginEdit();
        }

        for (IShape shape : (List<IShape>)targets) {
            if (ShapeTypeUtils.canHaveStroke(shape)) {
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

        // The action type extra is set only when at least one shape was changed.
        if (hasDesc)
            setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());

        if (undoSupport != null) {
            undoSupport.drawingUndoManager.endEdit();
            undoSupport.drawingUndoManager.postEdit();
        }

        return hasDesc;
    }

    @Override
    protected final Object selectionToData(Object selection) {
        Integer index = (Integer)selection;
        int[] value = new int[2];
        // A null selection leaves the array at {0, 0}, and an unknown ID yields null, which commit
        // rejects. For example the dash item gives {6, 2}: dash style 6 with end cap style 2.
        if (index != null) {
            int idx =  (index.intValue());
            if (idx == R.id.show_action_format_shape_line_dash_solid) {
                value[0] = 0;
                value[1] = 2;
            } else if (idx == R.id.show_action_format_shape_line_dash_round_dot) {
                value[0] = 2;
                value[1] = 0;
            } else if (idx == R.id.show_action_format_shape_line_dash_square_dot) {
                value[0] = 2;
                value[1] = 2;
            } else if (idx == R.id.show_action_format_shape_line_dash_dash) {
                value[0] = 6;
                value[1] = 2;
            } else if (idx == R.id.show_action_format_shape_line_dash_dash_dot) {
                value[0] = 8;
                value[1] = 2;
            } else if (idx == R.id.show_action_format_shape_line_dash_long_dash) {
                value[0] = 7;
                value[1] = 2;
            } else if (idx == R.id.show_action_format_shape_line_dash_long_dash_dot) {
                value[0] = 9;
                value[1] = 2;
            } else if (idx == R.id.show_action_format_shape_line_dash_long_dash_dot_dot) {
                value[0] = 10;
                value[1] = 2;
            } else {
                value = null;
            }
        }

        return value;
    }
}
