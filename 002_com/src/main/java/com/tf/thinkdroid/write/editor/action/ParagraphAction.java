/*
 * Enables the paragraph action only in a document that is not a read-only DRM file, when no shape
 * is targeted or selected and the finder view is not editing. doIt and action are empty, so only
 * the enabled state matters.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;

/**
 * The Class ParagraphAction.
 */
public final class ParagraphAction extends WriteEditorAction {

	/**
	 * Instantiates a new paragraph action.
	 * 
	 * @param activity
	 *            the activity
	 * @param actionID
	 *            the action ID
	 */
	public ParagraphAction(WriteEditorActivity activity, int actionID) {
		super(activity, R.id.write_action_paragraph);
	}

	@Override
	protected final void doIt(TFAction.Extras extra) {

	}

	@Override
	public final void action(TFAction.Extras extra) {
	}

	@Override
	public final boolean isEnabled() {
		WriteEditorActivity activity = getActivity();
		boolean enabled = super.isEnabled();

		boolean isDRM = activity.isReadOnlyDRMFile();
		AndroidEditorRootView rootView = activity.getRootView();
		WriteTrackerView trackerView = rootView.getTrackerView();
		// Stays true when there is no tracker view, leaving the document's shape-selection flag as
		// the only shape check in that case.
		boolean noTargetShape = true;

		if (trackerView != null) {
			IShape shape = trackerView.getTargetShape();
			if (shape != null) {
				noTargetShape = false;
			}
		}

		boolean inFinder = activity.getFinderView().isFinderViewEditing();
		// A finder edit forces the flag to false.
		noTargetShape = inFinder ? !inFinder : noTargetShape;

		return enabled && noTargetShape && !activity.getDocument().isShapeSelected() && !isDRM;
	}
}
