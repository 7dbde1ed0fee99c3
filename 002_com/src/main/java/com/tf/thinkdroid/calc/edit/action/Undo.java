/*
 * Undo command: doIt reverts the last edit in the activity's active undo manager, but only when
 * the undo control is enabled. It then redraws the book view, updates the undo and redo control
 * state and refreshes the rest of the UI.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.util.Log;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * Undo
 */
public final class Undo extends CalcEditorAction {

	/**
	 * Constructor
	 */
	public Undo(final TFActivity activity, final int id, final CVUIStateManager uiStateManager) {
		// The id argument is ignored; the action's state follows checkables 8 and 7.
		super(activity, R.id.calc_act_undo, new CVCheckableState[] { 
			uiStateManager.getCheckable(8),
			uiStateManager.getCheckable(7)
		});
	}

	@Override
	protected void doIt(TFAction.Extras extras) {
		Log.d("UNDO", "Undo.doIt()");
		
		CalcEditorActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		
		boolean isOn = false;
		// On large screens the enabled state is read from the popup manager, otherwise from the
		// action bar.
		if (AndroidUtils.isLargeScreen(activity)) {
			isOn = activity.getSPopupManager().isEnabled(R.id.calc_act_undo);
		} else {
			isOn = activity.getActionbarManager().isEnabled(R.id.calc_act_undo);
		}
		
		if (isOn) {
			activity.getActiveUndoManager().undo();
			
			activity.getEditorBookView().invalidate();
			
			// Undoing changes what can still be undone or redone, so the controls are updated
			// after the undo.
			checkUndoRedoUIState();
			
			activity.refreshUI();
		}
	}
}
