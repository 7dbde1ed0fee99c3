/*
 * Copies each shape in the current selection onto the active sheet, then makes the copies the new
 * selection.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class DuplicateShape extends AbstractShapeAction {
    public DuplicateShape(TFActivity activity, int res){
        super(activity, R.id.calc_act_duplicate_shape);
    }
    
    @Override
    protected final void doShapeAction(TFAction.Extras extras){
        CVSheet sheet = getActivity().getBook().getActiveSheet();
        IShapeList targetObjs = getActivity().getSelectedShapes().rangeSelected();
        IShapeList aList = sheet.getShapeList();
        int size = targetObjs.size();
        IShapeList selectedList = new ShapeRange();
        // Selection-change notices are blocked around the loop, which deselects each original and
        // selects each copy one by one.
        fireEvent(this, "blockShapeSelectionChange", null, true);
        for(int i = 0; i < size; i++){
            IShape shape = targetObjs.get(i);
            shape.setSelected(false);
            IShape copiedShape = shape.copy();
            // Each copy gets a new ID from the sheet's counter and has its bounds adjusted by the
            // activity before it is added to the list.
            copiedShape.setShapeID(sheet.increaseLastShapeID());                
            getActivity().adjustBounds(copiedShape);
            aList.add(copiedShape);
            copiedShape.setSelected(true);
            selectedList.add(copiedShape);
        }
        fireEvent(this, "blockShapeSelectionChange", null, false);
        getActivity().setSelectedShapes(selectedList);
    }
}
