/*
 * Mirrors each selected shape that allows rotation by toggling its horizontal flip flag, all
 * grouped in one drawing undo edit. getTargets supplies the non-null active shapes, showContent
 * goes straight to onDecision, and the popup is kept open.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Flip the active shape(s) horizontally
 */
public final class FormatShapeFlipHorizontalAction extends FormatShapeAction<Object, Object> {

	public FormatShapeFlipHorizontalAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected boolean commit(List<IShape> shapes, Object newValue, TFAction.Extras extras) {
		
		// Unlike the align actions there is no size check, so even a single shape, or none, opens
		// and closes an undo edit.
		ShowUndoSupport support = ((ShowEditorActivity)getActivity()).getUndoSupport();
		support.drawingUndoManager.beginEdit();
		boolean changed = false;

		for (IShape shape : shapes) {
			// Shapes failing isRotateOK are skipped. The result is true only if at least one shape
			// was flipped, and a second run flips it back.
			if (shape.isRotateOK()) {
				shape.setFlipH(!shape.isFlipH());
				changed = true;
			}
		}
		support.drawingUndoManager.endEdit();
		support.drawingUndoManager.postEdit();
		return changed;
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
