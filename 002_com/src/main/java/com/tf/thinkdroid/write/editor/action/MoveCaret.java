/*
 * Moves the caret in response to arrow, page, home and end keys taken from the action's extras,
 * and extends the selection instead while Shift is held. The key code is first mapped to an
 * integer direction, then one branch computes the target. Line start and end come from the root
 * view's line lookup, page up and down from the document view's page views, and Ctrl word jumps
 * from the document's word ranges. Every other case goes through the root view's
 * next-visible-position call. The selection's magic range is read before the move and written back
 * after vertical moves.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.KeyEvent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;

/**
 * The Class MoveCaret.
 */
public final class MoveCaret extends WriteEditModeAction {

	/**
	 * Instantiates a new move caret action.
	 *
	 * @param activity the activity
	 * @param actionID the action ID
	 */
	public MoveCaret(WriteEditorActivity activity, int actionID) {
		super(activity, R.id.write_action_move_caret);
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.common.app.TFAction#doIt()
	 */
	@Override
	protected final void doIt(TFAction.Extras extras) {
		KeyEvent keyEvent = getExtraKeyEvent(extras);
		if (keyEvent == null) {
			return;
		}
		int keyCode = keyEvent.getKeyCode();
		// The Ctrl keys map to -1, which matches no special branch below and goes to
		// getNextVisiblePosition.
		int direction = -1;

		switch (keyCode) {
		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
			direction = -1;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			direction = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			direction = 1;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			direction = 2;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			direction = 3;
			break;
		case KeyEvent.KEYCODE_PAGE_UP:
			direction = 6;
			break;
		case KeyEvent.KEYCODE_PAGE_DOWN:
			direction = 7;
			break;
		case KeyEvent.KEYCODE_MOVE_HOME:
			direction = 4;
			break;
		case KeyEvent.KEYCODE_MOVE_END:
			direction = 5;
			break;
		default:
			// Any other key code throws here, before the try block, so this exception reaches the
			// caller rather than the catch below.
			throw new IllegalArgumentException(
					"this is not direction key(dpad left, right, up, down) code : "
							+ keyCode);
		}

		boolean selection = keyEvent.isShiftPressed();
		boolean word = keyEvent.isCtrlPressed();

		WriteEditorActivity activity = getActivity();
		AndroidDocument doc = activity.getDocument();
		AndroidEditorRootView rootView = activity.getRootView();
		DocumentView docV = rootView.getDocumentView();

		try {
			Selection docSel = doc.getSelection();
			Range range = docSel.current();

			if (range == null) {
				return;
			}

			// When no magic range is stored, the current range stands in for it; it is passed to
			// every getNextVisiblePosition call.
			Range magicRange = docSel.getMagicRange();
			if (magicRange == null) {
				magicRange = range;
			}

			Range nextLocation = null;

			if (direction == 4) { // line start
				Range lineRange = rootView.getLine(range.getStory(), range.getMark(), range.getMarkBias());
				nextLocation = new Range(lineRange.getStory(), lineRange.getStartOffset(), true, lineRange.getStartOffset(), true);

			} else if (direction == 5) { // line end
				Range lineRange = rootView.getLine(range.getStory(), range.getMark(), range.getMarkBias());
				// The end offset minus one places the caret on the line's last position rather
				// than past it.
				nextLocation = new Range(lineRange.getStory(), lineRange.getEndOffset() - 1, true, lineRange.getEndOffset() - 1, true);

			} else if (direction == 7) { // next page
				// The page holding the caret's mark gives the index; on the last page no target is
				// set, so the caret stays where it is.
				int index = ((PageView) docV.getViewAt(range.getMark())).getViewIndex();

				if (index < docV.getViewCount() - 1) {
					PageView view = (PageView) docV.getView(++index);
					nextLocation = new Range(range.getStory(), view.getStartOffset(), true, view.getStartOffset(), true);
				}
			} else if (direction == 6) { // previous page
				int index = ((PageView) docV.getViewAt(range.getMark())).getViewIndex();

				if (index > 0) {
					PageView view = (PageView) docV.getView(--index);
					nextLocation = new Range(range.getStory(), view.getStartOffset(), true, view.getStartOffset(), true);
				}
			} else if (word && direction == 0) {
				Range next = null;
				if(range.getMark() > 0){
					// Finds the word containing the character before the selection start; if the
					// caret is already at that word's start, or the mark is 0, the code falls back
					// to a one-step left move.
					next = doc.getWordRange(new Range(range.getStory(), range.getStartOffset()-1, true, range.getStartOffset()-1, true));
				}
				if(next != null && range.getMark() != next.getStartOffset()){
					nextLocation = new Range(next.getStory(), next.getStartOffset(), true, next.getStartOffset(), true);
				} else {
					nextLocation = rootView.getNextVisiblePosition(direction, range, magicRange);
				}
			} else if (word && direction == 1) {
				Range next = doc.getWordRange(range);
				// The leaf at the mark is taken from the main story; its parent's end offset minus
				// one marks where a word jump stops and the normal right move takes over.
				Story.Element ele = doc.getStory(getActivity().getDocument().getMainStory()).getLeafElement(range.getMark()).getParentElement();
				if(next != null && next.getEndOffset() != ele.getEndOffset() - 1) {
					nextLocation = new Range(next.getStory(), next.getEndOffset(), true, next.getEndOffset(), true);
				} else {
					nextLocation = rootView.getNextVisiblePosition(direction, range, magicRange);
				}
			} else {
				nextLocation = rootView.getNextVisiblePosition(direction, range, magicRange);
			}

			// A null target leaves the selection unchanged; otherwise select gets the old range,
			// the target and the Shift flag.
			if (nextLocation != null) {
				doc.select(range, nextLocation, selection);
				activity.ensureVisibility(nextLocation);
			}

			// Only up and down store the magic range, so a run of vertical moves keeps reusing the
			// range saved on the first one; other moves leave the stored value untouched.
			if (direction == 2 || direction == 3) {
				docSel.setMagicRange(magicRange);
			}
		} catch (final IllegalArgumentException e) {
			// Argument errors from the lookups are printed, and the key press is otherwise
			// ignored.
			e.printStackTrace();
		}
	}

}
