/*
 * Moves each target shape one step toward the back of the active slide's shape list by swapping it
 * with its lower neighbour. Targets are the non-null entries of the activity's active shapes.
 * showContent passes the selection straight to onDecision with no UI, and selectionToData yields
 * null. commit does all swaps between beginEdit and endEdit on the drawing undo manager, followed
 * by postEdit.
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

public final class ShapeBringBackward extends FormatShapeAction<Object, Object> {

    public ShapeBringBackward(ShowEditorActivity activity, int actionID) {
        super(activity, actionID);
    }

    @Override
    protected boolean commit(List<IShape> shapes, Object data, TFAction.Extras extras) {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        IShapeList shapeList = activity.getActiveSlide().getShapeList();
        boolean modify = false;
        
        // A null or empty target list skips the undo calls entirely and returns false.
        if (shapes != null && !shapes.isEmpty()) {
            ShowUndoSupport support = activity.getUndoSupport();
            support.drawingUndoManager.beginEdit();

            int length = shapes.size();
            for (int index = 0; index < length; index++) {
                IShape selectedShape = shapes.get(index);
                int matchedIndex = shapeList.indexOf(selectedShape);

                // Index 0 is already the back, and a shape whose lower neighbour is selected stays
                // put. The result depends on target order: in [A,B,C] with B and C selected,
                // targets [B,C] give [B,A,C] then [B,C,A]. Targets [C,B] skip C and give only
                // [B,A,C].
                if (matchedIndex != 0) {
                    if(shapeList.get(matchedIndex - 1).isSelected())
                    	continue;
                    
                    IShape targetShape = shapeList.get(matchedIndex - 1);
                    shapeList.set(matchedIndex - 1, selectedShape);
                    shapeList.set(matchedIndex, targetShape);

                    // Becomes true once any swap happens, so the return value reports whether the
                    // list changed.
                    modify = true;
                }
            }

            support.drawingUndoManager.endEdit();
            support.drawingUndoManager.postEdit();
        }
        return modify;
    }

    @Override
    protected List<IShape> getTargets() {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        List<IShape> targets = new ArrayList<IShape>();
        IShapeList shapes = activity.getActiveShapes();
        int size = shapes.size();
        for (int i = 0; i < size; i++) {
            IShape shape = shapes.get(i);
            if (shape != null) {
                targets.add(shape);
            }
        }
        return targets;
    }

    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }

    @Override
    protected void showContent(Context context, Object selection) {
        onDecision(selection);
    }
}
