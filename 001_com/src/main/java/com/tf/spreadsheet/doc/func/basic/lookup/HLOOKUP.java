/*
 * Implements the spreadsheet HLOOKUP function. get normalizes the lookup value, turns the table
 * argument into an Object[][] or a DerefArray, and checks the row index against the table height.
 * It then reads the optional match-mode flag and passes everything to the hlookup overload that
 * fits the table's form. Each overload searches only the table's first row with MATCH and reads
 * the cell at the matched column of the requested row. prepareReturn turns an empty result into 0.
 */
package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.DerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.lang.reflect.Array;

public class HLOOKUP extends Function {
    /**
     * Parameter class codes returned by getParamClasses; realParamClasses below differs from this
     * only in the third entry.
     */
    private static final int[] paramClasses = new int[] { 1, 3, 3, 1 };

    private static final int[] realParamClasses = new int[] { 1, 3, 1, 1 };

    public HLOOKUP() {
        this.missArgPolicy = 1;
        m_paramDefIndex = 58;
        m_paramTypeIndex = 23;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isPositionCalculatable() {
        return true;
    }

    /**
     * Every failure becomes an error object, not an exception. Inputs are handled in order: the
     * lookup value, then the table, then the row index and finally the match mode. A
     * FunctionException becomes a CVErr of its error type; any other Throwable is logged and
     * becomes error 2.
     */
    protected final Object get(ABook book, Object[] params,
            int sheetIndex, int row, int col, int refRow, int refCol,
            byte baseEntry, boolean fromAIW) {
        Object retObj = null;

        try {
            Object array = null;
            boolean bApproxMode = true;

            // for item 1

            // get look, it is scalar
            Object look = params[0];

            // Empty and missing lookup values become an empty string so MATCH compares them as
            // text; strings are used as given, spaces included.
            if (look == null) {
                look = "";
            } else if (look instanceof Boolean || look instanceof Double) {
                // OK
            } else if (look instanceof String) {
                look = (String) look;
            } else if (look instanceof MissArg) {
                look = "";
            } else {
                // Any other lookup value is handed back as this call's error result.
                return (IErr) look;
            }

            // for item 2

            // get array
            Object obj = params[1];

            // A literal array is used as given; a range is dereferenced against the current sheet;
            // a scalar becomes a one-cell table. Any other type leaves array null.
            if (obj instanceof Object[][] ) {
                array = (Object[][]) obj;
            } else if (obj instanceof CVRange) {
                // A range object that is also an error gives error 3 and is never dereferenced.
                if (obj instanceof IErr) {
                    return new CVErr((byte) 3);
                }
                try {
                    // The dereferenced value is kept as a plain Object, because later steps branch
                    // on whether it is a DerefArray or an Object[][]. A failure here gives error
                    // 6.
                    array = CVFormulaOperation.dereference(book, sheetIndex, (CVRange) obj);
                } catch (Exception e) {
                    return new CVErr((byte) 6);
                }
            } else if (obj instanceof Boolean || obj instanceof Double || obj instanceof String) {
                array = new Object[][] { new Object[] { obj } };
            } else if (obj instanceof MissArg) {
                // A missing table becomes one row with no cells, so its row count is 1 and a
                // row_index of 1 passes the bounds check.
                array = new Object[][] { new Object[0] };
            } else if (obj instanceof IErr) {
                return (IErr) obj;
            }

            // for item 3

            int row_index = 1;

            // get row index
            Object row_index_obj = params[2];

            // A multi-area region can't serve as a row index. The error 3 is stored rather than
            // returned, and reaches the caller through the final return.
            if (row_index_obj instanceof CVRegion) {
                retObj = new CVErr((byte) 3);
            } else {
                if (row_index_obj instanceof CVRange) {
                    // Only a single-cell range is accepted. It is dereferenced at the calling
                    // cell's row and col and then converted to a number.
                    if (!((CVRange) row_index_obj).isSingleCell()) {
                        return new CVErr((byte) 3);
                    }

                    row_index_obj = CVFormulaOperation.dereference(book, sheetIndex, row_index_obj, row, col);

                    row_index = intValue(ParamConverter.typeToDouble(book, book.getOptions().is1904Date(), false,
                            row_index_obj));
                } else if (row_index_obj instanceof Double) {
                    row_index = intValue((Double) row_index_obj);
                } else if (row_index_obj instanceof MissArg) {
                    // A missing index becomes 0, which the check below turns into error 2.
                    // Boolean, String and null indexes take the default of 1.
                    row_index = 0;
                } else if (row_index_obj instanceof IErr) {
                    return (IErr) row_index_obj;
                } else {
                    row_index = 1;
                }

                // Indexes below 1 give error 2; indexes above the table's row count give error 3.
                // For example, row_index 4 on a 3-row table gives error 3.
                if (row_index <= 0) {
                    retObj = new CVErr((byte) 2);
                } else {
                    if (array instanceof DerefArray) {
                        if (row_index > ((DerefArray) array).getFirstCount()) {
                            return new CVErr((byte) 3);
                        }
                    } else if (row_index > ((Object[][]) array).length) {
                        return new CVErr((byte) 3);
                    }

                    // for item 4 - approx mode

                    if (params.length == 4) {
                        obj = params[3];

                        if (obj != null && !(obj instanceof MissArg)) {
                            bApproxMode = ParamConverter.typeToBoolean(true, obj);
                        } else {
                            bApproxMode = false;
                        }
                    }

                    if (array instanceof DerefArray) {
                        retObj = hlookup(book, look, (DerefArray) array,
                                row_index, bApproxMode);
                    } else {
                        retObj = hlookup(book, look, (Object[][]) array,
                                row_index, bApproxMode);
                    }
                }
            }
        } catch (FunctionException e) {
            retObj = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            retObj = new CVErr((byte) 2);
        }

        return retObj;
    }

    private static Object hlookup(final ABook book, final Object look, final Object[][] array,
            final int row_index, final boolean bApproxMode) throws FunctionException {
        int col_size = array[0].length;
        int row_size = 1;

        // Only the first row is copied into a 1 x n array, so MATCH searches just the header row.
        Object[][] aobjsVector = (Object[][]) Array.newInstance(Object.class, new int[] { row_size, col_size });

        /*
         * at first, layout row of array
         */
        for (int i = 0; i < array[0].length; i++) {
            aobjsVector[0][i] = array[0][i];
        }

        int nIndex = 1;

        // Approximate mode uses incrementMatch and exact mode uses normalMatch. Either result is
        // used as a 1-based column position.
        if (bApproxMode) {
            nIndex = MATCH.incrementMatch(book, look, aobjsVector);
        } else {
            nIndex = MATCH.normalMatch(book, look, aobjsVector);
        }

        Object[] aobjs = null;
        Object retObj = null;

        try {
            // Example: if MATCH gives 2 and row_index is 3, the result is array[2][1]. An index
            // outside the table is swallowed here and leaves the result null.
            aobjs = array[row_index - 1];
            retObj = aobjs[nIndex - 1];
            retObj = prepareReturn(retObj);
        } catch (Exception e) {
            // do nothing
        }

        return retObj;
    }

    private static Object hlookup(final ABook book, final Object look, final DerefArray array,
            final int row_index, final boolean bApproxMode) throws FunctionException {
        // Takes the first row (index 0, flag true). This is the same first dimension whose count
        // was checked against row_index in get.
        DerefVector dv = array.getVector(0, true);

        int nIndex = 1;

        if (bApproxMode) {
            nIndex = MATCH.incrementMatch(book, look, dv);
        } else {
            nIndex = MATCH.normalMatch(book, look, dv);
        }
        Object retObj = null;
        try {
            // Same 1-based to 0-based indexing as the Object[][] overload. Any exception leaves
            // the result null.
            retObj = array.get(row_index - 1, nIndex - 1);
            retObj = prepareReturn(retObj);
        } catch (Exception e) {
            // do nothing
        }

        return retObj;
    }

    /**
     * Turns a null or empty-string cell into Double 0, so a blank target cell returns 0.
     */
    public static Object prepareReturn(Object retObj) {
        if (retObj == null || "".equals(retObj)) {
            retObj = new Double(0);
        }
        return retObj;
    }
}
