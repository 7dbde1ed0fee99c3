/*
 * Sets the outline color and opacity of the selected shapes. commit builds one LineFormat from the
 * chosen color and opacity. It gives that format to each shape that can have a stroke, and groups
 * the changes into one drawing undo edit when the activity is a ShowEditorActivity.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatShapeLineColorAction extends FormatShapeColorAction {

	public FormatShapeLineColorAction(ShowEditorActivity systemEditor, int id) {
		super(systemEditor, R.id.show_action_format_shape_line_color);
	}
	
	@Override
	protected int getSchemeIndexForAutomaticColor() {
		return 1;
	}
	
	@Override
	protected boolean commit(List<IShape> targets, MSOColor data, float opacity, Extras extras) {
        LineFormat lf = new LineFormat(false);
        // An opacity of zero or below turns the outline off instead of drawing it fully
        // transparent; for example, 0.5 keeps a half-opaque line, while 0 removes the stroke and
        // the color is not set.
        if (opacity > 0) {
        	lf.setStroked(true);
        	lf.setType(0);
        	lf.setColor(data);
        	lf.setOpacity(opacity);
        	
        }  else {
        	lf.setStroked(false);
        }
                
        ShowUndoSupport undoSupport = null;
        // For any other activity no undo edit is opened, and endEdit and postEdit below run only
        // when beginEdit did.
        if (getActivity() instanceof ShowEditorActivity) {
        	undoSupport = ((ShowEditorActivity) getActivity()).getUndoSupport();
        	undoSupport.drawingUndoManager.beginEdit();
		}
        
        int size = targets.size();
        
        boolean modified = false;
        for (int i = 0; i < size; i++) {
            IShape shape = targets.get(i);
            if (ShapeTypeUtils.canHaveStroke(shape)) {
                // If it is defined, it is not shared.
                // That means, there is no shared LineFormat property in Shape.
                if (shape.isDefined(IShape.LINE_FORMAT)) {
                    shape.setLineFormat(lf);
                } else {
                    shape.setLineFormat((LineFormat) lf.copyFormat());
                }
                // modified reports whether at least one shape could take a stroke, not whether its
                // color actually differed.
                modified = true;
            }
        }
        
        if (modified) {
            setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());
        }
        
        if (undoSupport != null) {
        	undoSupport.drawingUndoManager.endEdit();
        	undoSupport.drawingUndoManager.postEdit();
		}
        
        return modified;

	}

}
