/*
 * Splits one selected GroupShape on the active sheet back into its child shapes. ungroup detaches
 * each child, turns its group-relative ChildBounds into absolute model bounds using the group's
 * sheet rectangle, and makes the sheet its container. doIt replaces the group in the sheet's shape
 * list with the returned children at the group's position and selects them. It then fires a change
 * event and posts a CalcUnGroupUndoableEdit.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.CalcUnGroupUndoableEdit;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.Rectangle;

/**
 * 도형그리기 group 해제
 */
public final class FormatShapeUnGroup extends CalcEditorAction {
	
	public FormatShapeUnGroup(TFActivity activity, int actionId) {
		super(activity, R.id.calc_act_format_shape_UnGroup);
	}

	public final static ShapeRange ungroup(GroupShape group, BookView bookView, Sheet sheet){

		SheetViewGuide svg = bookView.getSheetViewGuide();
		Rectangle groupBounds = svg.modelToSheet((CVShapeBounds) group
				.getBounds(), false);

		ShapeRange utemp = new ShapeRange(group.getChildren());

		for (int i = 0; i < utemp.size(); i++) {
			IShape shape = utemp.get(i);

			// Each child's bounds must be a ChildBounds. toRectangle scales them against the
			// group's sheet rectangle, and sheetToModel turns the result back into model bounds.
			group.removeChild(shape);
			Rectangle bounds = ((ChildBounds) shape.getBounds())
					.toRectangle(groupBounds);

			shape.setContainer(sheet);
			shape.setBounds(svg.sheetToModel(bounds, false));
		}
		
		return utemp;
	}

	/** {@inheritDoc} */
    @Override
    protected final void doIt(TFAction.Extras extras) {
        CalcEditorActivity activity = getActivity();
        Sheet sheet = (Sheet) activity.getBook().getActiveSheet();
        ShapeRange shapeList = (ShapeRange) sheet.getShapeList();
        ShapeRange selected = activity.getSelectedShapes().rangeSelected();

        // Only a selection of exactly one shape is handled, and the cast below requires that shape
        // to be a GroupShape.
        if (selected.size() != 1) {
			return;
		}

		GroupShape gsp = (GroupShape) selected.get(0);
		gsp.setSelected(false);

		BookView bookView = activity.getBookView();
		ShapeRange utemp = ungroup(gsp, bookView, sheet);
		int index = shapeList.indexOf(gsp);
		shapeList.remove(index);

		// Children keep their order and take the group's old slot, so a group at index 3 with two
		// children puts them at 3 and 4.
		for (int i = 0; i < utemp.size(); i++) {
			IShape shape = utemp.get(i);
			// Controls are made non-rotatable, as FormatShapeGroup.group does for groups that
			// contain them.
			if (shape instanceof CVHostControlShape) {
				// 컨트롤은 회전금지.
				shape.setRotateOK(false);
			}
			shapeList.add(index + i, shape);

			shape.setSelected(true);
		}

		activity.fireEvent(CVMutableEvent.obtain(this,
				"changeShapeGroup", null, null));
        activity.getDrawingUndoManager().postEdit(
        		new CalcUnGroupUndoableEdit(activity, sheet, gsp, utemp));
        checkUndoRedoUIState();
    }
}
