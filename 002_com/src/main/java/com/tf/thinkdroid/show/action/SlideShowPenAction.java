/*
 * Switches the running slide show into pen drawing. It hides the control bar, cancels the fade-out
 * timeout, shows the note pad toolbar and sets note pad mode 1. It then copies the core's active
 * slide index into the controller, loads that slide's pen shapes through setCurrentSlidePenShapes
 * and updates the eraser button, in that order.
 */
package com.tf.thinkdroid.show.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.SlideShowNotePadController;

/**
 * When a pen button is clicked on previewing mode.
 * 
 */
public final class SlideShowPenAction extends ShowAction {
	/**
	 * constructor.
	 * @param activity edit activity
	 * @param actionId action Id
	 */
	public SlideShowPenAction(ShowActivity activity, int actionId) {
		super(activity, R.id.show_action_slideshow_pen);
	}

	@Override
	protected boolean perform(TFAction.Extras extras) {
		final ShowActivity act = getActivity();
		act.getSlideShowControls().setVisibility(View.GONE);
		act.removeTimeOutWithFadeOut();
		
		final SlideShowNotePadController npCtrl = act.getSlideShowController().getNotePadController();
		
		npCtrl.setNotePadToolbarVisibility(View.VISIBLE);		
		npCtrl.setNotePadMode(1);
		npCtrl.currentSlideIndex = act.getCore().activeSlideIndex;
		npCtrl.setCurrentSlidePenShapes();
		npCtrl.notePad.checkEraserButton();
		
		return super.perform(extras);
	}
}
