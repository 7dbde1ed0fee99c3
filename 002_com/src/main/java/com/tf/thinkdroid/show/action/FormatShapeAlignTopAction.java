/*
 * Moves the selected shapes up or down so their top edges all equal the smallest top among them,
 * with x, width and height unchanged. getTargets gathers the non-null active shapes, and
 * showContent calls onDecision without any UI. commit applies the move inside one drawing undo
 * edit, and setPopupCloseExtra keeps the popup open.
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
 * Align the active shape(s) to the top edge of the topmost selected shape
 */
public final class FormatShapeAlignTopAction extends FormatShapeAction<Object, Object> {

	public FormatShapeAlignTopAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected boolean commit(List<IShape> shapes, Object newValue, TFAction.Extras extras) {
		// With fewer than two shapes there is nothing to align against, so false is returned
		// before any undo edit starts.
		if (shapes.size() > 1) {
			ShowUndoSupport support = ((ShowEditorActivity)getActivity()).getUndoSupport();
			support.drawingUndoManager.beginEdit();
			// The Integer.MAX_VALUE seed lets the first top win; tops of 30, 5 and 80 give y = 5.
			int y = Integer.MAX_VALUE;
			// calculates the minimum value of top sides of the selected shapes.
			for (IShape shape : shapes) {
				Rectangle bounds = ShowUtil.getBounds(shape);
				y = (int)bounds.getY() < y ? (int)bounds.getY() : y;
			}
			for (IShape shape : shapes) {
				Rectangle bounds = ShowUtil.getBounds(shape);
				// Only y is overwritten, on fresh bounds read for each shape, so horizontal
				// placement and size are kept.
				bounds.y = y;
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
