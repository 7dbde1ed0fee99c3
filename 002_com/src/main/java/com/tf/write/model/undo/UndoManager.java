package com.tf.write.model.undo;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Range;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.DocumentEvent.EventType;
import com.tf.write.model.undo.event.AttributedUndoableEditEvent;
import com.tf.write.model.undo.event.ISignificantChangeable;
import com.tf.write.model.undo.event.UndoGroupEndEvent;
import com.tf.write.model.undo.event.UndoGroupEvent;
import com.tf.write.model.undo.event.UndoGroupStartEvent;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.model.undo.event.UndoableEditListener;
import com.tf.write.util.CharacterUtil;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * The purpose of this class is to provide a text based undo / redo buffer.
 * The edits are kept in the edit list of this compound edit.
 */
public class UndoManager
	extends CompoundEdit
	implements UndoableEditListener {

	private static final long serialVersionUID = 6876218543843372965L;

	/**
	 * Number of significant edits before indexOfNextAdd. Adding or redoing one raises it, undoing
	 * one lowers it, and it is checked against _limit.
	 */
	private int undoSize = 0;

	/**
	 * This variable holds a DocumentEvent collection between two
	 * UndoGroup..Event.
	 */
	protected DefaultDocumentEvent groupEdits = null;

	/**
	 * The lastFontLocale variable stores the last inserted fontLocale.
	 */
	protected int lastFontLocale = -1;
	/**
	 * Index of next UndoableEdit
	 */
	protected int indexOfNextAdd = 0;

	/**
	 * Maximum number of significant steps kept. Past it, the oldest step is dropped.
	 */
	private final int _limit;

	Document doc;

	/**
	 * Constructs a new UndoManager.
	 * 
	 * @param limit
	 *            limitation of saving the undolevels
	 */
	public UndoManager(Document doc, int limit) {
		super();
		undoSize = 0;
		this._limit = limit;
		this.doc = doc;
	}

	/**
	 * The same as <code>public UndoManager(Document doc, int limit)</code>,
	 * with default limit of 2048 steps.
	 */
	public UndoManager(Document doc) {
		this(doc, 2048);
	}

	/**
	 * Returns null when the list is empty or no significant edit lies before indexOfNextAdd.
	 */
	private UndoableEdit editToBeUndone() {
		int i = indexOfNextAdd;
		while(i > 0) {
			// To undo, we want to grab the last significant edit, then
			// undo it and all subsequent insignificant edits.
			UndoableEdit edit = edits.elementAt(--i);
			if(edit.isSignificant()) {
				return edit;
			}
		}
		return null;
	}

	/**
	 * Returns the next significant edit at or after indexOfNextAdd. Failing that, it returns the
	 * last edit if that one is insignificant and not yet redone. Otherwise it returns null.
	 */
	private UndoableEdit editToBeRedone() {
		int count = edits.size();
		int i = indexOfNextAdd;
		while(i < count) {
			// To redo, we want to grab the next significant edit,
			// which is the last undone edit. Any edits which were
			// undone before the last significant edit (i.e. during
			// the last undo) but after insignificant edits, however,
			// should be redone at the same time.
			UndoableEdit edit = edits.elementAt(i++);
			if(edit.isSignificant()) {
				return edit;
			}
		}

		UndoableEdit edit = null;
		// Fall back to a trailing insignificant edit that has not been redone yet.
		if(!edits.isEmpty() && edits.lastElement() != null && !edits.lastElement().isSignificant()
			&& indexOfNextAdd < edits.size()) {
			edit = edits.lastElement();
		}

		return edit;
	}

	/**
	 * The edit must lie at or after indexOfNextAdd, or elementAt runs past the end of the list.
	 * indexOfNextAdd ends just after the edit.
	 */
	private void redoTo(UndoableEdit edit)
		throws CannotRedoException {
		boolean done = false;
		while(!done) {
			UndoableEdit next = edits.elementAt(indexOfNextAdd++);
			next.redo();
			done = (next == edit);
		}
	}

	/**
	 * While in progress, undoes the edits from the end of the done edits back
	 * to and including the last significant edit. Otherwise the super class
	 * undo is used.
	 * 
	 * @exception CannotUndoException
	 *                if an edit cannot be undone
	 */
	public synchronized void undo()
		throws CannotUndoException {
		if(inProgress) {
			UndoableEdit edit = editToBeUndone();
			if(edit != null) {
				boolean done = false;
				while(!done) {
					// Example: with [A(significant), b, c] and index 3, this undoes c, b and then
					// A, leaving the index at 0.
					UndoableEdit next = edits.elementAt(--indexOfNextAdd);
					next.undo();
					done = (next == edit);
				}
				undoSize--;
				// Forgetting the locale makes the next insert that carries a locale open a new
				// step with a mark.
				lastFontLocale = -1;
			}
		} else {
			super.undo();
		}
	}

	/**
	 * Returns true if this object can currently undo.
	 */
	public final synchronized boolean canUndo() {
		if(inProgress) {
			UndoableEdit edit = editToBeUndone();
			return edit != null && edit.canUndo();
		} else {
			return super.canUndo();
		}
	}

	/**
	 * Redoes all changes from the index after the last significant edit to the
	 * index of the last significant edit.
	 * 
	 * @exception CannotRedoException
	 *                if an edit cannot be redone
	 */
	public synchronized void redo()
		throws CannotRedoException {

		UndoableEdit edit = editToBeRedone();

		// A mark opens a step, and redo runs up to the edit before the next significant one.
		// Example: with [M1, a, M2, b, M3, c] and index 2, this redoes M2 and then b, and stops
		// before M3.
		if(edit instanceof DummySignificantMark) {
			redoTo(edit);
			increaseUndoSize();

			// re-check for the edit after Mark, if it is a series of multiple
			// Edits
			edit = editToBeRedone();
			if(edit != null && edit.isSignificant()) {
				int index = edits.indexOf(edit);
				if(index > 0 && edits.elementAt(index - 1) != null
					&& !edits.elementAt(index - 1).isSignificant()) {
					edit = edits.elementAt(index - 1);
				}
			}
		}

		// Only significant edits count toward undoSize, so redoing a trailing insignificant edit
		// leaves it unchanged.
		if(edit != null) {
			redoTo(edit);
			if(edit.isSignificant()) {
				increaseUndoSize();
			}

			lastFontLocale = -1;
		}
	}

	/**
	 * Once over the limit, this drops the oldest edit plus the insignificant edits after it, so
	 * the list starts with a significant edit again. Example: limit 30, and the 31st step removes
	 * the first.
	 */
	private void increaseUndoSize() {
		undoSize++;
		// Limit the memory consumption.
		if(undoSize > _limit) {
			edits.removeElementAt(0);
			undoSize--;
			while(!edits.firstElement().isSignificant()) {
				edits.removeElementAt(0);
			}
		}
	}

	/**
	 * Returns true if this object can currently redo.
	 * 
	 * @see #redo
	 */
	public final synchronized boolean canRedo() {
		if(inProgress) {
			UndoableEdit edit = editToBeRedone();
			return edit != null && edit.canRedo();
		} else {
			return super.canRedo();
		}
	}

	/**
	 * Adds an UndoableEdit to the list of edits managed by this class. All
	 * edits after the current index are dropped first. Always returns true.
	 */
	public final synchronized boolean addEdit(UndoableEdit edit) {
		// A new edit discards everything that was undone and not redone.
		int count = edits.size();
		if(count > indexOfNextAdd) {
			for(int i = count - indexOfNextAdd; i > 0; i--) {
				edits.removeElementAt(indexOfNextAdd);
			}
		}

		edits.addElement(edit);
		if(edit.isSignificant()) {
			increaseUndoSize();
		}
		// Read from the size after increaseUndoSize, because trimming may have removed edits from
		// the front.
		indexOfNextAdd = edits.size();
		return true;
	}

	/**
	 * Ends this compound edit.
	 * 
	 * @see #addEdit
	 */
	public final synchronized void end() {
		super.end();
	}

	public final void undoableEditHappened(UndoableEditEvent e) {

		processAddEdit(e);
	}

	/**
	 * A group start opens a collector. While it is open, other edits go into it. A group end
	 * closes it and passes on the single edit or the whole group. An end event needs an open
	 * group.
	 */
	protected void processAddEdit(UndoableEditEvent e) {
		UndoableEdit edit = e.getEdit();

		int currentAttributes = -1;
		if(edit instanceof UndoGroupStartEvent) {
			// Collects all subsequent edits until the group end event.
			groupEdits = new DefaultDocumentEvent(((UndoGroupStartEvent) edit).getRange(), DocumentEvent.EventType.CHANGE,
				doc);
		} else if(edit instanceof UndoGroupEvent || groupEdits == null) {
			if(edit instanceof UndoGroupEndEvent) {

				groupEdits.end();
				if(groupEdits.isSingleEdit()) {
					// Use the only edit of the group itself.
					edit = groupEdits.getLast();
					currentAttributes = groupEdits.getAttributes();
				} else {
					edit = groupEdits;
					currentAttributes = groupEdits.getAttributes();
				}
				groupEdits = null;
			}

			// Attributes on the event replace those taken from a closed group. -1 means no
			// attributes, and the edit keeps its significance.
			if(e instanceof AttributedUndoableEditEvent)
				currentAttributes = ((AttributedUndoableEditEvent) e).getAttributes();
			if(currentAttributes != -1) {
				// Edits of composed text are always made insignificant.
				if(doc.getPropertiesPool().getRunProperties(currentAttributes).getComposedText() != null) {
					edit = makeInsignificant(edit);
				} else if(edit instanceof DocumentEvent && ((DocumentEvent) edit).getType().equals(EventType.INSERT)) {
					// Inserts are insignificant, so marks split them into steps. Typing "abc d" in
					// one locale gives [M, a, b, c, ' ', M, d]. The first word and its space form
					// one step.
					edit = makeInsignificant(edit);

					DocumentEvent docEv = (DocumentEvent) edit;
					Range range = docEv.getRange();

					// If the wordSeparator is defined, make a
					// DummySignificantMark
					if(docEv.getType() == EventType.INSERT && isWordSeparatorDefined(range)) {
						if(lastFontLocale < 0) {
							// the mark closes the current undo step
							addEdit(new DummySignificantMark());
						} else {
							// A separator right after a word only clears the locale, so the next
							// word character adds the mark.
							lastFontLocale = -1;
						}
					} else {
						int localecode = doc.getPropertiesPool().getRunProperties(currentAttributes).getFontLocale();
						// A change of font locale also starts a new step.
						if(localecode != -1 && lastFontLocale != localecode) {
							lastFontLocale = localecode;
							addEdit(new DummySignificantMark());
						}
					}

				} else if(edit instanceof DocumentEvent && ((DocumentEvent) edit).getType().equals(EventType.REMOVE)) {
					// After a remove, the next insert opens a new step.
					lastFontLocale = -1;
				}
			}

			if(edit instanceof DocumentEvent && ((DocumentEvent) edit).getType().equals(EventType.CHANGE)) {
				lastFontLocale = -1;
			}

			addEdit(edit);
		} else {
			groupEdits.addEdit(edit);
			if(e instanceof AttributedUndoableEditEvent)
				if(((AttributedUndoableEditEvent) e).getAttributes() != -1) {
					groupEdits.setAttributes(((AttributedUndoableEditEvent) e).getAttributes());
				}
		}
	}

	/**
	 * Allows to reset the undo stack marker, especially to handle post
	 * operations, which does not need to have it on separate edits on the stack
	 * (e.g. bold all).
	 */
	public final void resetUndoStack() {
		lastFontLocale = -1;
	}

	/**
	 * Makes an UndoableEdit insignificant. If it implements the
	 * Interface {@link ISignificantChangeable} we can use this to change the
	 * significance. If not, we have to built an intermediate Wrapper class
	 * ({@link InsignificantEdit}) around the edit.
	 * 
	 * @param edit
	 *            The edit which is subject to making insignificant.
	 * @return The insignificant edit. If this has happened
	 *         in place or not, depends on the ISignificantChangeable Interface.
	 */
	protected static UndoableEdit makeInsignificant(UndoableEdit edit) {
		// check if the edit implements the ISignificantChangeable Interface.
		if(edit instanceof ISignificantChangeable) {
			((ISignificantChangeable) edit).setSignificant(false);
		} else {
			// if we were not able to make the edit insignificant in
			// place, wrap it.
			edit = new InsignificantEdit(edit);
		}
		return edit;
	}

	/**
	 * Checks if the character before the cursor is a WordSeparator
	 * 
	 * @param range
	 *            the range whose dot is the cursor position
	 * @return true if the character is a space or a word separator
	 */
	protected boolean isWordSeparatorDefined(Range range) {
		try {
			String str = doc.getStory(range.getStory()).getText(range.getDot() - 1, 1);
			if(CharacterUtil.isSpaceChar(str.charAt(0))
				|| (CharacterUtil.isWordSeparator(str.charAt(0)) && "_+-*/^=&\\".indexOf(str.charAt(0)) < 0))
				return true;
		} catch(BadLocationException e1) {
		}

		return false;
	}

	/**
	 * Releases the document reference.
	 */
	public final void close() {
		doc = null;
	}
}
