/*
 * Removes each selected shape from the active sheet's shape list, working from a copy of the
 * selection, then redraws the selection and refreshes the UI.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.ArrayList;

public final class DeleteShape extends AbstractShapeAction {
    public DeleteShape(TFActivity activity, int res){
        super(activity, R.id.calc_act_delete_shape);
    }
    
    @Override
    protected final void doShapeAction(TFAction.Extras extras){
        CalcEditorActivity act = getActivity();
        CVSheet sheet = act.getBook().getActiveSheet();
        IShapeList targetObjs = act.getBookView().getSelectedShape();
        int size = targetObjs.size();
        // copy the selection first, since deselecting shapes changes it
        ArrayList<IShape> shapes = new ArrayList<IShape>(size);
        for(int i = 0; i < size; ++i){
            shapes.add(targetObjs.get(i));
        }
        IShapeList shapeList = sheet.getShapeList();
        for(int i = 0; i < size; ++i){
            IShape shape = shapes.get(i);
            // Each shape is deselected before it is removed from the list.
            shape.setSelected(false);
            shapeList.remove(shape);
        }
        // showSelection and refreshUI run once after the loop, covering the whole batch of removed
        // shapes.
        act.getBookView().showSelection(true);
        act.refreshUI();
    }
}
