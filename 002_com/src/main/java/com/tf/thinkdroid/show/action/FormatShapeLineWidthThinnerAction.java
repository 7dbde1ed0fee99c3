/*
 * Narrows the outline of each selected strokable shape by a fixed step when its button is clicked,
 * with no dialog. onClick fills the extras and calls action. commit lowers each shape's own
 * LineFormat width, clamped at zero, and sets the format back on the shape. It does this inside
 * one drawing undo edit when the activity is a ShowEditorActivity.
 */
package com.tf.thinkdroid.show.action;

import android.view.View;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatShapeLineWidthThinnerAction extends FormatShapeAction {

    public FormatShapeLineWidthThinnerAction(ShowEditorActivity systemEditor, int id) {
        super(systemEditor, R.id.show_action_format_shape_line_width_thinner);
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }
    
    @Override
    public void onClick(View v) {
        Extras extras = new Extras(1);
        // commit does not read this value, and selectionToData returns null.
        setExtraSelected(extras, "what...?");        
        setExtraClosePopup(extras, false);
        
        action(extras);
    }
    
    /** A degree of decreasing line width */
    private final double DEGREE = 0.25d;
    
    @SuppressWarnings("rawtypes")
    @Override
    protected boolean commit(List targets, Object data, Extras extras) {
        if(targets != null && !targets.isEmpty()) {
            boolean modified = false;
        
            ShowUndoSupport undoSupport = null;
            if (getActivity() instanceof ShowEditorActivity) {
            	undoSupport = ((ShowEditorActivity) getActivity()).getUndoSupport();
            	undoSupport.drawingUndoManager.beginEdit();
            }
            
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                IShape target = (IShape) targets.get(i);
                if (ShapeTypeUtils.canHaveStroke(target)) {
                    LineFormat lineformat = target.getLineFormat();
                    // For example, 1.0 becomes 0.75, while 0.1 gives -0.15, which the check below
                    // clamps to 0.0.
                    Double width = lineformat.getWidth() - DEGREE;
                    // The stroke is turned on even when the width reaches zero.
                    lineformat.setStroked(true);
                    if (width < 0) {
                        width = 0.0;
                    }
                    lineformat.setWidth(width);
                    target.setLineFormat(lineformat);
                    // Every strokable shape counts as modified, including one already at width
                    // zero.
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
        
        return false;
    }
}
