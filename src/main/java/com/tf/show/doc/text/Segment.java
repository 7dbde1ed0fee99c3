package com.tf.show.doc.text;

/**
 * A window on a character array, filled by {@link Document#getText(int, int, Segment)} without
 * copying the text into a string.
 */
public class Segment implements CharSequence, Cloneable {

    /** The array holding the text. */
    public char[] array;

    /** Where the text starts in the array. */
    public int offset;

    /** The number of characters of the text. */
    public int count;

    public Segment() {
        this(null, 0, 0);
    }

    /**
     * Keeps the array as given; the segment reads from it and does not copy it.
     */
    public Segment(char[] array, int offset, int count) {
        this.array = array;
        this.offset = offset;
        this.count = count;
    }

    public char charAt(int index) {
        if (index < 0 || index >= count) {
            throw new StringIndexOutOfBoundsException(index);
        }
        // The index counts from offset: with offset 4, charAt(0) reads array[4].
        return array[offset + index];
    }

    public int length() {
        return count;
    }

    public CharSequence subSequence(int start, int end) {
        if (start < 0 || end > count || start > end) {
            throw new StringIndexOutOfBoundsException(start);
        }
        // The subsequence shares the array: start 2, end 5 on a segment at offset 4 gives offset
        // 6, count 3.
        return new Segment(array, offset + start, end - start);
    }

    @Override
    public Object clone() {
        // The copy shares the array and does not take the iteration place; call first() on it
        // before next() or current().
        return new Segment(array, offset, count);
    }

    @Override
    public String toString() {
        // A segment with no array reads as an empty string.
        return array != null ? new String(array, offset, count) : "";
    }

    /** The character returned past either end of the text. */
    public static final char DONE = '\uFFFF';

    /**
     * The iteration place is an index into the array, not into the text; first() sets it to
     * offset.
     */
    private int pos;

    /** Moves to the first character of the text and returns it, or DONE when it is empty. */
    public char first() {
        pos = offset;
        return count != 0 ? array[pos] : DONE;
    }

    /** Moves to the next character and returns it, or DONE past the end. */
    public char next() {
        int end = offset + count;
        // Clamped at offset + count, so further calls keep returning DONE.
        pos = Math.min(pos + 1, end);
        return pos < end ? array[pos] : DONE;
    }

    /** Returns the character at the current place, or DONE past the end. */
    public char current() {
        return (count != 0 && pos < offset + count) ? array[pos] : DONE;
    }
}
