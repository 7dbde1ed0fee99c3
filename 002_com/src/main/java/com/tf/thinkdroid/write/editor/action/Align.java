/*
 * Paragraph alignment action. Its action ID picks left, center, right or justified. doIt applies
 * that alignment to the current selection's paragraphs and refreshes the view. isSelected reports
 * whether the paragraph at the selection start already has that alignment, so the matching button
 * can appear checked.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;

public final class Align extends WriteEditModeAction {
	/**
	 * Copied from mActionID when the object is built. doIt and isSelected both compare this copy
	 * against the resource IDs.
	 */
	int actionID = mActionID;
	
	public Align(WriteEditorActivity activity, int actionID) {
		super(activity, actionID);
	}

	// align values: 0 left, 1 center, 2 right, 3 justified
	@Override
	protected final void doIt(TFAction.Extras extras) {
		ParagraphProperties pr = new ParagraphProperties();
		
		if (actionID == R.id.write_action_align_center) {
			pr.setAlign(1);
		} else if (actionID == R.id.write_action_align_right) {
			pr.setAlign(2);
		} else if (actionID == R.id.write_action_align_justified) {
			pr.setAlign(3);
		} else {
			// Any ID that is not center, right or justified falls back to left.
			pr.setAlign(0);
		}
		
		WriteEditorActivity activity = getActivity();
		activity.getDocument().setParagraphAttributes(activity.getDocument().getSelection().current(), pr, false);

		// Scrolls so the changed selection stays visible. Then the action bar and tracker are
		// refreshed to show the new alignment.
		activity.ensureVisibility(activity.getDocument().getSelection().current());
		AndroidEditorRootView rootview = activity.getRootView();
		rootview.updateActionbar();
		rootview.getTrackerView().invalidateTracker();
	}

	@Override
	public final boolean isSelected() {
		if (getActivity().getDocument() == null || getActivity().getDocument().getSelection() == null) {
			return false;
		}
		
		Range range = getActivity().getDocument().getSelection().current();
		int story_ind = range.getStory();
		Story story = getActivity().getDocument().getStory(story_ind);
		Story.Element leafElement = null;
		Story.Element rootElement = null;
		int offset;
		
		if (story != null) {
			offset = range.getStartOffset();
			leafElement = story.getParagraphElement(offset);
			rootElement = leafElement.getParentElementByTag(XML.Tag.w_p);
			// Reads the alignment of the w_p paragraph that holds the selection start. Example: a
			// centered paragraph gives 1, so only the center action reports selected.
			int selectAlign = ParagraphPropertiesResolver.getAlign(rootElement);
			
			return isEnabled() && (((actionID == R.id.write_action_align_center) 
					&& (selectAlign == 1)) 
					|| ((actionID == R.id.write_action_align_right) 
					&& (selectAlign == 2)) 
					|| ((actionID == R.id.write_action_align_justified) 
					&& (selectAlign == 3)) 
					|| ((actionID == R.id.write_action_align_left) 
					&& (selectAlign == 0)));
		}
		
		return false;
	}
}
