/*
 * Applies a preset style, chosen in a popup, to the selected shapes. showContent builds the style
 * popup for this action's id. commit later reads an intent and a result code from the extras. Only
 * when the result is RESULT_OK does it take the "shapeStyle" extra, map it through
 * ShapeStyleViewFactory.getShapeStyle and apply it to every shape in one drawing-undo edit. A
 * successful change also tags the extras with the SHAPE_STYLE action type.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.popup.ShapeStyleViewFactory;
import com.tf.thinkdroid.drawing.util.ShapeStyleUtil;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatShapeStyleAction extends FormatShapeAction {
    public FormatShapeStyleAction(final ShowEditorActivity activity, final int resId) {
        // The resId argument is ignored, and the action always registers under the shape-style id.
        super(activity, R.id.show_action_format_shape_style);
    }
    
    @Override
    protected boolean commit(List list, Object data, TFAction.Extras extras) {
        boolean isModified = false;
        
        // A null or empty list returns false and leaves the extras untouched.
        if (list != null && !list.isEmpty()) {
            Intent intent = getExtraIntent(extras);
            Integer resultCode = getExtraResultCode(extras);
            
            // All three checks must pass: a missing intent, a missing result code or a cancelled
            // result skips the styling but still reaches the isModified check below.
            if (intent != null && resultCode != null && resultCode.intValue() == Activity.RESULT_OK) {
                // When the extra is absent, -1 is passed on to getShapeStyle as it is.
                int shapeStyle = intent.getIntExtra ("shapeStyle", -1);
                
                IShape[] shapes = (IShape[]) list.toArray(new IShape[list.size()]);
                ShowUndoSupport undoSupport = ((ShowEditorActivity)getActivity()).getUndoSupport();
                undoSupport.drawingUndoManager.beginEdit();
                
                for (int i = 0; i < shapes.length; i++) {
                    // The same mapped style is looked up again for each shape.
                    ShapeStyleUtil.adjustShapeStyle(shapes[i], ShapeStyleViewFactory.getShapeStyle(shapeStyle));
                    isModified = true;
                }
                
                if (undoSupport != null) {
                    undoSupport.drawingUndoManager.endEdit();
                    undoSupport.drawingUndoManager.postEdit();
                }
                
            }
            
            // The action type is set only when RESULT_OK arrived and at least one shape was
            // styled.
            if (isModified) {
                setExtraActionType( extras, ShowAction.ShowActionType.SHAPE_STYLE.toString() );
            }
        }
        
        return isModified;
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }

    @Override
    protected void setPopupCloseExtra(TFAction.Extras extras) {
        // Sets the close-popup extra to false for this action.
        extras.put("thinkdroid.action.closepopup", false);
    }    
    
    @Override
    protected void showContent(Context context, Object data) {
        // Builds the style popup instead of calling onDecision, so nothing is committed at this
        // point.
        ShapeStyleViewFactory.createPopupView(getActivity(), mActionID);
        mActivity.getActionbarManager().getSubContainer();
    }
}
