/*
 * Keeps the text as array[0..g0) followed by array[g1..array.length), with free room (the gap)
 * between the two. Each insert or remove first calls moveGap to put the gap at the edit offset,
 * growing the array when the gap is too small. It then writes into the gap or widens it, and
 * shifts the live positions held in marks. The returned undo edits replay the opposite edit
 * through this content's own insertString and remove, so undo and redo move the positions too.
 * Reads through getChars may hand out the internal array itself.
 */
package com.tf.write.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * The content of a story kept in a character array with a gap at the place of the last edit, so that
 * typing at one place moves no text. A new content holds one newline, which closes the text.
 * Positions move with the edits: one after an insertion point moves by the inserted length (a
 * position at offset 0 stays), one inside a removed range goes to its start.
 */
public final class GapContent implements Content {

    /**
     * Backing store; its length is the text length plus the gap size.
     */
    private char[] array;
    /**
     * Gap start: the first free slot, which is also the text offset at which the gap sits.
     */
    private int g0;
    /**
     * Gap end, exclusive: index of the first text character after the gap.
     */
    private int g1;

    /**
     * Weak references let unused positions be collected; cleared entries are pruned during the
     * next edit's mark update.
     */
    private final ArrayList<WeakReference<MarkPosition>> marks = new ArrayList<WeakReference<MarkPosition>>();

    public GapContent() {
        this(10);
    }

    public GapContent(int initialLength) {
        // At least two slots: one for the closing newline and one of gap.
        if (initialLength < 2) {
            initialLength = 2;
        }
        array = new char[initialLength];
        // The closing newline lies before the gap, so a new content has length 1.
        array[0] = '\n';
        g0 = 1;
        g1 = initialLength;
    }

    public int length() {
        return array.length - (g1 - g0);
    }

    /**
     * Puts the gap at text offset where with at least room free slots. Growth doubles the needed
     * size with a floor of 16: length 5 with room 3 gives 16 slots, the prefix copied to the front
     * and the tail to the end.
     */
    private void moveGap(int where, int room) {
        int gap = g1 - g0;
        if (gap < room) {
            int len = length();
            int newSize = Math.max((len + room) * 2, 16);
            char[] newArray = new char[newSize];
            System.arraycopy(array, 0, newArray, 0, g0);
            int tail = array.length - g1;
            System.arraycopy(array, g1, newArray, newSize - tail, tail);
            g1 = newSize - tail;
            array = newArray;
        }
        // Moving left: the n chars between where and g0 go to just before g1; with g0=6, g1=10 and
        // where=4, chars 4..5 go to 8..9, leaving the gap at 4..8.
        if (where < g0) {
            int n = g0 - where;
            System.arraycopy(array, where, array, g1 - n, n);
            g0 = where;
            g1 -= n;
        } else if (where > g0) {
            // Moving right: the n chars after the gap go down to g0 and the gap slides forward by
            // n.
            int n = where - g0;
            System.arraycopy(array, g1, array, g0, n);
            g0 += n;
            g1 += n;
        }
    }

    public UndoableEdit insertString(int where, String str) throws BadLocationException {
        // Offset length() is accepted, so text may go after the closing newline.
        if (where > length() || where < 0) {
            throw new BadLocationException("Invalid insert", length());
        }
        int len = str.length();
        // An empty string makes no edit: the caller gets null, not an undo object.
        if (len == 0) {
            return null;
        }
        moveGap(where, len);
        // The gap now starts at where, so the text is copied straight into it and g0 moved past
        // it.
        str.getChars(0, len, array, g0);
        g0 += len;
        updateMarksForInsert(where, len);
        return new InsertUndo(where, len);
    }

    public UndoableEdit remove(int where, int nitems) throws BadLocationException {
        // The range must end before the last character, so the closing newline is never removed:
        // with length 5, remove(3, 2) throws while remove(3, 1) works.
        if (where + nitems >= length()) {
            throw new BadLocationException("Invalid remove", length() + 1);
        }
        if (where < 0 || nitems < 0) {
            throw new BadLocationException("Invalid remove", where);
        }
        if (nitems == 0) {
            return null;
        }
        // Read before the gap moves, so the undo edit can put the text back.
        String removed = getString(where, nitems);
        moveGap(where, 0);
        // With the gap at where, widening its end over nitems chars drops them without copying.
        g1 += nitems;
        updateMarksForRemove(where, nitems);
        return new RemoveUndo(where, removed);
    }

    public String getString(int where, int len) throws BadLocationException {
        Segment s = new Segment();
        getChars(where, len, s);
        // The String copies the chars, so unlike getChars the result does not share the internal
        // array.
        return new String(s.array, s.offset, s.count);
    }

