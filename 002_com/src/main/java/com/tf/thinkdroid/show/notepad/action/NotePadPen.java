/*
 * Pen toolbar action, registered under R.id.notepad_action_pen; running it sets the slide show's
 * notepad controller to mode 1 for both view and toolbar.
 */
package com.tf.thinkdroid.show.notepad.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;

public final class NotePadPen extends ShowAction {

	public NotePadPen(ShowActivity activity, int actionID) {
		super(activity, R.id.notepad_action_pen);
	}

	protected void doIt(TFAction.Extras extras) {
		ShowActivity activity = getActivity();
		activity.getSlideShowController().getNotePadController().setNotePadMode(1);
	}
}
