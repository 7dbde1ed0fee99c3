/*
 * Toggles the editor's flow mode on the activity, which must be a ShowEditorActivity for the cast,
 * and returns false without calling super.perform.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;

/**
 * The action to toggle the flow mode.
 * 
 */
public final class SwitchFlowModeAction extends ShowAction {

	public SwitchFlowModeAction(ShowEditorActivity activity, int actionId) {
		super(activity, R.id.show_action_switch_flow_mode);
	}

	@Override
	protected boolean perform(TFAction.Extras extras) {
		((ShowEditorActivity) getActivity()).toggleFlowMode();
		return false;
	}
}
