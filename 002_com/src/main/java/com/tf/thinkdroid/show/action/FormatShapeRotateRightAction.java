/*
 * Adds 90 degrees to the rotation of each targeted shape that allows rotation, and uses -90
 * instead for shapes mirrored on exactly one axis. getTargets collects the non-null active shapes.
 * showContent hands its data straight to onDecision without building a popup. commit applies the
 * change to every target inside one drawing-undo edit and reports whether any shape changed.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.ArrayList;
import java.util.List;

public final class FormatShapeRotateRightAction extends FormatShapeAction<Object, Object> {
    public FormatShapeRotateRightAction(final ShowEditorActivity activity, final int resId) {
        super(activity, resId);
    }
    
    @Override
    protected boolean commit(List<IShape> targets, Object data, TFAction.Extras extras) {
        boolean isModified = false;
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        ShowUndoSupport undoSupport = activity.getUndoSupport();
        undoSupport.drawingUndoManager.beginEdit();
        for (IShape target : targets) {
            if (target.isRotateOK()) {
                double angle = 90; // CW
                // XOR is true only when exactly one flip is set, and then the angle becomes -90.
                // With both flips or neither flip set, 90 is kept.
                if (target.isFlipH() ^ target.isFlipV()) {
                    angle = -90; // CCW
                }
                // Java's % keeps the sign of the left operand, so 300 + 90 = 390 gives 30, while
                // 30 - 90 = -60 stays -60 and does not wrap to 300.
                target.setRotation((target.getRotation() + angle) % 360);
                
                isModified = true;
            }
        }
        // The edit is closed and posted even when no target allowed rotation and commit returns
        // false.
        undoSupport.drawingUndoManager.endEdit();
        undoSupport.drawingUndoManager.postEdit();
        
        return isModified;
    }
    
    @Override
    protected List<IShape> getTargets() {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        final List<IShape> list = new ArrayList<IShape>();
        final IShapeList activeShapeList = activity.getActiveShapes();
        for (int j = 0; j < activeShapeList.size(); j++) {
            final IShape anIShape = activeShapeList.get(j);
            // Null slots in the active list are skipped, so targets holds only real shapes.
            if (anIShape != null) {
                list.add(anIShape);
            }
        }
        return list;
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
        onDecision(data);
    }
}
