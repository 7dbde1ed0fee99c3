/*
 * Widens the outline of each selected strokable shape by a fixed step when its button is clicked,
 * with no dialog. onClick fills the extras and calls action. commit then changes each shape's own
 * LineFormat and sets it back on the shape, inside one drawing undo edit when the activity is a
 * ShowEditorActivity.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.view.View;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatShapeLineWidthThickerAction extends FormatShapeAction {

    public FormatShapeLineWidthThickerAction(ShowEditorActivity systemEditor, int id) {
        super(systemEditor, R.id.show_action_format_shape_line_width_thicker);
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }
    
    @Override
    public void onClick(View v) {
        Extras extras = new Extras(1);
        // commit does not read this value, and selectionToData returns null.
        setExtraSelected(extras, "what?");
        setExtraResultCode(extras, Activity.RESULT_OK);
        // False keeps the popup open, so the button can be pressed repeatedly.
        setExtraClosePopup(extras, false);
        
        action(extras);
    }
    
    /** A degree of increasing line width */
    private final double DEGREE = 0.25d;
    /**
     * The limit is checked before the step is added, so a width can end slightly above it. For
     * example, 31.9 becomes 32.15, while 32.0 stays unchanged and does not count as modified.
     */
    private final double MAX_WIDTH = 32.0d;
    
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
                    Double width = lineformat.getWidth();
                    if (width < MAX_WIDTH) {
                        // Turning the stroke on lets an unstroked outline show up at its old width
                        // plus the step.
                        lineformat.setStroked(true);
                        width += DEGREE;  
                        lineformat.setWidth(width);
                        target.setLineFormat(lineformat);
                        modified = true;
                    }
                }
            }
            
            // Only shapes that were below the limit set modified, so a selection already at the
            // limit reports no change.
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
