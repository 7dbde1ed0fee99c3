/*
 * Erase-all toolbar action: it removes all shapes from the notepad view, then has the notepad
 * re-check its eraser buttons so their state matches the cleared drawing.
 */
package com.tf.thinkdroid.show.notepad.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.notepad.NotePad;

public final class NotePadDeleteAll extends ShowAction {

	public NotePadDeleteAll(ShowActivity activity, int actionID) {
		super(activity, R.id.notepad_action_delete_all);
	}

	protected void doIt(TFAction.Extras extras) {
		ShowActivity activity = getActivity();
		NotePad notePad = activity.getSlideShowController().getNotePadController().notePad;
		notePad.removeAllShapes();
		// Runs after the removal so the check sees the shapes already gone.
		notePad.checkEraserButton();
	}
}
