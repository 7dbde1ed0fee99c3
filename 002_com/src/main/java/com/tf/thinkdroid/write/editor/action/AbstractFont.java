/*
 * Applies the run properties passed in the action extras, such as font settings, to text. With no
 * selection it aims at the word under the caret. When the caret sits before the paragraph mark it
 * aims at that one character. When a whole paragraph is selected it widens the range to include
 * the paragraph mark. If no target text is found, the properties are only stored as input
 * properties, so they apply to what is typed next. The action bar is refreshed afterwards so it
 * shows the new state.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.field.Field;
import com.tf.write.model.field.RootFieldPos;
import com.tf.write.model.properties.RunProperties;

public class AbstractFont extends WriteEditModeAction {

	public AbstractFont(WriteEditorActivity activity, int actionID) {
		super(activity, actionID);
	}
	
	/**
	 * Finds the word around the caret (the mark offset), working on the text of the caret's w_p
	 * paragraph. It returns null when the caret is at the paragraph start, just after whitespace,
	 * or on whitespace, so a word is chosen only when the caret is strictly inside it. Both
	 * whitespace and any char ≤ 0x20 count as separators. Example: paragraph text "ab cd" at
	 * paraOffset 10 with the caret at 14, on 'd'. The char before it is 'c' and the char under it
	 * is 'd'. The backward scan stops at the space (index 2), so start is 3. The forward scan ends
	 * after 'd', so end is 5. The result is the range 13..15.
	 */
	private static Range getTargetRange(Document doc, Range selection) {
		int offset = selection.getMark();
	
		int story_ind = selection.getStory();
		Story story = doc.getStory(story_ind);
		try {
			int paraOffset = story.getLeafElement(offset).getParentElementByTag(XML.Tag.w_p).getStartOffset();
			int paraOffsetEnd = story.getLeafElement(offset).getParentElementByTag(XML.Tag.w_p).getEndOffset();
			String paraText = story.getText(paraOffset, paraOffsetEnd - paraOffset);
			// A bare caret just before the paragraph's last position yields a one-character range
			// over that final character, which includes the paragraph mark.
			if (! selection.isSelection() && paraOffsetEnd - 1 == offset) {
				return new Range(story_ind, offset, Position.Bias.Forward, offset + 1, Position.Bias.Forward);
			}
			
			if (offset == paraOffset) {
				return null;
			}
			
			if (offset > paraOffset) {
				// Index is relative to paraText, so offset - paraOffset - 1 is the character just
				// before the caret.
				char before = paraText.charAt(offset - paraOffset - 1);
				if (Character.isWhitespace(before) || (before <= 0x20)) {
					return null;
				}
			}
			
			char selected = paraText.charAt(offset - paraOffset);
			if (Character.isWhitespace(selected) || (selected <= 0x20)) {
				return null;
			}
			
			int end = offset - paraOffset;
			int start = end;
			
			// Pre-decrement scan leaves start on the separator, or on -1 at paragraph start. The
			// increment below moves it onto the word's first char.
			while (--start >= 0) {
				char c = paraText.charAt(start);
				if (Character.isWhitespace(c) || (c <= 0x20)) {
					break;
				}
			}
			// first character of the word
			++start;
			
			int length = paraText.length();
			int i = end;
			while (i < length) {
				char c = paraText.charAt(i);
				if (Character.isWhitespace(c) || (c <= 0x20)) {
					break;
				}
				end = i + 1;
				++i;
			}
			
			// Defensive: with the whitespace checks above, end is at least start + 1 whenever this
			// line is reached.
			if (start == end) {
				return null;
			}
			
			return new Range(story_ind, start + paraOffset, Position.Bias.Forward, end + paraOffset, Position.Bias.Forward);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Extras key shared by setExtraRunProperties and doIt. Callers must store the requested
	 * RunProperties under it before running the action.
	 */
	private static final String RPR_KEY = "write.action.font.rpr";
	
	public static void setExtraRunProperties(TFAction.Extras extras, RunProperties rpr) {
		extras.put(RPR_KEY, rpr);
	}

	@Override
	protected void doIt(Extras extras) {
		if (! getActivity().isEditMode()) {
			return;
		}

		RunProperties reqRpr = null;
		// With no extras or no stored properties the action does nothing.
		if (extras != null) {
			reqRpr = (RunProperties)extras.get(RPR_KEY);
		}

		if (reqRpr != null) {
			AndroidDocument document = getActivity().getDocument();
			Range selectionRange = document.getSelection().current();
			boolean nothingToChange = false;
			
			if (! selectionRange.isSelection()) {
				Range targetRange = getTargetRange(document, selectionRange);
				if (targetRange == null) {
					nothingToChange = true;
				} else {
					selectionRange = targetRange;
				}
			} else {
				Story story = document.getStory(selectionRange.getStory());
				int start = selectionRange.getStartOffset();
				int end = selectionRange.getEndOffset();
				
				Story.Element startLine = story.getParagraphElement(start);
				Story.Element endLine = story.getParagraphElement(end);
				
				// If either end falls inside a field, it is widened to the field's bounds. The
				// widened values are used only in the whole-paragraph test below.
				RootFieldPos fStart = Field.searchFieldAtCur(start, story);
				RootFieldPos fEnd = Field.searchFieldAtCur(end, story);
				start = (fStart != null) ? fStart.startOffset : start;
				end = (fEnd != null) ? fEnd.endOffset : end;
				
				int startOffset = startLine.getStartOffset();
				int endOffset = startLine.getEndOffset();
				
				// the whole paragraph is selected: include the paragraph mark
				boolean wholeParagraph = startLine == endLine && startOffset == start && endOffset - 1 == end;
				if (wholeParagraph) {
					selectionRange = new Range(selectionRange.getStory(), startOffset, Position.Bias.Forward, endOffset, Position.Bias.Forward);
				}
			}
			
			if (nothingToChange) {
				document.getInputRunProperties().put(reqRpr);
			} else {
				// Marks the document as no longer plain text before applying formatting, as the
				// other insert and format actions also do.
				document.setPlainText(false);
				document.setCharacterAttributes(selectionRange, reqRpr, false);
				// Input properties are updated in both branches so that typing right after the
				// action uses the new formatting.
				document.getInputRunProperties().put(reqRpr);
			}
			
			getActivity().getRootView().updateActionbar();
		}
	}
}
