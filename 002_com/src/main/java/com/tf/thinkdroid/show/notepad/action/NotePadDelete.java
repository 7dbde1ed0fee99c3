/*
 * Eraser toolbar action, registered under R.id.notepad_action_delete; running it puts the slide
 * show's notepad controller into mode 0, which updates both view and toolbar.
 */
package com.tf.thinkdroid.show.notepad.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;

public final class NotePadDelete extends ShowAction {

	public NotePadDelete(ShowActivity activity, int actionID) {
		super(activity, R.id.notepad_action_delete);
	}

	protected void doIt(TFAction.Extras extras) {
		ShowActivity activity = getActivity();
		activity.getSlideShowController().getNotePadController().setNotePadMode(0);
	}
}
