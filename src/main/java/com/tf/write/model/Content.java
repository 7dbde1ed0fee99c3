package com.tf.write.model;

import javax.swing.undo.UndoableEdit;

/**
 * The text of a story: a sequence of characters that can be edited and in which positions can be
 * made that follow the edits.
 */
public interface Content {

    /** Makes a position at <code>offset</code> that moves with the edits of the content. */
    Position createPosition(int offset) throws BadLocationException;

    /** The number of characters, including the closing newline. */
    int length();

    /** Inserts <code>str</code> at <code>where</code>; returns the edit that undoes it. */
    UndoableEdit insertString(int where, String str) throws BadLocationException;

    /** Removes <code>nitems</code> characters at <code>where</code>; returns the edit that undoes it. */
    UndoableEdit remove(int where, int nitems) throws BadLocationException;

    /**
     * The len characters from where; throws when the range leaves the content.
     */
    String getString(int where, int len) throws BadLocationException;

    /** Loads <code>txt</code> with <code>len</code> characters from <code>where</code>. */
    void getChars(int where, int len, Segment txt) throws BadLocationException;
}
