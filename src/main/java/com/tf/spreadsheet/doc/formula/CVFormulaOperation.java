package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Helper operations of the formula calculation: the operand class tests (reference 0x20, value
 * 0x40, array 0x60), dereferencing references into values or arrays, and the element-wise access
 * used by array formulas.
 */
public class CVFormulaOperation {

    /** @return true if the class type is the array class */
    public static final boolean isArray(byte classType) {
        // The mask keeps only the two class bits, so the array class must be tested for equality
        // with 0x60. A single-bit test for 0x40 or 0x20 would also match the array class.
        return (classType & 0x60) == 0x60;
    }

    /** @return true if the class type is the value class */
    public static final boolean isValue(byte classType) {
        return (classType & 0x60) == 0x40;
    }

    /** @return true if the class type is the reference class */
    public static final boolean isReference(byte classType) {
        return (classType & 0x60) == 0x20;
    }

    /**
     * Gives a classifiable operand the class type; other operands are returned as they are.
     */
    public static final Object assignClass(Object o, byte classType) {
        if (o instanceof Classifiable) {
            ((Classifiable) o).setClassType(classType);
        }
        return o;
    }

    /**
     * Dereferences with the class type of the value (value class when it has none).
     */
    public static final Object dereference(int formulaType, ABook book, int sheetIndex, Object value, int row, int col)
            throws FunctionException {
        byte classType;
        if (value instanceof Classifiable) {
            classType = ((Classifiable) value).getClassType();
        } else if (formulaType == 105 && value instanceof Object[][]) {
            Object[][] arr = (Object[][]) value;
            // A 1x1 array, or an array with no rows, takes the value class 64 (0x40). A 2x1 or 1x3
            // array takes the array class 96 (0x60). The width is read only when there is exactly
            // one row.
            classType = (arr.length > 1 || (arr.length == 1 && arr[0].length > 1)) ? (byte) 96 : (byte) 64;
        } else {
            // Operands without a class are treated as values, so a range in such a position is
            // reduced to one cell.
            classType = 64;
        }
        return dereference(formulaType, book, sheetIndex, classType, value, row, col);
    }

    /**
     * Perform dereferencing, if possible, of the value: in array class a reference becomes a
     * {@link DerefArray}, in value class the one cell that the formula cell at (row, col) meets
     * (implicit intersection), in reference class the reference stays.
     *
     * @param formulaType the formula type; 102 keeps a whole range as an array even in value class
     */
    public static final Object dereference(int formulaType, ABook book, int sheetIndex, byte classType, Object value,
            int row, int col) throws FunctionException {
        // The wrapper is removed first so that the name, region and range tests below see the
        // wrapped result.
        if (value instanceof ContentArray) {
            value = ((ContentArray) value).array;
        }

        // A name is replaced by its result only in the array and value classes. In the reference
        // class the name itself is passed on.
        if (value instanceof CVName) {
            if (isArray(classType) || isValue(classType)) {
                value = ((CVName) value).getResult();
            }
        }

        if (value instanceof CVRegion) {
            CVRegion region = (CVRegion) value;
            // An error in any reference of the region gives #REF!. This is checked before the
            // count, so a region holding an error is never unwrapped.
            if (region.getRefCount() != region.getRefCountWithError()) {
                return new CVErr((byte) 3); // #REF!
            }
            // A one-reference region is handled as that reference by the class tests below.
            if (region.getRefCount() == 1) {
                value = region.getRef(0);
            } else if (isArray(classType) || isValue(classType)) {
                return new CVErr((byte) 2); // #VALUE!
            } else {
                return value;
            }
        }

        // In the array class only ranges are read into a DerefArray. Arrays and single values pass
        // unchanged.
        if (isArray(classType)) {
            if (value instanceof CVRange) {
                return dereferenceArray(book, sheetIndex, value);
            }
            return value;
        } else if (isValue(classType)) {
            // With formula type 102, a range stays whole even in the value class.
            if (formulaType == 102 && value instanceof CVRange) {
                return dereferenceArray(book, sheetIndex, value);
            }
            return dereference(book, sheetIndex, value, row, col);
        }
        return value;
    }

