package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.action.FormatShapeUnGroup;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.awt.Rectangle;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Groups shapes of a sheet into one group shape. Undo ungroups and puts each child back at its
 * former list position.
 */
public class CalcGroupUndoableEdit extends AbstractUndoableEdit {

	private CalcEditorActivity activity;
	// the shapes holder.
	private Sheet container;
	// group shape.
	private GroupShape grShape;
	// shapes to be grouped.
	private ShapeRange children;
	// for undo grouping.
	private ShapeRange lastShapeList;

	/**
	 * children is not set here. It is filled in by undo from the ungrouped group.
	 */
	public CalcGroupUndoableEdit(CalcEditorActivity activity, Sheet container, GroupShape grShape, ShapeRange lastShapeList) {
		this.activity = activity;
		this.container = container;
		this.grShape = grShape;
		this.lastShapeList = lastShapeList;
	}

	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#die()
	 */
	public final void die() {
		// Drops the sheet reference once the edit is dead.
		super.die();
		container = null;
	}
	
	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public final void redo() throws CannotRedoException {
		super.redo();

		// get the container's shape list.
		IShapeList oldList = container.getShapeList();
		SheetViewGuide guide = activity.getBookView().getSheetViewGuide();
		// Group bounds are computed once in sheet coordinates. Each child's bounds become ratio
		// bounds relative to them, so the children scale with the group.
		Rectangle grRect = guide.modelToSheet((CVShapeBounds) grShape.getBounds(), false);
		// After the loop, idx holds the index of the last child removed.
		int idx = 0;
		for (int i = 0; i < children.size(); i++) {
			IShape curShape = children.get(i);
			// disappear selection.
			curShape.setSelected(false);
			// find its position in the old shapelist.
			idx = oldList.indexOf(curShape);
			// remove from the old shapelist.
			oldList.remove(idx);
			// insert into the new container.
			curShape.setContainer(grShape);
			Rectangle shapeRect = guide.modelToSheet((CVShapeBounds) curShape.getBounds(), false);
			curShape.setBounds(new ChildBounds(DrawingUtil.createRatioBounds(grRect, shapeRect)));
			grShape.addChild(curShape);
		}
		
		// The group takes the slot of the last child removed, measured after the earlier removals
		// shifted the list.
		oldList.add(idx, grShape);
		grShape.setSelected(true);

		// notify change.
		activity.fireEvent(CVMutableEvent.obtain(this, "changeShapeGroup", null, null));
	}

	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public final void undo() throws CannotUndoException {
		super.undo();

	    IShapeList oldList = container.getShapeList();
	    // 1. disappear group.
		grShape.setSelected(false);
		// The group leaves the list before ungrouping, so only its children are re-added.
		oldList.remove(grShape);
		// ungroup grShape back to children.
		children = FormatShapeUnGroup.ungroup(grShape, activity.getBookView(), container);

		// 2. restore the children with last shape list.
		int size = children.size();
		// Each child goes back at the index it had in lastShapeList, the list as it was before
		// grouping.
		for (int i = 0; i < size; i++) {
			IShape curShape = children.get(i);
			// matching child with last shapelist's position.
			int idx = lastShapeList.indexOf(curShape);
			// add to new container with proper position.
			oldList.add(idx, curShape);
			// The restored children stay selected.
			curShape.setSelected(true);
		}
		activity.fireEvent(CVMutableEvent.obtain(this, "changeShapeGroup", null, null));
	}
}
