/*
 * Rotates each selected shape by a quarter turn without showing a dialog. showContent passes data
 * straight to onDecision. getTargets supplies the non-null active shapes, and commit changes the
 * rotation of each shape that allows it, inside one drawing undo edit. The popup is kept open so
 * the action can be repeated.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.ArrayList;
import java.util.List;

public final class FormatShapeRotateLeftAction extends FormatShapeAction<Object, Object> {

    public FormatShapeRotateLeftAction(ShowEditorActivity systemEditor, int id) {
        super(systemEditor, id);
    }
    
    @Override
    protected void showContent(Context context, Object data) {
        onDecision(data);
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }
    
    @Override
    protected void setPopupCloseExtra(Extras extras) {
        extras.put("thinkdroid.action.closepopup", false);
    }
    
    @Override
    protected List<IShape> getTargets() {
        // The direct cast means getTargets and commit need the activity to be a
        // ShowEditorActivity.
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        List<IShape> list = new ArrayList<IShape>();
        
        IShapeList shapes = activity.getActiveShapes();
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.get(i);
            // Null entries are dropped so that commit can call methods on every target.
            if(shape != null){
                list.add(shape);
            }
        }
        
        return list;
    }
    
    @Override
    protected boolean commit(List<IShape> targets, Object data, Extras extras) {
        ShowUndoSupport undoSupport = ((ShowEditorActivity)getActivity()).getUndoSupport();
        boolean modified = false;
        
        // The undo edit is opened and closed even when no target allows rotation.
        undoSupport.drawingUndoManager.beginEdit();
        for (IShape target : targets) {
            if (target.isRotateOK()) {
                // A shape flipped in exactly one direction turns the other way
                double rotate = -90.0d;
                boolean flipH = target.isFlipH();
                boolean flipV = target.isFlipV();
                
                if (flipH ^ flipV) {
                    rotate = 90.0d;
                }
                
                rotate += target.getRotation();
                // Java's % keeps the sign of the left operand. So 0 unflipped gives -90, -300
                // gives -390 % 360 = -30, and 30 flipped horizontally gives 120.
                target.setRotation(rotate % 360d);
                
                modified = true;
            }
        }
        undoSupport.drawingUndoManager.endEdit();
        undoSupport.drawingUndoManager.postEdit();
        return modified;
    }
}
