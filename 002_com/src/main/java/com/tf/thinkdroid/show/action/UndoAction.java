/*
 * Undoes one step in the show editor. It marks the undo support as processing and posts pending
 * composing and composed-text edits into the history. Then it runs the undo manager, clears the
 * processing mark and reloads the text root view if there is one. Finally it refreshes
 * undo-related widget state and, outside text edit mode, reselects shapes. It returns true only
 * for a ShowEditorActivity; otherwise nothing happens and it returns false.
 */
package com.tf.thinkdroid.show.action;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import javax.swing.undo.CannotUndoException;

public final class UndoAction extends ShowAction {

	public UndoAction(ShowActivity activity, int id) {
		super(activity, R.id.show_action_undo);
	}

	@Override
	protected final void markModified() {
		super.markModified();
		((ShowEditorActivity) getActivity()).getModeHandler().updateToolbarState();
	}

	@Override
	protected final boolean perform(TFAction.Extras extras) {
		ShowActivity activity = getActivity();
		if (activity instanceof ShowEditorActivity) {
			ShowUndoSupport undoSupport = ((ShowEditorActivity) activity).getUndoSupport();
			undoSupport.isUndoProcessing = true;
			// Pending text edits are posted before undoManager.undo(), so they are part of the
			// history that call acts on.
			undoSupport.postLastComposingUndoEdit();
			undoSupport.postComposedTextUndoable();
			try {
				undoSupport.undoManager.undo();
			} catch (CannotUndoException e) {
				TFLog.warn(TFLog.Category.SHOW, "can not UNDO");
				TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
			undoSupport.isUndoProcessing = false;
			EditorRootView rootView = undoSupport.activity.getModeHandler().getRootView();
			// Without a root view, the reload, vertical alignment and caret restart are all
			// skipped.
			if (rootView != null) {
				rootView.loadChildren();
				undoSupport.adjustVerticalAlign();
				rootView.startCaret();
			}
			undoSupport.activity.getModeHandler().updateUndoSupportState(undoSupport.activity.getWidgetStateDelegator(), true);
			// Shapes are reselected only outside text edit mode.
			if (!((ShowEditorActivity) getActivity()).getModeHandler().isTextEditMode()) {
				lazySelectShapes();
			}
			return true;
		}
		return false;
	}
}
