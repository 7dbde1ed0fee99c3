/*
 * Moves every selected shape so its left edge matches the smallest left edge among them. Each
 * shape keeps its width, height and vertical position. getTargets collects the non-null active
 * shapes, and showContent passes straight to onDecision without showing any UI. commit makes the
 * move inside one drawing undo edit, and the popup stays open afterwards.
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
 * Align the active shape(s) to the left edge of the leftmost selected shape
 */
public final class FormatShapeAlignLeftAction extends FormatShapeAction<Object, Object> {

	public FormatShapeAlignLeftAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected boolean commit(List<IShape> shapes, Object newValue, TFAction.Extras extras) {
		// Aligning needs at least two shapes. With zero or one, nothing changes, no undo edit is
		// opened and false is returned.
		if (shapes.size() > 1) {
			ShowUndoSupport support = ((ShowEditorActivity)getActivity()).getUndoSupport();
			support.drawingUndoManager.beginEdit();
			// Seeded with Integer.MAX_VALUE so the first shape always sets it; for left edges 40,
			// 15 and 70 it ends at 15.
			int x = Integer.MAX_VALUE;
			// calculates the minimum value of left sides of the selected shapes.
			for (IShape shape : shapes) {
				Rectangle bounds = ShowUtil.getBounds(shape);
				x = (int)bounds.getX() < x ? (int)bounds.getX() : x;
			}
			// Bounds are fetched again for each shape and only x is replaced, so each shape keeps
			// its own y, width and height.
			for (IShape shape : shapes) {
				Rectangle bounds = ShowUtil.getBounds(shape);
				bounds.x = x;
				shape.setBounds(new RectangularBounds(bounds));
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
