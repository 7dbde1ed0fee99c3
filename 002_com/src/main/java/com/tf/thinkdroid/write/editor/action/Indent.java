/*
 * Implements the write editor's increase-indent and decrease-indent commands, and the action id
 * chooses the direction. isEnabled checks the paragraphs under the current selection against the
 * IndentActionHelper rules. doIt passes the selection to the helper's single-paragraph or
 * multi-paragraph routine. Both methods first find an available line width: from the laid-out line
 * view when one exists, otherwise from section properties. Both treat a selection as
 * multi-paragraph when it reaches outside the paragraph that holds its start.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.LineView;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;

public final class Indent extends WriteEditModeAction {
	public Indent(WriteEditorActivity context, int actionID) {
		super(context, actionID);
	}

	@Override
	public final boolean isEnabled() {
		boolean retVal = false;

		if (super.isEnabled()) {
			AndroidDocument document = getActivity().getDocument();
			boolean isIndent = true;
			// Any action id other than increase is treated as decrease, and the helper receives
			// the flag 0 for increase and 1 for decrease.
			if(mActionID != R.id.write_action_indent_increase)
				isIndent = false;

			Range range = document.getSelection().current();
			Story story = document.getStory(range.getStory());
			retVal = true;

			int start = range.getStartOffset();
			int end = range.getEndOffset();

			Story.Element element = story.getParagraphElement(start);

			AndroidRootView rootView = getActivity().getRootView();
			LineView view = rootView.getLineView(story.id, element.getStartOffset(),
					Position.Bias.Forward);

			// The wrapping width of the paragraph's first laid-out line is the bound an increase
			// must stay under.
			int nearnessMaxLineWidth = (view == null) ? IndentActionHelper.getNearnessMaxLineWidth(element) : (int) view
					.getWrappingWidth();
			// The selection reaches beyond its first paragraph, so both ends are clamped to the
			// content root's end and paragraphs are walked from start. The walk stops at the first
			// paragraph that allows the step, at a list head paragraph, or once start reaches end,
			// so retVal holds the result of the last paragraph checked.
			if (element.getStartOffset() > start || element.getEndOffset() < end) {
				Story.Element contentElement = element.getStory().getContentRootElement();
				int eleEnd = contentElement.getEndOffset();
				if (start > eleEnd)
					start = eleEnd;
				if (end > eleEnd)
					end = eleEnd;

				while (true) {
					Story.Element para = story.getParagraphElement(start);
					if (para == null)
						break;

					retVal = IndentActionHelper
							.isIndentEnabledNoSelection(document, para, nearnessMaxLineWidth, isIndent ? 0 : 1);

					ListProperties listProps = ParagraphPropertiesResolver.getListPr(para);
					// A list head paragraph ends the walk whatever its result, because the helper
					// applies a head paragraph's indent to every paragraph that shares its list
					// style.
					if(listProps != null && IndentActionHelper.isHeadListElement(document, para, listProps))
						break;

					if (retVal) {
						break;
					} else {
						// A paragraph's end offset is the start of the next paragraph, so this
						// moves the walk forward by one paragraph.
						start = para.getEndOffset();
					}

					// without a laid-out line, fall back to the width derived from the first paragraph
					view = rootView.getLineView(story.id, start, Position.Bias.Forward);
					nearnessMaxLineWidth = (view == null) ? IndentActionHelper.getNearnessMaxLineWidth(element) : (int) view
							.getWrappingWidth();

					if (start >= end)
						break;
				}
			} else {
				// The selection lies inside one paragraph, so only that paragraph decides.
				retVal = IndentActionHelper.isIndentEnabledNoSelection(document, element, nearnessMaxLineWidth, isIndent ? 0 : 1);
			}
		} else {
			retVal = false;
		}
		return retVal;
	}

	@Override
	protected final void doIt(TFAction.Extras extra) {
		AndroidDocument document = getActivity().getDocument();
		Range range = document.getSelection().current();

		Story story = document.getStory(range.getStory());

		int start = range.getStartOffset();
		int end = range.getEndOffset();

		Story.Element paraElement1 = story.getParagraphElement(start);
		// paraElement2 is the paragraph at the selection end and is used only as the last
		// paragraph on the multi-paragraph path.
		Story.Element paraElement2 = story.getParagraphElement(end);

		AndroidEditorRootView rootView = getActivity().getRootView();
		int nearnessMaxLineWidth = 0;
		LineView view = rootView.getLineView(story.id, paraElement1.getStartOffset(),
				Position.Bias.Forward);

		nearnessMaxLineWidth = (view == null) ? IndentActionHelper.getNearnessMaxLineWidth(paraElement1)
				: (int) view.getWrappingWidth();

		// Increase and decrease differ only in the incDec flag (0 or 1) and the step passed in.
		// The same outside-the-first-paragraph test as in isEnabled chooses the multi-paragraph
		// path.
		if (mActionID == R.id.write_action_indent_increase) {
			if (paraElement1.getStartOffset() > start || paraElement1.getEndOffset() < end) {
				IndentActionHelper.processMultiplePara(0, IndentActionHelper.INCREASE_INDENT_PT, range, paraElement1, paraElement2,
						nearnessMaxLineWidth);
			} else {
				IndentActionHelper.processSinglePara(0, IndentActionHelper.INCREASE_INDENT_PT, range, paraElement1, nearnessMaxLineWidth);
			}
		} else if (mActionID == R.id.write_action_indent_decrease) {
			if (paraElement1.getStartOffset() > start || paraElement1.getEndOffset() < end) {
				IndentActionHelper.processMultiplePara(1, IndentActionHelper.DECREASE_INDENT_PT, range, paraElement1, paraElement2,
						nearnessMaxLineWidth);
			} else {
				IndentActionHelper.processSinglePara(1, IndentActionHelper.DECREASE_INDENT_PT, range, paraElement1, nearnessMaxLineWidth);
			}
		}

		// After the properties change, a selected shape's tracker is redrawn and the action bar is
		// refreshed so its enabled states follow the new indent.
		if (document.isShapeSelected()) {
			rootView.getTrackerView().invalidateTracker();
		}
		rootView.updateActionbar();
	}
}
