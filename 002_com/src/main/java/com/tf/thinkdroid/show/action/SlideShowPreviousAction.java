/*
 * Steps the slide show back one slide when the previous button fires, mirroring the next action.
 * Presses during a running transition are ignored; otherwise the core moves back, the controller
 * plays goPrevSlideShow, the fade-out timeout restarts and the extras are tagged
 * SLIDE_SHOW_NAVIGATION.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.SlideShowController;

/**
 * action for the "previous slide" navigation.
 * 
 */
public final class SlideShowPreviousAction extends ShowAction {
	public SlideShowPreviousAction(ShowActivity activity, int actionId) {
		super(activity, R.id.show_action_slideshow_prev);
	}

	@Override
	protected boolean perform(TFAction.Extras extras) {
		final ShowActivity activity = getActivity();
		final SlideShowController ssCtrl = activity.getSlideShowController();
		if (!ssCtrl.isWorkingTransition()) {
			activity.getCore().gotoPreviousSlideShow();
			final SlideShowController ctrl = activity.getSlideShowController();
			if (ctrl != null) {
				activity.restartTimeOutWithFadeOut();
				ctrl.goPrevSlideShow();
			}
			
			// The extras are tagged only when navigation happened; an ignored press reaches
			// super.perform untagged.
			setExtraActionType(extras, ShowActionType.SLIDE_SHOW_NAVIGATION.toString());
		}
		
		return super.perform(extras);
	}
}
