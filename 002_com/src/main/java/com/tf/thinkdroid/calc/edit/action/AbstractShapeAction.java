/*
 * Base for shape actions. doIt runs the subclass's doShapeAction inside one drawing undo edit, so
 * all its changes undo as a single step, then refreshes the undo and redo controls.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public abstract class AbstractShapeAction extends CalcEditorAction {

	public AbstractShapeAction(TFActivity activity, int actionID, CVCheckableState[] checkables) {
		super(activity, actionID, checkables);
	}

	public AbstractShapeAction(TFActivity activity, int actionID) {
		super(activity, actionID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doIt(TFAction.Extras params) {
		CalcEditorActivity activity = getActivity();
		DrawingUndoManager undoManager = activity.getDrawingUndoManager();

		// beginEdit must come before the action, and endEdit then postEdit after it, so the
		// action's changes are recorded in this edit.
		undoManager.beginEdit();

		doShapeAction(params);

		undoManager.endEdit();
		undoManager.postEdit();
		checkUndoRedoUIState();
	}

	protected abstract void doShapeAction(TFAction.Extras params);
}
