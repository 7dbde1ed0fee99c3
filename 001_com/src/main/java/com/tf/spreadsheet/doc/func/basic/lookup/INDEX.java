/*
 * Implements the spreadsheet INDEX function, returning either a reference or an array slice. get
 * converts the row, column and area arguments to integers, with getPos mapping missing values to
 * 0. It then branches on the kind of reference: a multi-area region, a 3D range, a plain range or
 * a literal array. Ranges yield new CVRange or CVRange3D objects built from the source corners;
 * arrays yield copied sub-arrays. If a row or column number is out of range for a one-dimensional
 * source, the indexByRange and indexByArray helpers reuse it along the other dimension.
 * convertToArray is a separate public helper that reads a range's cell values from a sheet.
 */
package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.lang.reflect.Array;

public class INDEX extends Function {
    private static final int[] paramClasses = new int[] {
            3, 1, 1, 1};

    public INDEX() {
        this.missArgPolicy = 1;
        m_paramDefIndex = 72;
        m_paramTypeIndex = 27;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 3;
    }

    public final boolean isPositionCalculatable() {
        return true;
    }

    /**
     * Errors in the first three arguments are returned first as a new CVErr with the same value.
     * FunctionExceptions from the helpers become their error type. Any other Throwable, including
     * an array index out of bounds, is logged and becomes error 2.
     */
    protected final Object get(ABook book, Object[] params,
            int sheetIndex, int row, int col, int refRow, int refCol,
            byte baseEntry, boolean fromAIW) {
        Object retObj = null;
        boolean _1904 = book.getOptions().is1904Date();

        try {
            Object ref = params[0];

            if (params[0] instanceof IErr) {
                return new CVErr(((IErr) params[0]).getValue());
            }

            if (params[1] instanceof IErr) {
                return new CVErr(((IErr) params[1]).getValue());
            }

            // nCol stays -1 when the call has only two parameters. A present but missing third
            // argument instead gives 0 from getPos; the range and 3D paths treat the two values
            // alike, and the array path gets a column of -2 or -1.
            int nRow = getPos(book, _1904, params[1]);
            int nCol = -1;

            if (params.length >= 3) {
                if (params[2] instanceof IErr) {
                    return new CVErr(((IErr) params[2]).getValue());
                }

                nCol = getPos(book, _1904, params[2]);
            }

            int nArea = -1;

            // The area number is used only by the CVRegion branch; other reference kinds ignore
            // it.
            if (params.length == 4) {
                if (params[3] == null || params[3] instanceof MissArg) {
                    // do nothing
                } else {
                    try {
                        nArea = intValue(ParamConverter.typeToDouble(book, _1904, false, params[3]));

                        // An explicit -1 is moved to -99 so it can't be mistaken for the omitted
                        // marker. It then fails the region's lower-bound check with error 3.
                        if (nArea == -1) {
                            nArea = -99;
                        }
                    } catch (Exception e) {
                        // An area that can't be converted is treated as omitted, so the first area
                        // is used.
                        nArea = -1;
                    }
                }
            }

            if (ref instanceof CVRegion) {
                CVRegion region = (CVRegion) ref;
                int nReferCount = nArea;

                // Area 0 gives error 2. Other areas are shifted to 0-based; for example, area 2 on
                // a two-area region picks getRef(1), and area 3 gives error 3.
                if (nReferCount == 0) {
                    throw new FunctionException((byte) 2);
                }

                if (nReferCount == -1) {
                    nReferCount = -1;
                } else {
                    nReferCount -= 1;
                }

                // -1 means the area number was omitted and the first area is used
                if (nReferCount < -1 || region.getRefCount() <= nReferCount) {
                    throw new FunctionException((byte) 3);
                }

                CVRange r = nReferCount == -1 ? region.getRef(0) : region.getRef(nReferCount);

                retObj = indexByRange(r, nRow, nCol);
            } else if (ref instanceof CVRange3D) {
                CVRange3D r3d = (CVRange3D) ref;

                // A row or column of 0 maps to -1, which means the whole dimension is kept.
                int xRow = nRow == -1 ? -1 : nRow - 1;
                int xCol = nCol == -1 ? -1 : nCol - 1;

                // Only the upper bound needs checking, since getPos never returns a negative
                // number. Example: rows 5 to 9 give a row count of 5, so nRow 6 gives error 3.
                if (xRow >= r3d.getRowCount() || xCol >= r3d.getColCount()) {
                    throw new FunctionException((byte) 3);
                }

                // The sheet span is looked up once and stored on whichever new 3D range is built
                // below.
                int nBody = book.m_xtiMgr.getIndexOfInternal(r3d.getFirstSheetIndex(), r3d.getLastSheetIndex());
                if (xRow >= 0 && xCol >= 0) {

                    // A single cell at the same offset on every sheet of the span.
                    CVRange3D newRange3D = new CVRange3D(
                            r3d.getFirstSheetIndex(), true, r3d.getRow1() + xRow, true, r3d.getCol1() + xCol,
                            r3d.getLastSheetIndex(), true, r3d.getRow1() + xRow, true, r3d.getCol1() + xCol);
                    newRange3D.setXtiIndex(nBody);

                    retObj = newRange3D;
                } else if (xRow >= 0) {

                    // One full row across the source's columns; for example, rows 5 to 9 with nRow
                    // 2 give row 6.
                    CVRange3D newRange3D = new CVRange3D(
                            r3d.getFirstSheetIndex(), true, r3d.getRow1() + xRow, true, r3d.getCol1(),
                            r3d.getLastSheetIndex(), true, r3d.getRow1() + xRow, true, r3d.getCol2());
                    newRange3D.setXtiIndex(nBody);

                    retObj = newRange3D;
                } else if (xCol >= 0) {

                    // One full column across the source's rows.
                    CVRange3D newRange3D = new CVRange3D(
                            r3d.getFirstSheetIndex(), true, r3d.getRow1(), true, r3d.getCol1() + xCol,
                            r3d.getLastSheetIndex(), true, r3d.getRow2(), true, r3d.getCol1() + xCol);
                    newRange3D.setXtiIndex(nBody);

                    retObj = newRange3D;
                } else {
                    // With both indexes 0 or omitted, the source 3D range is returned unchanged.
                    retObj = r3d;
                }
            } else if (ref instanceof CVRange) {
                // Placed after the CVRange3D test, so a reference that passes both tests keeps its
                // sheet span.
                retObj = indexByRange((CVRange) ref, nRow, nCol);
            } else if (ref instanceof Object[][] ) {
                retObj = indexByArray((Object[][]) ref, nRow, nCol);
            } else if (ref instanceof IErr) {
                throw new FunctionException(((IErr) ref).getValue());
            }

        } catch (FunctionException e) {
            retObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            retObj = new CVErr((byte) 2);
        }

        return retObj;
    }

