/*
 * Leaves note-taking: hides the notepad toolbar, sets the notepad controller to mode 4, shows the
 * regular slide show controls again and restarts the activity's timeout with fade-out.
 */
package com.tf.thinkdroid.show.notepad.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.notepad.SlideShowNotePadController;

public final class NotePadExit extends ShowAction {

	public NotePadExit(ShowActivity activity, int actionID) {
		super(activity, R.id.notepad_action_exit);
	}

	protected void doIt(TFAction.Extras extras) {
		ShowActivity activity = getActivity();
		
		SlideShowNotePadController notePadController = activity.getSlideShowController().getNotePadController();
		notePadController.setNotePadToolbarVisibility(View.GONE);
		notePadController.setNotePadMode(4);
		
		// The notepad toolbar is hidden above, so the regular controls are made visible here
		// before the timeout restarts.
		activity.getSlideShowControls().setVisibility(View.VISIBLE);
		activity.restartTimeOutWithFadeOut();
	}
}
