package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A vector over one value, a two-dimensional array, or a block of cells of a sheet. The elements
 * are read row by row (or column by column when byRow is false).
 * <p>
 * In value mode an element of a sheet block is the cell's value (null for an empty cell, a Double,
 * a String, a Boolean or a {@link CVErr}); in cell mode it is the {@link ICell} itself.
 */
public class DerefVector implements IDerefVector {

    public NumberConverter numberConverter;
    public IStringConverter stringConverter;
    public ILogicalConverter logicalConverter;

    private Object[][] array;
    private ASheet sheet;
    private int row;
    private int rowCount;
    private int col;
    private int colCount;
    private boolean byRow;
    private boolean cellMode;
    /**
     * The value -1 means unset, and the count is then rowCount * colCount.
     */
    private int realCount = -1;

    /** A vector of one value. */
    public DerefVector(Object value) {
        this(new Object[][] {{value}}, true);
    }

    /** A vector over the array, read row by row when byRow is true. */
    public DerefVector(Object[][] array, boolean byRow) {
        this.array = array;
        this.rowCount = array.length;
        this.colCount = array.length == 0 ? 0 : array[0].length;
        this.byRow = byRow;
    }

    /** A vector over the cells from (row, col), rowCount by colCount. */
    public DerefVector(ASheet sheet, int row, int rowCount, int col, int colCount, boolean byRow) {
        this.sheet = sheet;
        this.row = row;
        this.rowCount = rowCount;
        this.col = col;
        this.colCount = colCount;
        this.byRow = byRow;
    }

    public final int getCount() {
        // A real count changes only what getCount reports. get, getSize and the iterator still
        // cover every element.
        return realCount >= 0 ? realCount : rowCount * colCount;
    }

    public final void setRealCount(int count) {
        this.realCount = count;
    }

    /** @return the number of elements, whatever real count was set */
    public final int getSize() {
        return rowCount * colCount;
    }

    public final void setCellMode(boolean cellMode) {
        this.cellMode = cellMode;
    }

    public final boolean isCellMode() {
        return cellMode;
    }

    public final void setNumberConverter(NumberConverter converter) {
        this.numberConverter = converter;
    }

    public final Object get(int index) {
        int r, c;
        if (byRow) {
            // In a 2x3 block, index 4 is (1, 1) when read by row and (0, 2) when read by column.
            // The divisor must not be zero.
            r = index / colCount;
            c = index % colCount;
        } else {
            r = index % rowCount;
            c = index / rowCount;
        }
        // An array takes precedence, and the cell mode applies only to sheet blocks.
        if (array != null) {
            return array[r][c];
        }
        ICell cell = sheet.getCell(row + r, col + c);
        if (cellMode) {
            return cell;
        }
        return cellValue(sheet.getBook(), cell);
    }

    public final double getDouble(int index) throws FunctionException, SkipException {
        return toDouble(get(index));
    }

    final double toDouble(Object obj) throws FunctionException, SkipException {
        if (numberConverter != null) {
            return numberConverter.convert(obj);
        }
        return defaultDouble(obj);
    }

    final boolean toBoolean(Object obj) throws FunctionException, SkipException {
        if (logicalConverter != null) {
            return logicalConverter.convert(obj);
        }
        // A Boolean is used as it is. Anything else must convert to a number, with nonzero meaning
        // true (0.5 gives true).
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        return toDouble(obj) != 0;
    }

    public IDerefVector.Iterator iterator() {
        return new Iterator();
    }

    /**
     * The value of a cell: null for an empty or blank cell, a {@link CVErr} for an error, else the
     * cell's data.
     */
    static Object cellValue(ABook book, ICell cell) {
        // A missing cell and an empty or blank cell all read as null.
        if (cell == null || cell.isEmptyCell() || cell.isBlankCell()) {
            return null;
        }
        if (cell.isErrorCell()) {
            return CVErr.getErr(cell.getCellErrorData());
        }
        return cell.getCellData(book);
    }

    /**
     * The conversion used when no number converter is set: numbers and logicals count, an error
     * is thrown as its error, a numeric cell gives its number, anything else is skipped.
     */
    static double defaultDouble(Object obj) throws FunctionException, SkipException {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        } else if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue() ? 1 : 0;
        } else if (obj instanceof IErr) {
            throw new FunctionException(((IErr) obj).getValue());
        } else if (obj instanceof ICell) {
            ICell cell = (ICell) obj;
            // In cell mode the elements arrive as ICell, so error cells are handled here too.
            if (cell.isErrorCell()) {
                throw new FunctionException(CVErr.getErrorIndex(cell.getCellErrorData()));
            }
            if (cell.isNumericCell()) {
                return cell.getCellDoubleData();
            }
        }
        // This is one shared instance, thrown for text, null and every other value.
        throw SkipException.SKIP_EXCEPTION;
    }

    private final class Iterator implements IDerefVector.Iterator {
        private int index;

        public boolean hasNext() {
            // The iterator uses the full size and ignores any real count.
            return index < getSize();
        }

        public Object get() {
            return DerefVector.this.get(index++);
        }

        public double getDouble() throws FunctionException, SkipException {
            return toDouble(get());
        }

        public boolean getBoolean() throws FunctionException, SkipException {
            return toBoolean(get());
        }
    }
}
