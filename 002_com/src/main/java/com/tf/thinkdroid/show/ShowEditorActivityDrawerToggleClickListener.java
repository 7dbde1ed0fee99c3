/*
 * Handles a slides-toggle click when the drawer layout is present, and does nothing without
 * show_drawer. It records the toggle's new checked state as the activity's opened state, swaps the
 * spopup button and the spopup action bar on non-tablet devices, closes an open note in portrait,
 * and finally refreshes the slide preview.
 */
package com.tf.thinkdroid.show;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;

final class ShowEditorActivityDrawerToggleClickListener implements View.OnClickListener
{
	final ShowEditorActivity	activity;
	final ToggleButton 			slidesButton;
	final ToggleButton 			spopupButton;
	
	ShowEditorActivityDrawerToggleClickListener(ShowEditorActivity activity, ToggleButton slidesButton,
			ToggleButton spopupButton) {
		this.activity = activity;
		this.slidesButton = slidesButton;
		this.spopupButton = spopupButton;
	}

	@Override
	public void onClick(View view) {

		if (activity.findViewById(R.id.show_drawer) != null) {
			// A ToggleButton flips before its click listener runs, so isChecked already gives the
			// new open state.
			if (slidesButton.isChecked()) 
				activity.mPreviousOpenedState = true;
			else 
				activity.mPreviousOpenedState = false;

			// On a non-tablet device, opening the slide preview shows the spopup button
			// and hides the spopup actionbar; closing it does the reverse.
			if (!activity.isTablet) {
				ISPopupManager spopupManager = activity.getSPopupManager();
				// Both must exist; otherwise the non-tablet branch is skipped and the rest of the
				// method still runs.
				if (spopupManager != null && spopupButton != null) {
					if (activity.mPreviousOpenedState) {
					    spopupButton.setVisibility(View.VISIBLE);
						spopupManager.hideActionbar();
						spopupManager.setSPopupActionbarUsingState(false);
					} else {
						spopupButton.setVisibility(View.GONE);
						spopupManager.setSPopupActionbarUsingState(true);
						spopupManager.showActionbar();
					}
				}
			}
			// In portrait, an opened note view closes.
			if (activity.portrait) {
				EditText noteContent = (EditText) activity.findViewById(R.id.show_ui_note_contents);
				if (noteContent != null && noteContent.getVisibility() == View.VISIBLE) {
					activity.closeNoteContent(noteContent);
				}
			}
			
			// Runs last so the preview reflects the mPreviousOpenedState set above.
			activity.setVisibleSlidesPreview();
		}
	}
}
