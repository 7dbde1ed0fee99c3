/*
 * Holds the eight borders of a table cell in the inherited borders array, which initBorders sizes
 * to eight slots. Equality, hashing and printing walk the slots in the same order, and a null slot
 * matches only another null slot.
 */
package com.tf.write.model.struct;

/**
 * Eight border slots of a table cell: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal, 5
 * inside vertical, 6 top-left to bottom-right diagonal and 7 top-right to bottom-left diagonal.
 */
public final class TableCellBorder extends Borders {

    public static final int TABLECELLBORDER_COUNT = 8;

    protected final Border[] initBorders() {
        return new Border[TABLECELLBORDER_COUNT];
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TableCellBorder)) {
            return false;
        }
        TableCellBorder other = (TableCellBorder) obj;
        for (int i = 0; i < TABLECELLBORDER_COUNT; i++) {
            // A null slot equals only null; a set slot compares through its Border's equals.
            if (borders[i] == null ? other.borders[i] != null : !borders[i].equals(other.borders[i])) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int h = 0;
        for (int i = 0; i < TABLECELLBORDER_COUNT; i++) {
            // Each slot is folded in with the usual 31 multiplier and a null slot adds 0, so a
            // cell with no borders hashes to 0.
            h = 31 * h + (borders[i] == null ? 0 : borders[i].hashCode());
        }
        return h;
    }

    public final String toString() {
        String[] names = { "TOP", "LEFT", "BOTTOM", "RIGHT", "INSDH", "INSDV", "TL2BR", "TR2BL" };
        String str = "";
        for (int i = 0; i < TABLECELLBORDER_COUNT; i++) {
            // Only set slots are printed, one line each, so a cell with no borders gives an empty
            // string.
            if (borders[i] != null) {
                str = str + "[" + names[i] + "] : " + borders[i].toString() + "\n";
            }
        }
        return str;
    }
}
