/*
 * Applies one of four fixed line-spacing values to the paragraphs in the current selection, and
 * reports whether this action's value is the one in effect so its menu item can show as selected.
 * doIt maps the action ID to a multiple of the 240 base value, hands it to the document for the
 * selected range, then scrolls to that range and refreshes the action bar. onPrepareActionState
 * resolves the spacing of the paragraph at the selection start and compares it against the same
 * multiples.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;

/**
 * The Class LineSpacing.
 */
public final class LineSpacing extends WriteEditModeAction {

	/** The action ID. */
	private int actionID;

	/** The LINE_SPACING_100. */
	private int LINE_SPACING_100 = 240;

	/**
	 * Instantiates a new line spacing.
	 *
	 * @param activity the document activity
	 * @param actionID the action ID
	 */
	public LineSpacing(WriteEditorActivity activity, int actionID) {
		super(activity, actionID);

		// Copies the ID the superclass stored, so onPrepareActionState can compare against the ID
		// this instance was built with.
		this.actionID = this.mActionID;
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		WriteEditorActivity activity = this.getActivity();

		if(!activity.isEditMode()) {
			return;
		}

		AndroidDocument doc = this.getActivity().getDocument();

		// Starts at the base value, so an action ID that matches none of the four branches applies
		// single spacing (240).
		int newSpacingLine = this.LINE_SPACING_100;

		if(this.mActionID == R.id.write_action_line_spacing_1) {
			newSpacingLine = LINE_SPACING_100*100/100; // 240(12pt)
		} else if(this.mActionID == R.id.write_action_line_spacing_1_5) {
			// Multiplying before dividing keeps the result exact in integer arithmetic: 240*150 =
			// 36000, and 36000/100 = 360.
			newSpacingLine = LINE_SPACING_100*150/100; // 360(18Pt)
		} else if(this.mActionID == R.id.write_action_line_spacing_2) {
			newSpacingLine = LINE_SPACING_100*200/100; // 480(24Pt)
		} else if(this.mActionID == R.id.write_action_line_spacing_3) {
			newSpacingLine = LINE_SPACING_100*300/100; // 720(36pt)
		}

		Range range = doc.getSelection().current();

		// A fresh properties object carries only the spacing and line rule set here, and it is
		// passed to the document for the whole selected range.
		ParagraphProperties props = new ParagraphProperties();
		props.setSpacingLine(newSpacingLine);
		props.setLineRule(0);

		doc.setParagraphAttributes(range, props,false);

		activity.ensureVisibility(range);

		// Update actionbar
		AndroidEditorRootView rootView = activity.getRootView();
		rootView.updateActionbar();
	}

	@Override
	public final void onPrepareActionState() {
		// While disabled, the selected flag is left as it was.
		if(!isEnabled()) {
			return;
		}

		AndroidDocument doc = this.getActivity().getDocument();

		Range range = doc.getSelection().current();
		// Only the paragraph at the selection start is examined, so a selection over several
		// paragraphs reports the first one's spacing; the resolver reads the enclosing w_p
		// element.
		Story.Element elem = doc.getStory(range.getStory()).getParagraphElement(range.getStartOffset());
		Story.Element contElem = elem.getParentElementByTag(XML.Tag.w_p);

		int spacing = ParagraphPropertiesResolver.getSpacingLine(contElem);

		// The item is selected only when its own ID matches and the resolved spacing equals that
		// ID's multiple, e.g. the 1.5 item needs exactly 360; any other spacing deselects it.
		if(this.actionID == R.id.write_action_line_spacing_1 && spacing == LINE_SPACING_100*100/100) {
			setSelected(true);
		} else if(this.actionID == R.id.write_action_line_spacing_1_5 && spacing == LINE_SPACING_100*150/100) {
			setSelected(true);
		} else if(this.actionID == R.id.write_action_line_spacing_2 && spacing == LINE_SPACING_100*200/100) {
			setSelected(true);
		} else if(this.actionID == R.id.write_action_line_spacing_3 && spacing == LINE_SPACING_100*300/100) {
			setSelected(true);
		} else {
			setSelected(false);
		}
	}
}
