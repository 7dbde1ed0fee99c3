/*
 * Moves the caret or changes the selection for arrow, Home and End keys taken from the action
 * extras. doIt maps the key to a direction and then picks a target position. A selection can
 * collapse to its start or end, Ctrl jumps by word through getWordStart and getWordEnd, Home and
 * End jump to paragraph bounds, and other moves ask the root view for the next visible position.
 * The selection's magic range is passed to the root view on each move and written back only after
 * up and down moves.
 */
package com.tf.thinkdroid.show.text.action;

import android.view.KeyEvent;

import com.tf.show.doc.text.AbstractDocument;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.Position;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.Selection;

import java.text.BreakIterator;
import java.util.Locale;

public final class MoveCaretAction extends ShowEditTextAction {
	public MoveCaretAction(ShowEditorActivity activity, int id) {
		super(activity, R.id.show_action_edit_text_move_caret);
	}

	/**
	 * Finds the word boundary after offset within its paragraph using a default-locale word
	 * BreakIterator, then moves past a field if the result lands in one. An offset at or past the
	 * last boundary is first pulled back to last()-1, so following() yields the paragraph end.
	 * Example: paragraph "ab cd" starting at 10, offset 11 gives location 1, following returns 2,
	 * and the result is 12.
	 */
	private static int getWordEnd(final AbstractDocument doc, int offset) {
		final Element paragraph = doc.getParagraphElement(offset);
		if (paragraph != null) {
			int pStartOffset = paragraph.getStartOffset();
			String text = null;
			try {
				// Clamped to the document length so getText does not read beyond the document.
				int end = Math.min(paragraph.getEndOffset(), doc.getLength());
				text = doc.getText(pStartOffset, end - pStartOffset);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
			if (text != null && text.length() > 0) {
				BreakIterator bi = BreakIterator.getWordInstance(Locale.getDefault());
				bi.setText(text);
				int location = (offset - pStartOffset >= bi.last() ? bi.last() - 1 : offset - pStartOffset);
				location = bi.following(location);
				offset = pStartOffset + location;
			}

			if (doc.isFieldText(offset)) {
				offset = doc.findFieldEndOffset(offset, null);
			}
		}
		return offset;
	}

	/**
	 * Finds the word boundary at or before offset: it steps back one character, takes the next
	 * boundary, then the boundary before that. Example: paragraph "ab cd" at 10, offset 14 gives
	 * location 3, following returns 5, previous returns 3, result 13. A result inside a field
	 * moves to the field start.
	 */
	private static int getWordStart(final AbstractDocument doc, int offset) {
		final Element paragraph = doc.getParagraphElement(offset);
		if (paragraph != null) {
			int pStartOffset = paragraph.getStartOffset();
			String text = null;
			try {
				int end = Math.min(paragraph.getEndOffset(), doc.getLength());
				text = doc.getText(pStartOffset, end - pStartOffset);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
			if (text != null && text.length() > 0) {
				BreakIterator bi = BreakIterator.getWordInstance(Locale.getDefault());
				bi.setText(text);
				// At a paragraph start other than offset 0 it recurses from the previous
				// character, so a word jump can cross into the preceding paragraph.
				if (offset == pStartOffset && pStartOffset > 0) {
					return getWordStart(doc, offset - 1);
				}
				// Math.max keeps location at 0 for an offset at the start of the paragraph text.
				int location = Math.max((offset - pStartOffset >= bi.last() ? bi.last() - 1 : offset - pStartOffset) - 1, 0);
				bi.following(location);
				offset = pStartOffset + bi.previous();
			}

			if (doc.isFieldText(offset)) {
				offset = doc.findFieldStartOffset(offset, null);
			}
		}
		return offset;
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		// Without a key event in the extras nothing moves.
		KeyEvent event = getExtraKeyEvent(extras);
		if (event != null) {
			// direction: 0 = left, 1 = right, 2 = up, 3 = down
			int direction;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				direction = 3;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				direction = 2;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_MOVE_HOME: // HOME
				direction = 0;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_MOVE_END: // END
				direction = 1;
				break;
			default:
				// This throw sits outside the try below, so a non-direction key reaches the caller
				// as an IllegalArgumentException.
				throw new IllegalArgumentException("this is not direction key(dpad left, right, up, down) code : " + event.getKeyCode());
			}

			boolean isShiftPressed = event.isShiftPressed();

			try {
				EditorRootView rootView = getRootView();

				Selection selection = rootView.getSelection();
				Range range = selection.current();
				if (range == null) {
					return;
				}

				Range magicRange = selection.getMagicRange();
				if (magicRange == null)
					magicRange = range;

				Range p2;
				// Without Shift, Left or Home on a selection collapses to its start (or the word
				// start with Ctrl), not to the paragraph start.
				if (range.isSelection() && !isShiftPressed && direction == 0) {
					int offset = range.getStartOffset();

					if (event.isCtrlPressed()) {
						offset = getWordStart(rootView.getDocument(), offset);
					}

					p2 = new Range(offset, Position.Bias.Forward, offset, Position.Bias.Forward);
				} else if (range.isSelection() && !isShiftPressed && direction == 1) {
					int offset = range.getEndOffset();

					if (event.isCtrlPressed()) {
						offset = getWordEnd(rootView.getDocument(), offset);
					}

					// An offset of length+1 is pulled back by one so the caret stays within the
					// document.
					if (offset == rootView.getDocument().getLength() + 1) {
						int _offset = offset - 1;
						p2 = new Range(_offset, Position.Bias.Forward, _offset, Position.Bias.Forward);
					} else {
						p2 = new Range(offset, Position.Bias.Forward, offset, Position.Bias.Forward);
					}
				} else if (event.isCtrlPressed()) {
					if (direction == 0) {
						int offset = range.getStartOffset();
						offset = getWordStart(rootView.getDocument(), offset);
						p2 = new Range(offset, Position.Bias.Forward, offset, Position.Bias.Forward);
					} else if (direction == 1) {
						int offset = range.getEndOffset();
						offset = getWordEnd(rootView.getDocument(), offset);
						if (offset == rootView.getDocument().getLength() + 1) {
							int _offset = offset - 1;
							p2 = new Range(_offset, Position.Bias.Forward, _offset, Position.Bias.Forward);
						} else {
							p2 = new Range(offset, Position.Bias.Forward, offset, Position.Bias.Forward);
						}
					} else {
						p2 = rootView.getNextVisiblePosition(direction, range, magicRange);
					}
				} else if (event.getKeyCode() == KeyEvent.KEYCODE_MOVE_HOME) { // Home
					int offset = range.getStartOffset();
					Element element = rootView.getDocument().getParagraphElement(offset);
					if (element != null) {
						offset = element.getStartOffset();
					}
					p2 = new Range(offset, Position.Bias.Forward, offset, Position.Bias.Forward);
				} else if (event.getKeyCode() == KeyEvent.KEYCODE_MOVE_END) { // End
					int offset = range.getEndOffset();
					Element element = rootView.getDocument().getParagraphElement(offset);
					if (element != null) {
						offset = element.getEndOffset();
						offset = Math.min(rootView.getDocument().getLength(), offset);
					}
					p2 = new Range(offset, Position.Bias.Forward, offset, Position.Bias.Forward);
				} else {
					p2 = rootView.getNextVisiblePosition(direction, range, magicRange);
				}

				// A null target leaves the selection unchanged; otherwise the Shift state is
				// passed to select and the new position is scrolled into view.
				if (p2 != null) {
					selection.select(range, p2, isShiftPressed);
					rootView.ensureVisibility(p2);
				}

				// Only up and down moves write the magic range back to the selection.
				if (direction == 3 || direction == 2) {
					selection.setMagicRange(magicRange);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
}
