/*
 * Moves the selected shapes so their right edges all meet the largest right edge among them,
 * keeping each shape's width, height and y. Only commit changes shapes, and it does so inside a
 * single drawing undo edit. getTargets feeds it the non-null active shapes, and showContent calls
 * onDecision directly, leaving the popup open.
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
 * Align the active shape(s) to the right edge of the rightmost selected shape
 */
public final class FormatShapeAlignRightAction extends FormatShapeAction<Object, Object> {

	public FormatShapeAlignRightAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected boolean commit(List<IShape> shapes, Object newValue, TFAction.Extras extras) {
		// Needs at least two shapes; otherwise false is returned and no undo edit is begun.
		if (shapes.size() > 1) {
			ShowUndoSupport support = ((ShowEditorActivity)getActivity()).getUndoSupport();
			support.drawingUndoManager.beginEdit();
			int right = -1;
			// calculates the maximum value of right sides of the selected shapes.
			for (IShape shape : shapes) {
				Rectangle bounds = ShowUtil.getBounds(shape);
				// The right edge is x plus width. x=10 w=50 gives 60 and x=30 w=20 gives 50, so
				// right becomes 60.
				int edge = (int)(bounds.getX() + bounds.getWidth());
				right = edge > right ? edge : right;
			}
			for (IShape shape : shapes) {
				Rectangle bounds = ShowUtil.getBounds(shape);
				// Width is kept fixed and x is solved from the shared edge, so the second shape
				// above moves to 60 - 20 = 40.
				bounds.x = right - bounds.width;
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