    /**
     * Resolves a range to a single cell by implicit intersection with the formula cell at row and
     * col; a 2D array or a dereferenced array yields its first element.
     */
    public static final Object dereference(ABook book, int sheetIndex, Object value, int row, int col)
            throws FunctionException {
        if (value instanceof CVRange) {
            // An error reference is also a CVRange, so it must be caught before the range is read.
            if (value instanceof IErr) {
                return new CVErr((byte) 3); // #REF!
            }
            CVRange range = (CVRange) value;
            // Implicit intersection: for rows 1 to 5 of one column, a formula cell in row 3 reads
            // row 3 of that column. For one row, the formula cell's column is read. A range
            // spanning several rows and columns has no single cell and gives #VALUE!.
            if (range.isSingleCell()) {
                row = range.getRow1();
                col = range.getCol1();
            } else if (range.getRowCount() == 1) {
                if (!range.containsCol(col)) {
                    return new CVErr((byte) 2); // #VALUE!
                }
                row = range.getRow1();
            } else if (range.getColCount() == 1) {
                if (!range.containsRow(row)) {
                    return new CVErr((byte) 2); // #VALUE!
                }
                col = range.getCol1();
            } else {
                return new CVErr((byte) 2); // #VALUE!
            }
            // For a 3D range this may throw #REF! instead of returning null.
            ASheet sheet = getSheet(book, sheetIndex, range);
            if (sheet == null) {
                return new CVErr((byte) 3); // #REF!
            }
            return DerefVector.cellValue(book, sheet.getCell(row, col));
        } else if (value instanceof Object[][]) {
            return ((Object[][]) value)[0][0];
        } else if (value instanceof DerefArray) {
            return ((DerefArray) value).get(0, 0);
        }
        return value;
    }

    /**
     * @return the cells of the range as a {@link DerefArray}
     */
    public static final Object dereference(ABook book, int sheetIndex, CVRange range) throws FunctionException {
        // This throws where the value paths return a CVErr, because callers cast the result to
        // DerefArray.
        if (range instanceof IErr) {
            throw new FunctionException((byte) 3);
        }
        ASheet sheet = getSheet(book, sheetIndex, range);
        if (sheet == null) {
            throw new FunctionException((byte) 3);
        }
        return new DerefArray(sheet, range);
    }

    /**
     * @return a reference as a {@link DerefArray}, an array or a single value wrapped in one
     */
    public static final DerefArray dereferenceArray(ABook book, int sheetIndex, Object value) throws FunctionException {
        if (value instanceof DerefArray) {
            return (DerefArray) value;
        } else if (value instanceof CVRange) {
            // The cast holds, since that overload either throws or returns a DerefArray.
            return (DerefArray) dereference(book, sheetIndex, (CVRange) value);
        } else if (value instanceof ContentArray) {
            return new DerefArray(((ContentArray) value).array);
        }
        return new DerefArray(value);
    }

    /**
     * @return the element (row, col) of the array, as array formulas read it
     */
    public static final Object dereferenceArray(ABook book, int sheetIndex, Object[][] array, int row, int col) {
        return getObjectAt(array, row, col);
    }

    /**
     * @return the value of the cell (row, col) of the range, counted from its top left cell
     */
    public static final Object dereferenceArray(ABook book, int sheetIndex, CVRange range, int row, int col)
            throws FunctionException {
        if (range instanceof IErr) {
            return new CVErr((byte) 3);
        }
        ASheet sheet = getSheet(book, sheetIndex, range);
        if (sheet == null) {
            return new CVErr((byte) 3);
        }
        // A single row or column is stretched over the result. In a 1x3 range, (5, 2) reads offset
        // (0, 2), while (5, 3) is out of bounds.
        int r = range.getRowCount() == 1 ? 0 : row;
        int c = range.getColCount() == 1 ? 0 : col;
        // Bounds are checked here so that no cell outside the range is read.
        if (r >= range.getRowCount() || c >= range.getColCount()) {
            return new CVErr((byte) 6);
        }
        return DerefVector.cellValue(book, sheet.getCell(range.getRow1() + r, range.getCol1() + c));
    }

