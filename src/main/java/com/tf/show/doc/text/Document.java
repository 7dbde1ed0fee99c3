package com.tf.show.doc.text;

import com.tf.show.doc.text.event.DocumentListener;
import com.tf.show.doc.text.undo.UndoableEditListener;

/**
 * A text container with an element structure, as used by the text of shapes and notes.
 */
public interface Document {

    /** Returns the number of characters, not counting the implied final break. */
    int getLength();

    /** Returns the text of the range. */
    String getText(int offset, int length) throws BadLocationException;

    /** Fills the segment with the text of the range. */
    void getText(int offset, int length, Segment txt) throws BadLocationException;

    /** Inserts text with the given attributes. */
    void insertString(int offset, String str, AttributeSet a) throws BadLocationException;

    /** Removes a range of text. */
    void remove(int offset, int len) throws BadLocationException;

    /** Returns the root element of the default structure. */
    Element getDefaultRootElement();

    /** Returns every root element. */
    Element[] getRootElements();

    /** Creates a position that follows edits around the offset. */
    Position createPosition(int offs) throws BadLocationException;

    /**
     * Registers a listener told of changes to this document.
     */
    void addDocumentListener(DocumentListener listener);

    /**
     * Removes a listener added with addDocumentListener.
     */
    void removeDocumentListener(DocumentListener listener);

    /**
     * Registers a listener told of edits that can be undone.
     */
    void addUndoableEditListener(UndoableEditListener listener);

    /**
     * Removes a listener added with addUndoableEditListener.
     */
    void removeUndoableEditListener(UndoableEditListener listener);
}
