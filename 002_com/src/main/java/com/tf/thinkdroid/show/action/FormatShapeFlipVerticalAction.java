/*
 * Flips the active shapes of the show editor upside down without opening any content view.
 * getTargets gathers the non-null active shapes, and selectionToData yields null. showContent
 * hands that null straight to onDecision, so the FormatShapeAction flow goes on to commit with no
 * choice by the user in between. commit toggles the vertical flip flag on each target that allows
 * rotation, and it puts all the toggles into one drawing undo edit.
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

/**
 * @see com.tf.thinkdroid.common.app.TFAction
 */
public final class FormatShapeFlipVerticalAction extends FormatShapeAction<Object, Object> {

    public FormatShapeFlipVerticalAction(ShowEditorActivity showEditorActivity, int actionID) {
        super(showEditorActivity, actionID);
    }

    @Override
    protected final List<IShape> getTargets() {
        ShowEditorActivity showEditorActivity = (ShowEditorActivity)getActivity();
        ArrayList<IShape> shapeList = new ArrayList<IShape>();
        IShapeList activeShapes = showEditorActivity.getActiveShapes();
        // Null entries are dropped so commit can call methods on every target without a check.
        for(int i = 0 ; i < activeShapes.size() ; i++) {
            IShape shape = activeShapes.get(i);
            if(shape != null) {
                shapeList.add(shape);
            }
        }
        return shapeList;
    }

    @Override
    protected final Object selectionToData(Object selection) {
        return null;
    }

    @Override
    protected final void setPopupCloseExtra(TFAction.Extras extras) {
        extras.put("thinkdroid.action.closepopup", false);
    }

    @Override
    protected final void showContent(Context context, Object data) {
        onDecision(data);
    }

    @Override
    protected final boolean commit(List<IShape> targets, Object data, Extras extras) {
        boolean result = false;
        ShowEditorActivity showEditorActivity =  (ShowEditorActivity)getActivity();
        ShowUndoSupport undoSupport = showEditorActivity.getUndoSupport();
        // beginEdit before the loop and endEdit and postEdit after it make every flip a single
        // undo step; postEdit runs even when no shape could be flipped.
        undoSupport.drawingUndoManager.beginEdit();
        for(IShape shape : targets) {
            // Shapes that refuse rotation, such as groups holding media or host control shapes
            // (see FormatShapeGroupAction.group), are skipped and leave result unchanged.
            if(shape.isRotateOK()) {
                shape.setFlipV(!shape.isFlipV());
                result = true;
            }
        }
        undoSupport.drawingUndoManager.endEdit();
        undoSupport.drawingUndoManager.postEdit();
        return result;
    }
}
