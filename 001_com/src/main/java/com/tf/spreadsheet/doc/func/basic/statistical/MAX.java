/*
 * Returns the largest number among its arguments. get folds each argument into a running maximum.
 * Literal arrays are read directly, while ranges and each reference of a region go through
 * CellRangeScaner with one MaxCellRangeScanListener per call. Missing arguments count as 0, and
 * any other value is converted with ParamConverter. The maximum starts at -Double.MAX_VALUE; if it
 * is still there at the end, no value was found and 0 is returned. The static max helpers apply
 * the same rule to plain arrays and dereferenced vectors.
 */
package com.tf.spreadsheet.doc.func.basic.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CellRangeScaner;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class MAX extends Function {

    private static final int[] paramClasses = 
        new int[] { 6 };
    
    /**
     * One scanner per function instance is reused across calls; only the listener is created anew
     * in each get.
     */
    private CellRangeScaner scaner;
    
    public MAX() {
        missArgPolicy = 1;
        m_paramDefIndex = 102;
        m_paramTypeIndex = 1;
        scaner = new CellRangeScaner();
    }
    
    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isArrayOperator() {
        return true;
    }
    
    public final boolean isArrayOperand() {
        return false;
    }

    protected final Object get(ABook book, Object[] params, int sheetIndex, int rows, int cols, int row, int col,
            byte sibling, boolean breakCircle) {
        Object ret;
        try {
            boolean is1904 = book.getOptions().is1904Date();
            double doubleMax = -Double.MAX_VALUE;
            MaxCellRangeScanListener maxListener = new MaxCellRangeScanListener();
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                // A dereferenced array is unwrapped to its source so the literal-array branch
                // below can read it.
                if (param instanceof DerefArray) {
                    param = ((DerefArray) param).getSource();
                }
                if (param instanceof Object[][]) {
                    Object[][] objs = (Object[][]) param;
                    double value = -Double.MAX_VALUE;
                    for (int j = 0; j < objs.length; j++) {
                        for (int j1 = 0; j1 < objs[j].length; j1++) {
                            Object obj = objs[j][j1];
                            // Only numbers in a literal array count; an error element aborts with
                            // that error, and other elements such as text are ignored.
                            if (obj instanceof Number) {
                                value = Math.max(value, ((Number) obj).doubleValue());
                            } else if (obj instanceof IErr) {
                                throw new FunctionException(((IErr) obj).getValue());
                            }
                        }
                    }
                    doubleMax = Math.max(doubleMax, value);
                } else if (param instanceof CVRegion) {
                    CVRegion ref = (CVRegion) param;
                    for (int r = 0; r < ref.getRefCount(); r++) {
                        scaner.scan(book, sheetIndex, ref.getRef(r), maxListener);
                    }
                } else if (param instanceof CVRange && ! (param instanceof IErr)) {
                    // Range cells are not compared here; the listener collects their maximum,
                    // which is merged after the loop.
                    scaner.scan(book, sheetIndex, (CVRange) param, maxListener);
                } else if (param instanceof MissArg) {
                    // A missing argument counts as 0, so the maximum of -3 and a missing argument
                    // is 0.
                    doubleMax = Math.max(doubleMax, 0d);
                } else {
                    // Any other scalar is converted to a double using the book's 1904 date
                    // setting.
                    doubleMax = Math.max(doubleMax, ParamConverter.typeToDouble(book, is1904, false, param));
                }
            }
            doubleMax = Math.max(doubleMax, maxListener.max);
            if (doubleMax == -Double.MAX_VALUE) /* EMPTY CELLS */ {
                doubleMax = 0;
            }
            Double doubleRet = new Double(doubleMax);
            // In an array context the result is wrapped as a 1-by-1 array.
            if (CVFormulaOperation.isArray(sibling)) {
                ret = new Object[][] {
                    new Object[] { doubleRet },
                };
            } else {
                ret = doubleRet;
            }
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
    /**
     * Largest value in nums, or 0 when nums is empty.
     */
    public static double max(double[] nums) {
        double result = -Double.MAX_VALUE;
        for (int i = 0; i < nums.length; i++) {
            double d = nums[i];
            if (result < d) {
                result = d;
            }
        }
        if (result == -Double.MAX_VALUE) /* EMPTY CELLS */ {
            result = 0;
        }
        return result;
    }
    
    public static double max(IDerefVector deref) throws FunctionException {
        IDerefVector.Iterator it = deref.iterator();
        double result = -Double.MAX_VALUE;
        while (it.hasNext()) {
            try {
                // Items that raise SkipException are ignored; any other FunctionException ends the
                // call.
                double d = it.getDouble();
                if (result < d) {
                    result = d;
                }
            } catch (SkipException e) {
                // continue
            }
        }
        if (result == -Double.MAX_VALUE) /* EMPTY CELLS */ {
            result = 0;
        }
        return result;
    }
    
    /**
     * Receives each scanned cell. An error cell stops the scan with its error, and every other
     * cell it is given contributes its double value to max.
     */
    private static final class MaxCellRangeScanListener implements CellRangeScaner.RangeScanListener {
        double max = -Double.MAX_VALUE;
        public final void scaned(boolean first, ICell cell) throws FunctionException {
            if (cell.isErrorCell()) {
                throw new FunctionException(CVErr.getErrorIndex(cell.getCellErrorData()));
            }
            max = Math.max(max, cell.getCellDoubleData());
        }
        public final byte getScanItemInfo() {
            return 36;
        }
    }

}
