/*
 * Handles the slides toggle without the drawer path. If the preview was marked open, it is marked
 * closed and refreshed; otherwise an open note is closed. In both cases the toggle is synced to
 * the stored state, the spopup button is hidden, and the spopup action bar is enabled, shown and
 * unfolded.
 */
package com.tf.thinkdroid.show;

import android.view.View;
import android.widget.ToggleButton;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;

final class ShowEditorActivitySlidesToggleClickListener implements View.OnClickListener
{
	final ShowEditorActivity	activity;
	final ToggleButton 			slidesButton;
	final ToggleButton 			spopupButton;
	
	ShowEditorActivitySlidesToggleClickListener(ShowEditorActivity activity, ToggleButton slidesButton,
			ToggleButton spopupButton) {
		this.activity = activity;
		this.slidesButton = slidesButton;
		this.spopupButton = spopupButton;
	}

	@Override
	public void onClick(View view) {

		// This listener never sets the state to true, so a click while it is false leaves it
		// false.
		if (activity.mPreviousOpenedState) {
		    activity.mPreviousOpenedState = false;

			activity.setVisibleSlidesPreview();
		} else {
			View contents = activity.findViewById(R.id.show_ui_note_contents);			
			
			if (contents != null && contents.getVisibility() == View.VISIBLE) {
				activity.closeNoteContent(contents);
			}
		}
		// Overrides the toggle's own flip so the button matches mPreviousOpenedState, which is
		// always false by this point.
		slidesButton.setChecked(activity.mPreviousOpenedState);
		spopupButton.setVisibility(View.GONE);

		ISPopupManager sPopupManager = activity.getSPopupManager();
		if( sPopupManager != null) {
			sPopupManager.setSPopupActionbarUsingState(true);
			sPopupManager.showActionbar();
			sPopupManager.unFoldActionbar();
		}
	}
}