    public void getChars(int where, int len, Segment chars) throws BadLocationException {
        int end = where + len;
        if (where < 0 || end < 0 || len < 0) {
            throw new BadLocationException("Invalid location", -1);
        }
        if (end > length()) {
            throw new BadLocationException("Invalid location", length() + 1);
        }
        // Range wholly before the gap: the caller gets the internal array, whose contents the next
        // edit may move.
        if (end <= g0) {
            chars.array = array;
            chars.offset = where;
        } else if (where >= g0) {
            // Range wholly after the gap: offset where maps to array index g1 + (where - g0).
            chars.array = array;
            chars.offset = g1 + where - g0;
        } else {
            // the text spans the gap: hand out a copy
            int before = g0 - where;
            // With g0=3, where=1 and len=4, two chars come from array[1..3) and two from g1 on.
            char[] copy = new char[len];
            System.arraycopy(array, where, copy, 0, before);
            System.arraycopy(array, g1, copy, before, len - before);
            chars.array = copy;
            chars.offset = 0;
        }
        chars.count = len;
    }

    public Position createPosition(int offset) throws BadLocationException {
        // Offset length() is allowed, one past the closing newline.
        if (offset < 0 || offset > length()) {
            throw new BadLocationException("Invalid position", offset);
        }
        MarkPosition p = new MarkPosition(offset);
        synchronized (marks) {
            marks.add(new WeakReference<MarkPosition>(p));
        }
        return p;
    }

    private void updateMarksForInsert(int where, int len) {
        synchronized (marks) {
            // Walks backwards so removing a cleared entry does not skip the next one.
            for (int i = marks.size() - 1; i >= 0; i--) {
                MarkPosition p = marks.get(i).get();
                if (p == null) {
                    marks.remove(i);
                } else if (p.offset > where || (p.offset == where && where != 0)) {
                    p.offset += len;
                }
            }
        }
    }

    private void updateMarksForRemove(int where, int len) {
        int end = where + len;
        synchronized (marks) {
            for (int i = marks.size() - 1; i >= 0; i--) {
                MarkPosition p = marks.get(i).get();
                if (p == null) {
                    marks.remove(i);
                } else if (p.offset >= end) {
                    p.offset -= len;
                } else if (p.offset > where) {
                    p.offset = where;
                }
            }
        }
    }

    private static final class MarkPosition implements Position {
        /**
         * Changed only by the mark updates of the enclosing content.
         */
        int offset;

        MarkPosition(int offset) {
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }

        @Override
        public String toString() {
            return Integer.toString(offset);
        }
    }

    /** Undoes an insertion by removing the inserted text again. */
    final class InsertUndo extends AbstractUndoableEdit {
        private static final long serialVersionUID = 1L;
        private final int offset;
        private final int length;
        /**
         * The text the undo removed, kept for redo and cleared once redo has used it.
         */
        private String string;

        InsertUndo(int offset, int length) {
            this.offset = offset;
            this.length = length;
        }

        @Override
        public void undo() throws CannotUndoException {
            // Throws CannotUndoException unless the edit is in a state that can be undone, then
            // records it as undone.
            super.undo();
            try {
                // Saved before the removal so redo can insert it again; the edit that remove
                // returns is dropped.
                string = getString(offset, length);
                remove(offset, length);
            } catch (BadLocationException e) {
                throw new CannotUndoException();
            }
        }

        @Override
        public void redo() throws CannotRedoException {
            super.redo();
            try {
                insertString(offset, string);
                string = null;
            } catch (BadLocationException e) {
                throw new CannotRedoException();
            }
        }
    }

    /** Undoes a removal by inserting the removed text again. */
    final class RemoveUndo extends AbstractUndoableEdit {
        private static final long serialVersionUID = 1L;
        private final int offset;
        private final int length;
        /**
         * The removed text while the removal is in effect, null after undo until redo reads it
         * again.
         */
        private String string;

        RemoveUndo(int offset, String string) {
            this.offset = offset;
            this.string = string;
            this.length = string.length();
        }

        @Override
        public void undo() throws CannotUndoException {
            super.undo();
            try {
                insertString(offset, string);
                string = null;
            } catch (BadLocationException e) {
                throw new CannotUndoException();
            }
        }

        @Override
        public void redo() throws CannotRedoException {
            super.redo();
            try {
                string = getString(offset, length);
                remove(offset, length);
            } catch (BadLocationException e) {
                throw new CannotRedoException();
            }
        }
    }
}
