package com.tf.write.model.undo;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Range;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.DocumentEvent.EventType;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.undo.event.AttributedUndoableEditEvent;
import com.tf.write.model.undo.event.UndoGroupEndEvent;
import com.tf.write.model.undo.event.UndoGroupEvent;
import com.tf.write.model.undo.event.UndoGroupStartEvent;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.util.CharacterUtil;

import javax.swing.undo.UndoableEdit;

/**
 * Undo manager for the Android document with a text based undo / redo buffer
 * of limited size.
 */
public class WriteAndroidUndoManager
	extends WriteUndoManager {

	private static final long serialVersionUID = 1L;

	/**
     * Creates the Android specific drawing undo manager.
     */
	@Override
    protected final WriteDrawingUndoManager createDrawingUndoManager() {
		return new WriteAndroidDrawingUndoManager(doc);
	}
	
	/**
	 * Constructs a new WriteAndroidUndoManager that holds only a part of all possible Undos.
	 * 
	 * @param doc
	 *            the document
	 */
	public WriteAndroidUndoManager(Document doc) {
		// Keeps only 30 significant undo steps.
		super(doc, 30);
	}

	/**
     * Adds the edit of the event to the Undo/Redo Stack.
     * 
     * @param e
     *            UndoableEditEvent
     */
	@Override
	protected final void processAddEdit(UndoableEditEvent e) {
		UndoableEdit edit = e.getEdit();

		int currentAttributes = -1;
		if(edit instanceof UndoGroupStartEvent) {
			// Collects all subsequent edits until the group end event.
			groupEdits = new DefaultDocumentEvent(((UndoGroupStartEvent) edit).getRange(),
				DocumentEvent.EventType.CHANGE, doc);
			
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

			if(e instanceof AttributedUndoableEditEvent) {

				currentAttributes = ((AttributedUndoableEditEvent) e).getAttributes();
			}
			
			if(currentAttributes != -1) {
				
				RunProperties runProps = doc.getPropertiesPool().getRunProperties(currentAttributes);

				// Edits of composed text are always made insignificant.
				if(runProps.getComposedText() != null) {

					// For composed text, a locale change still adds a mark before the edit is made
					// insignificant.
					int localecode = runProps.getFontLocale();
					if(localecode != -1 && lastFontLocale != localecode) {
						lastFontLocale = localecode;
						addEdit(new DummySignificantMark());
					}

					edit = makeInsignificant(edit);
					// Composed-text edits must be DocumentEvents, or this cast fails.
					DocumentEvent docEv = (DocumentEvent) edit;
					Range range = docEv.getRange();

					// If the wordSeparator is defined, make a
					// DummySignificantMark
					if(docEv.getType() == EventType.INSERT && isWordSeparatorDefined(range)) {
						// Unlike plain inserts, a separator in composed text always adds a mark,
						// whatever lastFontLocale holds.
						addEdit(new DummySignificantMark());

					}

				} else if(edit instanceof DocumentEvent && ((DocumentEvent) edit).getType().equals(EventType.INSERT)) {
					edit = makeInsignificant(edit);

					DocumentEvent docEv = (DocumentEvent) edit;
					Range range = docEv.getRange();
					EventType eventType = docEv.getType();

					// Runs of type 2 get a mark of their own and reset the marker
					if(runProps.getRunType() == 2) {

						// Such an insert becomes its own step: first the mark, then the edit, then
						// a reset so the next insert opens another step. The return skips the
						// CHANGE check and the second addEdit.
						addEdit(new DummySignificantMark());
						addEdit(edit);
						resetUndoStack();
						return;
					}

					// If the wordSeperator is defined, make a
					// DummySignificantMark
					if(eventType == EventType.INSERT && isWordSeparatorDefined(range)) {
						if(lastFontLocale < 0) {
							// the mark closes the current undo step
							addEdit(new DummySignificantMark());
						} else {
							resetUndoStack();
						}
					} else {
						int localecode = runProps.getFontLocale();
						if(localecode != -1 && lastFontLocale != localecode) {
							lastFontLocale = localecode;
							addEdit(new DummySignificantMark());
						}
					}
				} else if(edit instanceof DocumentEvent && ((DocumentEvent) edit).getType().equals(EventType.REMOVE)) {

					// The first remove after a reset stays significant and stores the locale.
					// Later removes join its step, so several deletions in a row undo at once.
					if(lastFontLocale != -1) {
						edit = makeInsignificant(edit);
					} else {
						lastFontLocale = runProps.getFontLocale();;
					}
				}
			}

			// Every edit reaching this point is cast to DocumentEvent. A CHANGE event resets the
			// marker.
			DocumentEvent docEv = (DocumentEvent) edit;
			EventType eventType = docEv.getType();
			if(eventType.equals(EventType.CHANGE)) {
				resetUndoStack();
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
     * Checks if the character before the cursor is a WordSeparator. Vertical
     * tab, tab and line feed also reset the undo stack marker.
     * 
     * @param range
     *            the range whose dot is the cursor position
     * @return true if the character is a space or a word separator
     */
    @Override
    protected final boolean isWordSeparatorDefined(Range range) {
        try {
            String str = doc.getStory(range.getStory()).getText(range.getDot() - 1, 1);

            char[] t = str.toCharArray();

            // The reset runs before the separator test. When the character also counts as a
            // separator, the plain-insert path then adds a mark instead of only clearing the
            // locale.
            if(t[0] == 11 || t[0] == 9 || t[0] == '\n') {
				resetUndoStack();
			}

            if(CharacterUtil.isSpaceChar(t[0]) || (CharacterUtil.isWordSeparator(t[0]) && "_+-*/^=&\\".indexOf(t[0]) < 0)) {
                return true;
            }
        } catch(BadLocationException e1) {
        }

        return false;
    }
}