    /**
     * @return the element (row, col) of an array or range operand; other operands are returned
     *         as they are
     */
    public static final Object dereferenceArray(ABook book, int sheetIndex, Object value, int row, int col)
            throws FunctionException {
        if (value instanceof ContentArray) {
            value = ((ContentArray) value).array;
        }
        if (value instanceof CVRegion) {
            CVRegion region = (CVRegion) value;
            // Only a one-reference region can be indexed element-wise. Its references are not
            // checked for errors here.
            if (region.getRefCount() != 1) {
                return new CVErr((byte) 2);
            }
            value = region.getRef(0);
        }
        if (value instanceof Object[][]) {
            // getObjectAt throws when (row, col) lies outside the array, and the error value 6 is
            // returned instead.
            try {
                return dereferenceArray(book, sheetIndex, (Object[][]) value, row, col);
            } catch (ArrayIndexOutOfBoundsException e) {
                return new CVErr((byte) 6);
            }
        } else if (value instanceof CVRange) {
            return dereferenceArray(book, sheetIndex, (CVRange) value, row, col);
        } else if (value instanceof DerefArray) {
            try {
                return getObjectAt((DerefArray) value, row, col);
            } catch (ArrayIndexOutOfBoundsException e) {
                return new CVErr((byte) 6);
            }
        }
        return value;
    }

    /**
     * As {@link #dereferenceArray(ABook, int, Object, int, int)}, but a value that is not an array
     * or a reference (a branch of IF) is kept as it is.
     */
    public static final Object dereferenceArrayForIfFunction(ABook book, int sheetIndex, Object value, int row,
            int col) throws FunctionException {
        if (value instanceof Object[][] || value instanceof CVRange || value instanceof DerefArray
                || value instanceof ContentArray || value instanceof CVRegion) {
            return dereferenceArray(book, sheetIndex, value, row, col);
        }
        return value;
    }

    /**
     * @return the sheet that a range lies on: the sheet of its XTI entry for a 3D range, else the
     *         sheet at sheetIndex
     */
    public static final ASheet getSheet(ABook book, int sheetIndex, CVRange range) throws FunctionException {
        if (range instanceof CVRange3D) {
            // A 3D range carries its own XTI index, and sheetIndex plays no part.
            return getSheet(book, ((CVRange3D) range).getXtiIndex(), range);
        }
        return book.getSheet(sheetIndex);
    }

    /**
     * @return the (first) sheet of the XTI entry
     * @throws FunctionException #REF! when the entry names no sheet
     */
    public static final ASheet getSheet(ABook book, short xtiIndex, CVRange range) throws FunctionException {
        CVXTI xti = (CVXTI) book.m_xtiMgr.get(xtiIndex);
        // Both tab indexes equal to 65535 mean the entry names no sheet.
        if (xti == null || (xti.getIndexTabFirst() == 65535 && xti.getIndexTabLast() == 65535)) {
            throw new FunctionException((byte) 3);
        }
        CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(xti.getIndexSupBook());
        // Only the first tab of the entry is used, even when the entry spans several sheets.
        ASheet sheet = supBook.getSheet(xti.getIndexTabFirst(), book);
        if (sheet == null) {
            throw new FunctionException((byte) 3);
        }
        return sheet;
    }

    /**
     * @return the element (i, j); a single row or column is repeated along the other direction
     * @throws ArrayIndexOutOfBoundsException when (i, j) lies outside the array
     */
    public static final Object getObjectAt(Object[][] array, int i, int j) {
        // A single row or column is repeated. A 1x3 array read at (2, 1) gives [0][1], and a 3x1
        // array read at (1, 2) gives [1][0]. The column count is taken from the chosen row.
        int r = array.length == 1 ? 0 : i;
        int c = array[r].length == 1 ? 0 : j;
        return array[r][c];
    }

