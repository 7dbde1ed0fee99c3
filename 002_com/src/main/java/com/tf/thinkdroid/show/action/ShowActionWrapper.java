package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * ShowActionWrapper
 */
public final class ShowActionWrapper extends ShowAction {
	
	private TFAction action;

	/**
	 * Create a action wrapper.
	 * 
	 * @param activity
	 *            The show activity.
	 * @param actionID
	 *            Ignored.
	 * @param action
	 *            The wrapped action.
	 */
	public ShowActionWrapper(ShowActivity activity, int actionID, TFAction action) {
		// The id passed in is ignored; every wrapper registers under the preview-attach id.
		super(activity, R.id.common_action_preview_attach);
		
		this.action = action; 
	}
	
	@Override
	public final void action(Extras extras) {
		// All invocations go straight to the wrapped action, bypassing ShowAction's result
		// handling.
		action.action(extras);
	}
}
