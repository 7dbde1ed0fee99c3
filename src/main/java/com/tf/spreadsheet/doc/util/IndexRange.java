package com.tf.spreadsheet.doc.util;

/**
 * A run of row or column indexes, first to last inclusive.
 */
public class IndexRange {

    public int firstIndex;
    public int lastIndex;

    public IndexRange(int firstIndex, int lastIndex) {
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    /** @return the number of indexes */
    public final int getSize() {
        // Both ends count, so [3, 5] gives 3. Nothing keeps first <= last, so [5, 3] gives -1.
        return lastIndex - firstIndex + 1;
    }

    /** @return true if this run holds all of first to last */
    public final boolean contains(int first, int last) {
        return firstIndex <= first && last <= lastIndex;
    }

    /** @return true if this run and first to last share an index */
    public final boolean intersects(int first, int last) {
        // The ends are inclusive, so [1, 3] and [3, 6] share 3.
        return firstIndex <= last && first <= lastIndex;
    }

    /** @return the indexes both runs hold, or null when they share none */
    public static IndexRange intersects(IndexRange r1, IndexRange r2) {
        int first = Math.max(r1.firstIndex, r2.firstIndex);
        int last = Math.min(r1.lastIndex, r2.lastIndex);
        // For example, [1, 5] and [4, 9] give [4, 5], while [1, 3] and [5, 9] give null.
        return first <= last ? new IndexRange(first, last) : null;
    }

    public boolean equals(Object obj) {
        return obj instanceof IndexRange && ((IndexRange) obj).firstIndex == firstIndex
                && ((IndexRange) obj).lastIndex == lastIndex;
    }

    public int hashCode() {
        return firstIndex * 31 + lastIndex;
    }

    public String toString() {
        return "[" + firstIndex + ", " + lastIndex + "]";
    }
}
