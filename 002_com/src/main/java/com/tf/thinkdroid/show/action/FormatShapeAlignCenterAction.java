/*
 * Centres the selected top-level shapes horizontally on the middle of their combined bounds. As
 * with the bottom-align action, showContent skips the dialog and calls onDecision. This runs the
 * action and later commit. Only x changes, and only when there are at least two targets. All moves
 * form one drawing-undo edit.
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
 * Changes the center position of any decent shapes in each selected shape. Uses the horizontal center of the
 * combined bounds of all selected shapes.
 */
public final class FormatShapeAlignCenterAction extends FormatShapeAction<Object, Object> {

	public FormatShapeAlignCenterAction(ShowEditorActivity activity, int actionType) {
		super(activity, actionType);
	}

	@Override
	protected boolean commit(List<IShape> targets, Object result, TFAction.Extras extras) {
		boolean ret = false;
		// Fewer than two targets leave the shapes untouched and return false.
		if (targets.size() > 1) {
			// Collect the undo
			ShowUndoSupport undoSupporter = ((ShowEditorActivity) getActivity()).getUndoSupport();
			undoSupporter.drawingUndoManager.beginEdit();
			// compute the combined bounds of the targets
			Rectangle rollup = null;
			// The rollup starts as a copy of the first bounds and grows with Rectangle.add into
			// the union of all of them.
			for (IShape shape : targets) {
				Rectangle shapeBounds = ShowUtil.getBounds(shape);
				if (rollup == null) {
					rollup = new Rectangle(shapeBounds);
				} else {
					rollup.add(shapeBounds);
				}
			}
			int left = rollup.x;
			int width = rollup.width;
			width = width / 2;
			// Integer division: shapes at x=0, w=100 and x=300, w=50 give rollup x=0, w=350, so
			// center=175.
			int center = left + width;

			for (IShape shape : targets) {
				Rectangle shapeBounds = ShowUtil.getBounds(shape);
				// Each shape's half width is subtracted, so in that example the shapes get x=125
				// and x=150.
				int x = center - shapeBounds.width / 2;
				shapeBounds.x = x;
				shape.setBounds(new RectangularBounds(shapeBounds));
			}
			undoSupporter.drawingUndoManager.endEdit();
			undoSupporter.drawingUndoManager.postEdit();
			ret = true;
		}
		return ret;
	}

	@Override
	protected final void setPopupCloseExtra(TFAction.Extras extras) {
		// onDecision calls this before posting the action, storing false under the close-popup
		// key; the bottom-align action leaves extras unchanged here.
		extras.put("thinkdroid.action.closepopup", false);
	}

	@Override
	protected final List<IShape> getTargets() {
		// Null entries are dropped and groups are kept whole, not expanded as in
		// FormatShapeAction.getTargets.
		ShowEditorActivity activity = (ShowEditorActivity) getActivity();
		List<IShape> shapes = new ArrayList<IShape>();
		IShapeList original = activity.getActiveShapes();
		for (int i = 0; i < original.size(); i++) {
			IShape shape = original.get(i);
			if (shape != null) {
				shapes.add(shape);
			}
		}
		return shapes;
	}

	@Override
	protected final Object selectionToData(Object selection) {
		// commit does not use the data value, so null is enough.
		return null;
	}

	@Override
	protected final void showContent(Context context, Object selection) {
		// Skips the dialog; onDecision builds the extras and posts the action immediately.
		onDecision(selection);
	}
}
