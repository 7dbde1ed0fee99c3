/*
 * Groups two or more selected drawing shapes on the active sheet into one new GroupShape. doIt
 * checks the selection, takes each selected shape out of the sheet's shape list, creates the group
 * with a fresh shape ID and calls group(). group() computes the group's bounds and rewrites each
 * child's bounds relative to the group. The group is then inserted where the last removed shape
 * was and selected, a change event is fired, and a CalcGroupUndoableEdit is posted so the grouping
 * can be undone.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.CalcGroupUndoableEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * 도형그리기 group 
 */
public final class FormatShapeGroup extends CalcEditorAction {
	
	public FormatShapeGroup(TFActivity activity, int actionId) {
		super(activity, R.id.calc_act_format_shape_Group);
	}

	/**
	 * Bounds are merged in sheet coordinates through the SheetViewGuide. Every shape's bounds must
	 * be a CVShapeBounds for the casts to succeed.
	 */
	public static void group(BookView bookView, GroupShape group, ShapeRange shapes){
		Rectangle bounds = null;
    	
    	SheetViewGuide svg = bookView.getSheetViewGuide();
    	
    	for (int i = 0; i < shapes.size(); i++) {
    		IShape shape = shapes.get(i);  		
    		CVShapeBounds sb = (CVShapeBounds) shape.getBounds();
    		Rectangle b = svg.modelToSheet(sb, false);
    		
    		double angle = shape.getRotation();
			// A shape turned by a quarter or three quarters of a turn covers its rectangle with
			// the sides swapped. Rotating the rectangle 90 degrees about its centre swaps width
			// and height, so 100 by 40 becomes 40 by 100 around the same centre, and the union
			// covers what is drawn.
			if ((angle >= 45.0d && angle < 135.0d)
					|| (angle >= 225.0d && angle < 315.0d)) {
				AffineTransform at = AffineTransform.getRotateInstance(
						Math.PI / 2, b.getCenterX(), b.getCenterY());
				GeneralPath gp = new GeneralPath(b);
				gp.transform(at);
				b.setFrame(gp.getBounds2D());
			}

    		if (bounds == null) {
    			bounds = new Rectangle(b);
    		} else {
    			bounds.add(b);
    		}

    		// A single control, or a single nested group that cannot rotate, is enough to make the
    		// whole group non-rotatable.
    		if (shape instanceof CVHostControlShape) {
    			// 컨트롤은 회전금지.
    			group.setRotateOK(false);
    		} else if (shape instanceof GroupShape && ((GroupShape) shape).isRotateOK() == false) {
    			group.setRotateOK(false);
    		}
    	}

    	group.setBounds(svg.sheetToModel(bounds, false));
    	group.setChildren(shapes);

    	// The second pass uses each child's unrotated sheet rectangle and replaces its bounds with
    	// ChildBounds holding its ratio within the union rectangle.
    	for (int i = 0; i < shapes.size(); i++) {
    		IShape shape = shapes.get(i);

    		CVShapeBounds sb = (CVShapeBounds) shape.getBounds();
    		Rectangle b = svg.modelToSheet(sb, false);
			shape.setBounds(new ChildBounds(DrawingUtil.createRatioBounds(bounds, b)));
    	}
	}

	/** {@inheritDoc} */
    @Override
    protected final void doIt(TFAction.Extras extras) {
        CalcEditorActivity activity = getActivity();
        Sheet sheet = (Sheet) activity.getBook().getActiveSheet();
        ShapeRange shapeList = (ShapeRange) sheet.getShapeList();
        ShapeRange selected = activity.getSelectedShapes().rangeSelected();

        if (selected.size() >= 2) {
			for (int i = 0; i < selected.size(); i++) {
				IShape shape = selected.get(i);
				// One locked shape cancels the whole action before anything is changed.
				if (shape.isLockAgainstGrouping()) {
					return;
				}
			}

			// insert ends as the index the last selected shape had when it was removed. For shapes
			// at 2 and 5, removing 2 shifts the other to 4, so the group is inserted at 4.
			int insert = 0;
			for (int i = 0; i < selected.size(); i++) {
				IShape shape = selected.get(i);
				insert = shapeList.indexOf(shape);
				shape.setSelected(false);
				shapeList.remove(insert);

				// 글루핑 되면서 빠져버리는 애들,.이 애들의 참조를 업데이트 해줘야 한다.
				sheet.getSolverContainer().clearShapeIDRef(shape.getShapeID());
			}

			EditorBookView bookView = activity.getBookView();
			GroupShape group = new GroupShape();
			group.setContainer(sheet);
			// The last shape ID is incremented before it is read, so the group takes the new
			// value.
			sheet.increaseLastShapeID();
			group.setShapeID(sheet.getLastShapeID());

			group(bookView, group, selected);

			shapeList.add(insert, group);
			group.setSelected(true);

			activity.fireEvent(CVMutableEvent.obtain(this,
					"changeShapeGroup", null, null));
        	activity.getDrawingUndoManager().postEdit(new CalcGroupUndoableEdit(activity, sheet, group, selected));
            checkUndoRedoUIState();
        }
	}
}
