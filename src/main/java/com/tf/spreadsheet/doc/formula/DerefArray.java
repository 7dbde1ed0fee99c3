package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A dereferenced two-dimensional operand: an array constant, a single value, or a range of a
 * sheet. The first count is the number of rows, the second the number of columns. The converters
 * decide how elements turn into numbers, texts and logicals.
 */
public class DerefArray {

    public NumberConverter numberConverter;
    public IStringConverter stringConverter;
    public ILogicalConverter logicalConverter;

    /** Where the elements come from. */
    public final Impl impl;

    /** An empty array (an omitted argument). */
    public DerefArray() {
        // This has no rows, so the column count is 0 as well.
        this(new ArrayImpl(new Object[0][0]));
    }

    /** An array of one value; a two-dimensional array is taken as it is. */
    public DerefArray(Object value) {
        // Any other value, null included, becomes a 1x1 array.
        this(value instanceof Object[][] ? new ArrayImpl((Object[][]) value) : new ArrayImpl(new Object[][] {{value}}));
    }

    public DerefArray(Object[][] array) {
        this(new ArrayImpl(array));
    }

    /** The cells of range on sheet. */
    public DerefArray(ASheet sheet, CVRange range) {
        // The cells are read from the sheet on every get rather than copied, so later cell changes
        // show through.
        this(new SheetImpl(sheet, range.getRow1(), range.getRowCount(), range.getCol1(), range.getColCount(), range));
    }

    public DerefArray(Impl impl) {
        this.impl = impl;
    }

    /** @return the number of rows */
    public final int getFirstCount() {
        return impl.getFirstCount();
    }

    /** @return the number of columns */
    public final int getSecondCount() {
        return impl.getSecondCount();
    }

    /** @return the value at (first, second) */
    public final Object get(int first, int second) {
        return impl.get(first, second);
    }

    /**
     * @return the value at (first, second) as a number; a value the converter skips counts as a
     *         #VALUE! error
     */
    public final double getDouble(int first, int second) throws FunctionException {
        // A value the converter skips has no place in a single-element read, so it becomes #VALUE!
        // (2). Error values pass through as their own FunctionException.
        Object obj = get(first, second);
        try {
            if (numberConverter != null) {
                return numberConverter.convert(obj);
            }
            return DerefVector.defaultDouble(obj);
        } catch (SkipException e) {
            throw new FunctionException((byte) 2);
        }
    }

    /** @return the operand this array was made from (the array, the value or the range) */
    public final Object getSource() {
        return impl.getSource();
    }

    /**
     * @param index a row (isRow) or column index
     * @return the row or column as a vector, with this array's converters
     */
    public final DerefVector getVector(int index, boolean isRow) {
        // On a 3x4 array, getVector(2, false) gives column 2 as a vector of 3 elements read down
        // the column.
        return withConverters(isRow ? impl.getSubArray(index, 1, true).getVector(true)
                : impl.getSubArray(index, 1, false).getVector(false));
    }

    /**
     * @return all elements as one vector, read row by row when byRow is true
     */
    public final DerefVector getVector(boolean byRow) {
        return withConverters(impl.getVector(byRow));
    }

    private DerefVector withConverters(DerefVector v) {
        // The converters are copied when the vector is made. Later changes to this array's
        // converters do not reach vectors already returned.
        v.numberConverter = numberConverter;
        v.stringConverter = stringConverter;
        v.logicalConverter = logicalConverter;
        return v;
    }

    /**
     * The storage behind a {@link DerefArray}.
     */
    public static abstract class Impl {

        public abstract int getFirstCount();

        public abstract int getSecondCount();

        public abstract Object get(int first, int second);

        public abstract Object getSource();

        /**
         * @return count rows (isRow) or columns from start
         */
        public abstract Impl getSubArray(int start, int count, boolean isRow);

        abstract DerefVector getVector(boolean byRow);
    }

    static final class ArrayImpl extends Impl {
        private final Object[][] array;

        ArrayImpl(Object[][] array) {
            this.array = array;
        }

        public int getFirstCount() {
            return array.length;
        }

        public int getSecondCount() {
            // The column count is the length of row 0. The other rows are not checked.
            return array.length == 0 ? 0 : array[0].length;
        }

        public Object get(int first, int second) {
            return array[first][second];
        }

        public Object getSource() {
            return array;
        }

        public Impl getSubArray(int start, int count, boolean isRow) {
            Object[][] sub;
            if (isRow) {
                // Rows are shared, not copied, so a change to an element shows in both arrays.
                sub = new Object[count][];
                for (int i = 0; i < count; i++) {
                    sub[i] = array[start + i];
                }
            } else {
                sub = new Object[array.length][count];
                for (int i = 0; i < array.length; i++) {
                    // start + count must lie within every row, or arraycopy throws.
                    System.arraycopy(array[i], start, sub[i], 0, count);
                }
            }
            return new ArrayImpl(sub);
        }

        DerefVector getVector(boolean byRow) {
            return new DerefVector(array, byRow);
        }
    }

    static final class SheetImpl extends Impl {
        private final ASheet sheet;
        private final int row;
        private final int rowCount;
        private final int col;
        private final int colCount;
        private final Object source;

        SheetImpl(ASheet sheet, int row, int rowCount, int col, int colCount, Object source) {
            this.sheet = sheet;
            this.row = row;
            this.rowCount = rowCount;
            this.col = col;
            this.colCount = colCount;
            this.source = source;
        }

        public int getFirstCount() {
            return rowCount;
        }

        public int getSecondCount() {
            return colCount;
        }

        public Object get(int first, int second) {
            // first and second are offsets from the block's top left cell.
            return DerefVector.cellValue(sheet.getBook(), sheet.getCell(row + first, col + second));
        }

        public Object getSource() {
            return source;
        }

        public Impl getSubArray(int start, int count, boolean isRow) {
            // The last row and column are inclusive. With row 2, colCount 3, start 1 and count 2,
            // the rows run from 3 to 4 across all 3 columns.
            CVRange range = isRow ? new CVRange(row + start, col, row + start + count - 1, col + colCount - 1)
                    : new CVRange(row, col + start, row + rowCount - 1, col + start + count - 1);
            return isRow ? new SheetImpl(sheet, row + start, count, col, colCount, range)
                    : new SheetImpl(sheet, row, rowCount, col + start, count, range);
        }

        DerefVector getVector(boolean byRow) {
            return new DerefVector(sheet, row, rowCount, col, colCount, byRow);
        }
    }
}
