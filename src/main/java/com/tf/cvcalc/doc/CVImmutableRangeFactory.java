package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Area;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.IRange3D;
import com.tf.spreadsheet.doc.ImmutableRangeFactory;
import com.tf.spreadsheet.doc.Ref;

/**
 * Makes the ranges a book's formulas refer to: single cells that cannot be changed once made,
 * areas, and 3D references (with the XTI index of their sheets).
 */
public final class CVImmutableRangeFactory implements ImmutableRangeFactory {

    private final CVBook book;

    public CVImmutableRangeFactory(CVBook book) {
        this.book = book;
    }

    public CVBook getBook() {
        return book;
    }

    // The book's formula code hands the corners over row first: create(row, col) and
    // create(row1, col1, row2, col2).

    public Ref create(int row, int col) {
        return new ImmutableRef(row, col);
    }

    public Area create(int row1, int col1, int row2, int col2) {
        // Corners are put in order whatever order they arrive in, so row1 <= row2 and col1 <=
        // col2; e.g. create(5, 3, 2, 7) gives rows 2..5 and columns 3..7.
        return new ImmutableArea(Math.min(row1, row2), Math.min(col1, col2), Math.max(row1, row2), Math.max(col1, col2));
    }

    public IRange3D create(int xti, int row, int col) {
        // The xti is narrowed to short, so a value outside -32768..32767 wraps; a single cell
        // becomes a range whose two corners are that cell.
        return new CVRange3D((short) xti, new CVRange(row, col, row, col));
    }

    public IRange3D create(int xti, int row1, int col1, int row2, int col2) {
        // Put in order like the 2D area: smallest row and column first.
        return new CVRange3D((short) xti, new CVRange(Math.min(row1, row2), Math.min(col1, col2),
                Math.max(row1, row2), Math.max(col1, col2)));
    }

    /** A single cell. */
    private static final class ImmutableRef extends Ref {

        private final int row;
        private final int col;

        ImmutableRef(int row, int col) {
            this.row = row;
            this.col = col;
        }

        public int getRow1() {
            return row;
        }

        public int getCol1() {
            return col;
        }

        public int getRow2() {
            return row;
        }

        public int getCol2() {
            return col;
        }

        public int hashCode() {
            // For example, row 2 and column 3 give 65.
            return row * 31 + col;
        }
    }

    /**
     * An area of cells. The recalculation walk (FormulaRefHandler) makes one and moves it from
     * cell to cell, so its corners can be set.
     */
    private static final class ImmutableArea extends Area {

        private int row1;
        private int col1;
        private int row2;
        private int col2;

        ImmutableArea(int row1, int col1, int row2, int col2) {
            this.row1 = row1;
            this.col1 = col1;
            this.row2 = row2;
            this.col2 = col2;
        }

        public int getRow1() {
            return row1;
        }

        public int getCol1() {
            return col1;
        }

        public int getRow2() {
            return row2;
        }

        public int getCol2() {
            return col2;
        }

        /**
         * Unlike create, the setters do not reorder corners; whoever sets them keeps row1 <= row2
         * and col1 <= col2.
         */
        public void setCol1(int col1) {
            this.col1 = col1;
        }

        public void setRow1(int row1) {
            this.row1 = row1;
        }

        public void setCol2(int col2) {
            this.col2 = col2;
        }

        public void setRow2(int row2) {
            this.row2 = row2;
        }

        public int hashCode() {
            // The hash follows the current corners, so it changes with every setter call.
            return ((row1 * 31 + col1) * 31 + row2) * 31 + col2;
        }
    }
}