    /**
     * @return the element (i, j); a single row or column is repeated along the other direction
     * @throws ArrayIndexOutOfBoundsException when (i, j) lies outside the array
     */
    public static final Object getObjectAt(DerefArray array, int i, int j) {
        int r = array.getFirstCount() == 1 ? 0 : i;
        int c = array.getSecondCount() == 1 ? 0 : j;
        // This check is explicit because a sheet-backed array would otherwise read cells beyond
        // its range. It throws the same exception as the Object[][] version so that callers handle
        // both alike.
        if (r >= array.getFirstCount() || c >= array.getSecondCount()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return array.get(r, c);
    }

    /** @return the operand as a {@link DerefArray} */
    public static final DerefArray getDerefArrayOperand(Object o) {
        if (o instanceof DerefArray) {
            return (DerefArray) o;
        }
        return new DerefArray(o);
    }

    /** @return the operand as a two-dimensional array */
    public static final Object[][] getArrayOperand(Object o) {
        if (o instanceof Object[][]) {
            return (Object[][]) o;
        }
        return new Object[][] {{o}};
    }

    /** @return a result array the size of the array */
    public static final Object[][] getArrayResultSpace(DerefArray array) {
        return new Object[array.getFirstCount()][array.getSecondCount()];
    }

    /** @return a 1x1 result array */
    public static final Object[][] getArrayResultSpace(Double value) {
        return new Object[1][1];
    }

    /** @return a result array as large as the larger of the two arrays in each direction */
    public static final Object[][] getArrayResultSpace(Object[][] array1, Object[][] array2) {
        int rows = Math.max(array1.length, array2.length);
        // An array with no rows counts zero columns. Otherwise only the first row's length is
        // used.
        int cols = Math.max(array1.length == 0 ? 0 : array1[0].length, array2.length == 0 ? 0 : array2[0].length);
        return new Object[rows][cols];
    }

    /** @return a result array as large as the larger of the two arrays in each direction */
    public static final Object[][] getArrayResultSpace(DerefArray array1, DerefArray array2) {
        int rows = Math.max(array1.getFirstCount(), array2.getFirstCount());
        int cols = Math.max(array1.getSecondCount(), array2.getSecondCount());
        return new Object[rows][cols];
    }

    /**
     * @return the result array of a function evaluated element-wise: as large as the largest array
     *         or multi-cell range among the parameters that the function takes as single values,
     *         1x1 when there is none
     */
    public static final Object[][] getResultArraySpaceOfValue(Function function, Object[] params) {
        // Starting at 1x1 keeps a result space of at least one element, even for empty arrays. For
        // example, parameters of 1x3 and 4x1 give a 4x3 result.
        int rows = 1;
        int cols = 1;
        for (int i = 0; i < params.length; i++) {
            // Only parameters of real class 1 widen the result. Other parameters are handed to the
            // function whole.
            if (function.getRealParamClass(i) != 1) {
                continue;
            }
            Object p = params[i];
            if (p instanceof ContentArray) {
                p = ((ContentArray) p).array;
            }
            if (p instanceof Object[][]) {
                Object[][] a = (Object[][]) p;
                rows = Math.max(rows, a.length);
                cols = Math.max(cols, a.length == 0 ? 0 : a[0].length);
            } else if (p instanceof DerefArray) {
                rows = Math.max(rows, ((DerefArray) p).getFirstCount());
                cols = Math.max(cols, ((DerefArray) p).getSecondCount());
            } else if (p instanceof CVRange && !(p instanceof IErr)) {
                rows = Math.max(rows, ((CVRange) p).getRowCount());
                cols = Math.max(cols, ((CVRange) p).getColCount());
            }
        }
        return new Object[rows][cols];
    }
}
