/*
 * Toggles the slide show control bar from the menu button. Showing the bar hides the menu button,
 * restarts the fade-out timeout and refreshes the navigation state; hiding it only sets the bar to
 * GONE.
 */
package com.tf.thinkdroid.show.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideShowControls;

/**
 * When a menu button is clicked on previewing mode.
 * 
 */
public final class SlideShowMenuAction extends ShowAction {

	public SlideShowMenuAction(ShowActivity activity, int actionId) {
		super(activity, R.id.show_action_slideshow_menu);
	}

	@Override
	protected void doIt(TFAction.Extras extras) {
		final ShowActivity act = getActivity();
		SlideShowControls ssc = act.getSlideShowControls();
		// Any state other than VISIBLE, INVISIBLE included, counts as hidden.
		if (ssc.getVisibility() != View.VISIBLE) {
			act.getSlideShowMenuButton().setVisibility(View.GONE);
			ssc.setVisibility(View.VISIBLE);
			act.restartTimeOutWithFadeOut();
			act.updateSlideShowNavigationState();
		} else {
			ssc.setVisibility(View.GONE);
		}
		
	}

}
