/*
 * Toggles the editor between edit and view mode, first recording the label of the mode being
 * entered as the new value in the extras.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;

/**
 * The action to switch edit/view mode.
 * 
 */
public final class SwitchEditModeAction  extends ShowAction {

	public SwitchEditModeAction(ShowEditorActivity activity, int actionId) {
		super(activity, R.id.show_action_switch_edit_mode);
	}
	

	@Override
	protected boolean perform(TFAction.Extras extras) {
		final ShowEditorActivity act = (ShowEditorActivity) getActivity();
		//set changed value for not applicable action
		setExtraNewValue(extras, 
				act.getModeHandler().isEditMode() 
					? act.getResources().getString(R.string.view) 
					: act.getResources().getString(R.string.edit));
		// The label is read before toggling because isEditMode still reports the old mode, so in
		// edit mode the recorded value is the view label. super.perform is not called, and false
		// is returned.
		act.toggleEditMode();
		return false;
	}
}
