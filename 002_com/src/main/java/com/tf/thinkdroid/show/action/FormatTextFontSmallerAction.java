/*
 * Lowers the font size of the selected text as one undoable step, either in the inline text editor
 * or across the selected shapes. A click builds extras and runs doIt, which reaches commit with
 * the selection. On success, commit writes the new size and the font-size action type into the
 * extras, and the popup is left open afterwards.
 */
package com.tf.thinkdroid.show.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

/**
*   Smaller (폰트 Smaller)
*/
public final class FormatTextFontSmallerAction extends FormatShapeAction {

	public FormatTextFontSmallerAction(ShowEditorActivity activity, int actionID) {
		super(activity, R.id.show_action_format_text_font_smaller);
	}

	@Override
	protected final boolean commit(List selection, Object actionData, Extras extras) {
		// An empty or null selection returns false without opening an undo update.
		if (selection != null && !selection.isEmpty()) {
			final ShowActivity act = getActivity();
			// undo
			ShowUndoSupport undoSupport = (act instanceof ShowEditorActivity)? ((ShowEditorActivity)act).getUndoSupport() : null;
			// The compound edit is created, ended and posted before any size changes, all inside
			// the beginUpdate bracket that the later endUpdate closes.
			if (undoSupport != null) {
				undoSupport.beginUpdate();
				ShowTextCompoundEdit edit = new ShowTextCompoundEdit(getActivity().getCore(), selection);
				edit.end();
				undoSupport.postEdit(edit);
			}
			
			final ShowEditorActivity editor = (ShowEditorActivity)getActivity();
			ShowModeHandler textEditMode = editor.getModeHandler();
			EditorRootView rootView = textEditMode.getRootView();
			
			// text
			String fontSize = null;
			// In text edit mode only the inline editor's text changes; otherwise the change goes
			// to the selected shapes.
			if (textEditMode.isTextEditMode()) {
				fontSize = ShowTextEditUtils.increaseInlineTextFontSize(rootView, false, false);
			} else {
				fontSize = ShowTextEditUtils.increaseShapeFontSize(selection, false, false);
			}
			
			if (undoSupport != null) {
				undoSupport.endUpdate();
			}

			// A null size leaves the extras untouched and makes commit return false, even though
			// the undo update has already run.
			if (fontSize != null) {
				setExtraNewValue(extras, fontSize);
				setExtraActionType(extras, ShowActionType.FONT_SIZE.toString());
				return true;
			}
		}

		return false;
	}

	@Override
	public final void onClick(View view) {

		Extras extras = new TFAction.Extras(0x1);
		setExtraSelected(extras, "Yuppy ...");

		this.doIt(extras);
	}

	/**
	 * No value is taken from the selection; the click alone drives this action.
	 */
	@Override
	protected final Object selectionToData(Object selection) {
		return null;
	}

	@Override
	protected final void setPopupCloseExtra(Extras extras) {
		setExtraClosePopup(extras, false);
	}
}
