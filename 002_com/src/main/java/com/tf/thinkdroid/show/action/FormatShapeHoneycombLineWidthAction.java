/*
 * Reads and sets the stroke width of the selected shapes, and exchanges the width with the
 * selection view as text. getData reports the width shared by all stroke-capable shapes,
 * dataToSelection turns it into a string, and the static selectionToData parses the chosen string
 * back into a Float. commit applies that width as one stroked LineFormat inside a single drawing
 * undo edit, and the popup stays open afterwards.
 */
package com.tf.thinkdroid.show.action;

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
public final class FormatShapeHoneycombLineWidthAction extends FormatShapeAction {

    public FormatShapeHoneycombLineWidthAction(ShowEditorActivity showEditorActivity, int actionID) {
        // The actionID argument is not used; the thicker-line resource ID is always registered.
        super(showEditorActivity, R.id.show_action_format_shape_line_width_thicker);
    }

    /**
     * Parses the selection text; null or text that is not a number gives null, which commit treats
     * as nothing to apply.
     */
    private static Float selectionToData(final String selection) {
        if (selection == null) {
            return null;
        }

        try {
            return Float.parseFloat(selection);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /*
     * change the value into the proper String object for selection.
     */
    @Override
    protected final Object dataToSelection(Object data) {
        Float fValue =  (Float)data;

        // When the shapes share no width, 0.75 is shown, so the selection reads "0.75".
        if(fValue == null) {
            fValue = Float.valueOf(0.75f);
        }

        return new String(fValue.toString());
    }

    @Override
    protected final Object getData(List shapes) {
        if (shapes == null || shapes.isEmpty())
            return null;

        Float width = null;

        for (IShape shape : (List<IShape>)shapes) {
            if (ShapeTypeUtils.canHaveStroke(shape)) {
                LineFormat format = shape.getLineFormat();
                // An unstroked line counts as width 0. For example widths 1.5 and 1.5 give 1.5,
                // while 1.5 together with an unstroked shape gives null; shapes that cannot have a
                // stroke are skipped, and if none can, the result is null.
                Float currWidth = Float.valueOf((float)(format.isStroked() ? format.getWidth() : 0));

                if (width == null) {
                    width = currWidth;
                } else if (!width.equals(currWidth)) {
                    return null;
                }
            }
        }

        return width;
    }

    @Override
    protected final Object selectionToData(Object selection) {
        return selectionToData((String)selection);
    }
    @Override
    protected final void setPopupCloseExtra(TFAction.Extras extras) {
        extras.put("thinkdroid.action.closepopup", false);
    }

    @Override
    protected final boolean commit(List targets, Object newValue, Extras extras) {
        boolean hasDesc = false;
        Float width =  (Float)newValue;

        if (targets == null || targets.isEmpty() || width == null)
            return hasDesc;

        LineFormat format = new LineFormat();

        ShowUndoSupport undoSupport = null;
        if (getActivity() instanceof ShowEditorActivity) {
            undoSupport =  ((ShowEditorActivity)getActivity()).getUndoSupport();
            undoSupport.drawingUndoManager.beginEdit();
        }

        format.setStroked(true);
        // Negative widths are clamped to 0, so -2 is applied as 0.
        format.setWidth(width.floatValue() < 0 ? 0 : width.floatValue());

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

        // The new value extra carries width as it was received, before the clamp above.
        if (hasDesc) {
            setExtraNewValue(extras, width);
            setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());
        }

        if (undoSupport != null) {
            undoSupport.drawingUndoManager.endEdit();
            undoSupport.drawingUndoManager.postEdit();
        }

        return hasDesc;
    }
}
