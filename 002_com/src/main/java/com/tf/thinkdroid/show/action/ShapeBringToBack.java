/*
 * Sends the target shapes to the back of the active slide's shape list, keeping the order of the
 * target list. Targets are the non-null active shapes, and showContent hands the selection
 * straight to onDecision. The moves run between beginEdit and endEdit on the drawing undo manager,
 * followed by postEdit.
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

public final class ShapeBringToBack extends FormatShapeAction<Object, Object> {

    public ShapeBringToBack(ShowEditorActivity activity, int actionID) {
        super(activity, actionID);
    }

    @Override
    protected boolean commit(List<IShape> shapes, Object data, TFAction.Extras extras) {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        IShapeList shapeList = activity.getActiveSlide().getShapeList();
        boolean modify = false;
        
        if (shapes != null && !shapes.isEmpty()) {
            ShowUndoSupport support = activity.getUndoSupport();
            support.drawingUndoManager.beginEdit();

            int length = shapes.size();
            for (int index = 0; index < length; index++) {
                IShape selectedShape = shapes.get(index);
                // Each shape is removed and reinserted at its own index in the target list, so the
                // targets fill slots 0 to n-1. For example, [A,B,C,D] with targets [C,A]: C moves
                // to slot 0, giving [C,A,B,D], and then A moves to slot 1, which leaves the list
                // unchanged.
                shapeList.remove(selectedShape);
                shapeList.add(index, selectedShape);
                // Set for every target even when its slot does not change, so any non-empty list
                // returns true.
                modify = true;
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
