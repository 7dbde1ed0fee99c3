/*
 * Shows a slice of a char array as a CharacterIterator and a CharSequence without copying it. The
 * iterator calls move the cursor pos, an absolute array index from offset to offset+count, while
 * charAt and subSequence take indexes relative to offset.
 */
package com.tf.write.model;

import java.text.CharacterIterator;

/**
 * A piece of text given as a character array, an offset in it and a count. The array is handed out
 * by the content directly and must not be changed.
 */
public class Segment implements Cloneable, CharacterIterator, CharSequence {

    /** The array that holds the text. */
    public char[] array;

    /** The offset of the text in the array. */
    public int offset;

    /** The number of characters of the text. */
    public int count;

    /**
     * Iterator cursor as an array index; offset+count means past the end.
     */
    private int pos;

    public Segment() {
        this(null, 0, 0);
    }

    public Segment(char[] array, int offset, int count) {
        this.array = array;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public String toString() {
        // A segment with no array, such as a new one, reads as an empty string.
        if (array != null) {
            return new String(array, offset, count);
        }
        return "";
    }

    // CharacterIterator

    public char first() {
        pos = offset;
        if (count != 0) {
            return array[pos];
        }
        return DONE;
    }

    public char last() {
        pos = offset + count;
        if (count != 0) {
            pos -= 1;
            return array[pos];
        }
        return DONE;
    }

    public char current() {
        // DONE both for an empty segment and when the cursor is past the end.
        if (count != 0 && pos < offset + count) {
            return array[pos];
        }
        return DONE;
    }

    public char next() {
        pos += 1;
        int end = offset + count;
        // Clamped at the end, so repeated next calls stay there and previous then gives the last
        // character.
        if (pos >= end) {
            pos = end;
            return DONE;
        }
        return current();
    }

    public char previous() {
        // At the first character previous returns DONE without moving.
        if (pos == offset) {
            return DONE;
        }
        pos -= 1;
        return current();
    }

    public char setIndex(int position) {
        int end = offset + count;
        // offset+count is a valid index and yields DONE.
        if (position < offset || position > end) {
            throw new IllegalArgumentException("bad position: " + position);
        }
        pos = position;
        if (pos != end && count != 0) {
            return array[pos];
        }
        return DONE;
    }

    public int getBeginIndex() {
        return offset;
    }

    public int getEndIndex() {
        return offset + count;
    }

    public int getIndex() {
        return pos;
    }

    // CharSequence

    public char charAt(int index) {
        if (index < 0 || index >= count) {
            throw new StringIndexOutOfBoundsException(index);
        }
        // With offset 5, charAt(0) reads array[5].
        return array[offset + index];
    }

    public int length() {
        return count;
    }

    public CharSequence subSequence(int start, int end) {
        if (start < 0 || end > count || start > end) {
            throw new StringIndexOutOfBoundsException(start);
        }
        // The subsequence shares the array; nothing is copied.
        Segment segment = new Segment();
        segment.array = array;
        segment.offset = offset + start;
        segment.count = end - start;
        return segment;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone is shallow, so the clone shares the same array.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