    /**
     * Null or missing gives 0. Negative numbers and conversion failures both give error 2.
     */
    private static int getPos(final ABook book, final boolean _1904, final Object param) throws FunctionException {
        int pos = 0;

        if (!(param == null || param instanceof MissArg)) {
            try {
                pos = intValue(ParamConverter.typeToDouble(book, _1904, false, param));

                if (pos < 0) {
                    throw new FunctionException((byte) 2);
                }

            } catch (FunctionException e) {
                throw new FunctionException((byte) 2);
            }
        }
        return pos;
    }

    /**
     * Reads cell values into a rows x cols array. For example, rows 3 to 5 and columns 2 to 3 give
     * a 3 x 2 array.
     */
    public static Object[][] convertToArray(final ABook book, CVRange r, final int sheetIndex) throws FunctionException {
        ASheet sheet = null;

        if (r instanceof CVRange3D) {
            // A 3D range on a single sheet is read from that sheet. A multi-sheet 3D range or a
            // plain range is read from sheetIndex.
            if (((CVRange3D) r).getFirstSheetIndex() == ((CVRange3D) r).getLastSheetIndex()) {
                sheet = book.getSheet(((CVRange3D) r).getFirstSheetIndex());
            } else {
                sheet = book.getSheet(sheetIndex);
            }
        } else {
            sheet = book.getSheet(sheetIndex);
        }

        int sRow = r.getRow1();
        int eRow = r.getRow2();
        int sCol = r.getCol1();
        int eCol = r.getCol2();
        int maxRow = eRow - sRow + 1;
        int maxCol = eCol - sCol + 1;

        Object[][] array = (Object[][]) Array.newInstance(Object.class, new int[] { maxRow, maxCol });

        for (int i = 0, curRow = sRow; i < maxRow; i++, curRow++) {
            for (int j = 0, curCol = sCol; j < maxCol; j++, curCol++) {
                array[i][j] = sheet.get(curRow, curCol);
            }
        }

        return array;
    }

    private static Object[][] indexByArray(final Object[][] array, final int ArgRow, final int ArgCol) throws FunctionException {
        // Converts the arguments to 0-based indexes. 0 becomes -1, and an omitted column (-1)
        // becomes -2; both count as whole-dimension below.
        int row = ArgRow - 1;
        int col = ArgCol - 1;

        if (row < -1 && col < -1) {
            throw new FunctionException((byte) 2);
        }

        Object[][] retObj = null;

        if (row < 0 && col < 0) {
            // row and col are 0: the whole array
            retObj = array;
        } else if (row >= 0 && col >= 0) {
            // row and col is not 0

            retObj = (Object[][]) Array.newInstance(Object.class, new int[] { 1, 1 });
            // A row or column past the array's end throws an index exception here, which get turns
            // into error 2.
            retObj[0][0] = array[row][col];
        } else if (row >= 0) {
            // col is 0. handle as row
            try {
                // If the row is out of range, the number is retried as a column index, for use
                // with single-row arrays. Example: a 1 x 4 array with row 3 and no column gives
                // row 2; handleRow fails, and handleCol returns the one-cell column array[0][2].
                // Error 3 results if both fail.
                retObj = handleRow(array, row);
            } catch (Exception e) {
                if (col >= 0) {
                    throw new FunctionException((byte) 3);
                }

                try {
                    retObj = handleCol(array, row);
                } catch (Exception e1) {
                    throw new FunctionException((byte) 3);
                }
            }
        } else {
            // row is 0. handle as col
            try {
                // The mirror case: a column number out of range is retried as a row index, which
                // fits single-column arrays.
                retObj = handleCol(array, col);
            } catch (Exception e) {
                if (row >= 0){
                    throw new FunctionException((byte) 3);
                }
                try {
                    retObj = handleRow(array, col);
                } catch (Exception e1) {
                    throw new FunctionException((byte) 3);
                }
            }
        }

        return retObj;
    }

