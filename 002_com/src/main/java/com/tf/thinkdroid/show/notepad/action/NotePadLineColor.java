/*
 * Line-color toolbar action built on a tabbed popup keyed by Integer.MIN_VALUE. onClick caches the
 * notepad, then either creates the popup's standard-color tab and its natural-color tab at index
 * 2, or refreshes the existing chooser with the current line color. It then passes the click to
 * the base class. doIt applies an Integer selection as the line color and otherwise shows the same
 * popup.
 */
package com.tf.thinkdroid.show.notepad.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.notepad.NotePad;
import com.tf.thinkdroid.show.notepad.NotePadContainer;
import com.tf.thinkdroid.show.notepad.SlideShowNotePadController;
import com.tf.thinkdroid.spopup.SPopupSpecificViewCreator;
import com.tf.thinkdroid.spopup.view.NaturalColorChooser;

import java.util.ArrayList;

public final class NotePadLineColor extends ShowAction {

	// ------------------------------------------------------------------------
	//
	// Field
	//

	private NotePad notePad;
	/**
	 * Both fields are set only in onClick, so doIt's color branch relies on onClick having run at
	 * least once.
	 */
	private NotePadContainer notePadContainer;

	// ------------------------------------------------------------------------
	//
	// Method
	//

	public NotePadLineColor(ShowActivity activity, int actionID) {
		super(activity, R.id.notepad_action_line_color);
	}

	protected void doIt(TFAction.Extras extras) {
		Object extraSelected = getExtraSelected(extras);

		ShowActivity activity = getActivity();

		// An Integer selection is applied directly as the new line color. Any other value opens
		// the popup under the key onClick used to build it.
		if (extraSelected instanceof Integer) {
			this.notePad.setLineColor((Integer) extraSelected);
		} else {
			ISPopupManager popupManager = activity.getSPopupManager();
			if (popupManager != null) {
				popupManager.showTabSPopup(Integer.MIN_VALUE);
			}
		}
	}

	public void onClick(View v) {
		ShowActivity activity = getActivity();

		SlideShowNotePadController controller = activity.getSlideShowController().getNotePadController();
		this.notePadContainer = controller.notePadContainer;
		this.notePad = this.notePadContainer.getNotePad();

		ISPopupManager popupManager = activity.getSPopupManager();
		if (popupManager != null) {
			// On first use, the chooser views are seeded with the current line color. Element 0
			// becomes the standard-color tab and element 1 the natural-color tab at index 2.
			if (popupManager.getTabView(Integer.MIN_VALUE) == null) {
				ArrayList<View> views = SPopupSpecificViewCreator.createColorChooser(activity, R.id.notepad_action_line_color, this.notePad.getDrawDummy().getLineColor(), false, false, false, false);
				popupManager.createSingleTabView(Integer.MIN_VALUE, Integer.MIN_VALUE, R.string.caption_standard_color, views.get(0));
				popupManager.addTab(Integer.MIN_VALUE, 2, activity.getResources().getString(R.string.caption_natural_color), views.get(1));
			} else {
				// updates the new line color
				View customView = popupManager.getTabView(Integer.MIN_VALUE).getContentView(2);
				if (customView instanceof NaturalColorChooser) {
					((NaturalColorChooser) customView).updateColor(this.notePad.getDrawDummy().getLineColor());
				}
			}
		}

		// Called last, so the popup and the cached notepad are ready before the base class handles
		// the click.
		super.onClick(v);
	}
}
