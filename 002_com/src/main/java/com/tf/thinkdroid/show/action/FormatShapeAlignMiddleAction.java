/*
 * Centers the selected shapes vertically on the midpoint of the rectangle that encloses them all,
 * leaving each shape's x, width and height unchanged. commit does the work inside one drawing undo
 * edit. getTargets supplies the non-null active shapes, and showContent goes straight to
 * onDecision with no UI, leaving the popup open.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Align the active shape(s) to the vertical middle of their combined bounds
 */
public final class FormatShapeAlignMiddleAction extends FormatShapeAction<Object, Object> {

	public FormatShapeAlignMiddleAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected boolean commit(List<IShape> shapes, Object newValue, TFAction.Extras extras) {
		// Fewer than two shapes leaves nothing to align against, so false is returned without
		// opening an undo edit.
		if (shapes.size() > 1) {
			ShowUndoSupport support = ((ShowEditorActivity)getActivity()).getUndoSupport();
			support.drawingUndoManager.beginEdit();
			
			// Union of all shape bounds. The first rectangle is copied before add grows it, so the
			// rectangle read from the shape is never modified.
			Rectangle bounds = null;
			// calculates bound of the selected shapes.
			for (IShape shape : shapes) {
				Rectangle other = ShowUtil.getBounds(shape);
				if (bounds == null) {
					bounds = new Rectangle(other);
				} else {
					bounds.add(other);
				}
			}
			
			// Uses integer division. Shapes at y=0 h=100 and y=200 h=50 give a union of y=0 h=250,
			// so the midpoint is 125. They then move to y=75 and y=100.
			int halfMidY = bounds.y + (bounds.height / 2);
			
			for (IShape shape : shapes) {
				Rectangle other = ShowUtil.getBounds(shape);
				other.y = halfMidY - other.height / 2;
				shape.setBounds(new RectangularBounds(other));
			}
			support.drawingUndoManager.endEdit();
			support.drawingUndoManager.postEdit();
			return true;
		}
		return false;
	}

	@Override
	protected List<IShape> getTargets() {
		ShowEditorActivity activity = (ShowEditorActivity)getActivity();
		List<IShape> shapes = new ArrayList<IShape>();
		IShapeList activeShapes = activity.getActiveShapes();
		for (int i = 0; i < activeShapes.size(); i++) {
			IShape shape = activeShapes.get(i);
			if (shape != null)
				shapes.add(shape);
		}
		return shapes;
	}

	@Override
	protected void showContent(Context context, Object data) {
		onDecision(data);
	}
	
	@Override
	protected Object selectionToData(Object val) {
		return (Object)null;
	}

	@Override
	protected void setPopupCloseExtra(TFAction.Extras extras) {
		extras.put("thinkdroid.action.closepopup", false);
	}
}