    /**
     * Copies one row into a new 1 x n array. An out-of-range index throws a RuntimeException so
     * the caller can try the other dimension.
     */
    private static Object[][] handleRow(final Object[][] _array, final int _row) {
        if (_row < 0 || _row >= _array.length) {
            throw new RuntimeException();
        }

        Object[][] array = (Object[][]) Array.newInstance(Object.class, new int[] { 1, _array[0].length });

        for (int j = 0; j < _array[0].length; j++) {
            array[0][j] = _array[_row][j];
        }
        return array;
    }

    /**
     * Copies one column into a new m x 1 array, with the same out-of-range signal as handleRow.
     */
    private static Object[][] handleCol(final Object[][] _array, final int _col) {
        if (_col < 0 || _col >= _array[0].length) {
            throw new RuntimeException();
        }

        Object[][] array = (Object[][]) Array.newInstance(Object.class, new int[] { _array.length, 1 });

        for (int i = 0; i < _array.length; i++) {
            array[i][0] = _array[i][_col];
        }
        return array;
    }

    private static CVRange indexByRange(final CVRange range, final int ArgRow, final int ArgCol) throws FunctionException {
        // Here both 0 and omitted map to -1, so either one means the whole dimension.
        int row = ArgRow == -1 ? -1 : ArgRow - 1;
        int col = ArgCol == -1 ? -1 : ArgCol - 1;

        // Bounds are checked here only when the other index is also given. With a single index, an
        // out-of-range value can still fall back to the other dimension below.
        if ((col >= 0 && row >= range.getRowCount()) || (row >= 0 && col >= range.getColCount())) {
            throw new FunctionException((byte) 3);
        }

        CVRange refer = null;

        if (row < 0 && col < 0) {
            // row and col are 0: the whole range
            refer = range;
        } else if (row >= 0 && col >= 0) {
            // row and col is not 0
            refer = new CVRange(
                    true, range.getRow1() + row, true, range.getCol1() + col,
                    true, range.getRow1() + row, true, range.getCol1() + col);
        } else if (row >= 0) {
            // col is 0. handle as row
            try {
                // Example: for a 1 x 4 range, row 3 with no column gives row 2. handleRow fails,
                // and handleCol gives the single-cell column at col1 + 2.
                refer = handleRow(range, row);
            } catch (Exception e) {
                if (col >= 0) {
                    throw new FunctionException((byte) 3);
                }

                try {
                    refer = handleCol(range, row);
                } catch (Exception e1) {
                    throw new FunctionException((byte) 3);
                }
            }
        } else {
            // row is 0. handle as col
            try {
                // A column number too large for the range is retried as a row number, which fits
                // single-column ranges.
                refer = handleCol(range, col);
            } catch (Exception e) {
                if (row >= 0){
                    throw new FunctionException((byte) 3);
                }
                try {
                    refer = handleRow(range, col);
                } catch (Exception e1) {
                    throw new FunctionException((byte) 3);
                }
            }
        }

        return refer;
    }

    /**
     * Builds a one-row range spanning the source's columns. An out-of-range row throws so the
     * caller can fall back.
     */
    private static CVRange handleRow(final CVRange _range, final int _row) {
        int rowCount = _range.getRowCount();

        if (_row < 0 || _row >= rowCount) {
            throw new RuntimeException();
        }

        return new CVRange(
                true, _range.getRow1() + _row, true, _range.getCol1(),
                true, _range.getRow1() + _row, true, _range.getCol2());
    }

    /**
     * Builds a one-column range spanning the source's rows. An out-of-range column throws so the
     * caller can fall back.
     */
    private static CVRange handleCol(final CVRange _range, final int _col) {
        int colCount = _range.getColCount();

        if (_col < 0 || _col >= colCount) {
            throw new RuntimeException();
        }

        return new CVRange(
                true, _range.getRow1(), true, _range.getCol1() + _col,
                true, _range.getRow2(), true, _range.getCol1() + _col);
    }
}
