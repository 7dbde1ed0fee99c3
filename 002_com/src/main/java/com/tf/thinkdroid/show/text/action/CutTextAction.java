/*
 * Cuts by running the registered copy action and then the delete-backward action on the current
 * selection, with only the delete wrapped in an undo update. The copy must run first, because the
 * delete removes the text it reads.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.Selection;

public final class CutTextAction extends ShowEditTextAction {
	public CutTextAction(ShowEditorActivity activity, int id) {
		super(activity, R.id.show_action_edit_text_cut);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		Selection selection = getRootView().getSelection();
		Range range = selection.current();

		// A bare caret does nothing, so a cut never deletes a character outside a selection.
		if (range.isSelection()) {
			TFAction action = getActivity().getAction(R.id.show_action_edit_text_copy);
			action.action(extras);
			getActivity().getUndoSupport().beginUpdate();
			action = getActivity().getAction(R.id.show_action_edit_text_delete_backward);
			action.action(extras);
			getActivity().getUndoSupport().endUpdate();
		}
	}
}
