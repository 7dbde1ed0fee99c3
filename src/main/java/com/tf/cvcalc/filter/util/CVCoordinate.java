package com.tf.cvcalc.filter.util;

/**
 * A position on a sheet along one direction: the row or column it falls in and the offset, in
 * pixels, from that row's or column's start.
 */
public final class CVCoordinate {

    public int index;
    public int offset;

    public CVCoordinate(int index, int offset) {
        this.index = index;
        this.offset = offset;
    }

    public String toString() {
        // For example, column 3 at 12 pixels in prints CVCoordinate[3+12].
        return "CVCoordinate[" + index + "+" + offset + "]";
    }
}
