/*
 * Aligns the bottoms of the selected top-level shapes to the largest y+height among them.
 * FormatAction.perform calls showContent, which skips the dialog and goes straight to onDecision.
 * That posts action, which reaches commit through performOnOK. The move happens only for two or
 * more targets, and all bounds changes are grouped into one drawing-undo edit.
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
 * Changes the bottom position of any decent shapes in each selected shape. It will use the lowest "bottom" for all
 * shapes and set all other shapes bottom to match.
 */
public final class FormatShapeAlignBottomAction extends FormatShapeAction<Object, Object> {

	public FormatShapeAlignBottomAction(ShowEditorActivity activity, int actionType) {
		super(activity, actionType);
	}

	@Override
	protected boolean commit(List<IShape> targets, Object result, TFAction.Extras extras) {
		boolean ret = false;
		// With zero or one target nothing moves, no undo edit opens, and false is returned.
		if (targets.size() > 1) {
			// Collect the undo
			ShowUndoSupport undoSupporter = ((ShowEditorActivity) getActivity()).getUndoSupport();
			undoSupporter.drawingUndoManager.beginEdit();
			// determine the bottom of the set
			int bottom = -1;
			// Starts from -1 and takes the maximum. For shapes with y=100, h=50 and y=300, h=20,
			// bottom becomes 320.
			for (IShape shape : targets) {
				Rectangle shapeBounds = ShowUtil.getBounds(shape);
				int tempBottom = (int)(shapeBounds.getY() + shapeBounds.getHeight());
				if (tempBottom > bottom) {
					bottom = tempBottom;
				}
			}
			for (IShape shape : targets) {
				Rectangle shapeBounds = ShowUtil.getBounds(shape);
				// Keeps each height and moves only y; in that example the first shape moves to
				// y=270.
				int newY = bottom - shapeBounds.height;
				shapeBounds.y = newY;
				shape.setBounds(new RectangularBounds(shapeBounds));
			}
			undoSupporter.drawingUndoManager.endEdit();
			undoSupporter.drawingUndoManager.postEdit();
			ret = true;
		}
		return ret;
	}

	@Override
	protected final List<IShape> getTargets() {
		// Unlike FormatShapeAction.getTargets, this skips null entries and keeps group shapes
		// whole instead of expanding their children.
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
		// No data is needed; commit ignores its result argument.
		return null;
	}

	@Override
	protected final void showContent(Context context, Object selection) {
		// No dialog is built; the selection goes straight to onDecision, which posts the action to
		// the handler.
		onDecision(selection);
	}
}
