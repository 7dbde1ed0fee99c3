/*
 * Returns the smallest number among a formula's arguments. get handles each argument in turn.
 * Inline arrays are read directly. References and multi-area regions are passed cell by cell
 * through the range scanner into a listener created for this call. A missing argument counts as 0,
 * and any other value is converted to a number. At the end the running minimum is merged with the
 * listener's minimum; no numbers at all gives 0, and any error met along the way becomes a CVErr
 * result.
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

/**
 * <pre>
 * [MS]
 * <b>Syntax</b> MIN( number1, number2, . . . )
 * <b>Remarks</b> Number1, number2,... are 1 to 30 numeric arguments for which you 
 *         want to find the minimum value.
 * <b>Example</b> MIN( 2.58, A1:A3 )
 * </pre>
 */
public class MIN extends Function {
    /**
     * One scanner per function instance; the minimum gathered during a call lives in the listener
     * created inside get, not here.
     */
    private CellRangeScaner scaner = new CellRangeScaner(); 

    public MIN() {
        this.missArgPolicy = 1;
        m_paramDefIndex = 102;
        m_paramTypeIndex = 1;
    }

    private static final int[] paramClasses = new int[] {6};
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
    
    protected final Object get(ABook book, Object[] params, int sheetIndex,
            int row, int col, int argCount, int totalMissCount, byte dtype, boolean isArgTypeDup) {
        
        Object result;
        
        try {
            boolean is1904Date = book.getOptions().is1904Date();
            
            // Double.MAX_VALUE marks that no number has been seen yet; it is mapped to 0 after the
            // loop.
            double min = Double.MAX_VALUE;
            
            // Collects the minimum over every cell scanned from references; it is merged with min
            // only after all arguments are processed.
            MinCellRangeScanListener listener = new MinCellRangeScanListener();
            
            for(int i=0; i<params.length; i++) {
                Object o = params[i];
                // Unwrapping lets a dereferenced array fall into the Object[][] branch below.
                if(o instanceof DerefArray) {
                    o = ((DerefArray) o).getSource();
                }
                if(o instanceof Object[][]) {
                    Object[][] arr = (Object[][]) o;
                    double arrayMin = Double.MAX_VALUE;
                    
                    for(int j=0; j < arr.length; j++) {
                        for(int k=0; k < arr[j].length; k++) {
                             
                            Object item = arr[j][k];
                            // Only Number items count, so text, booleans and nulls inside an array
                            // are skipped, while the first error item ends the call with that
                            // error's code.
                            if(item instanceof Number) {
                                double val = ((Number) item).doubleValue();
                                arrayMin = Math.min(arrayMin, val);
                            } else if(item instanceof IErr) {
                                throw new FunctionException(((IErr) item).getValue());
                            }
                        }
                    }
                    min = Math.min(min, arrayMin);
                } else if(o instanceof CVRegion) {
                    CVRegion region = (CVRegion) o;
                    for (int j = 0; j < region.getRefCount(); j++) {
                        scaner.scan(book, sheetIndex, region.getRef(j), listener);
                    }
                } else if(o instanceof CVRange && !(o instanceof IErr)) {
                    // Reached only for ranges that are not also errors; a range that is an IErr
                    // goes to the conversion branch below instead.
                    scaner.scan(book, sheetIndex, (CVRange) o, listener);
                } else if(o instanceof MissArg) {
                    // An omitted argument counts as 0, so MIN(5, ) gives 0.
                    min = Math.min(min, 0);
                } else {
                    double val = ParamConverter.typeToDouble(book, is1904Date, false, o);
                    min = Math.min(min, val);
                }
            }
            // Example: for MIN(2.58, A1:A3) where the scanner reports 4, 1 and 7, listener.min is
            // 1 and min is 2.58, so the result is 1.
            min = Math.min(min, listener.min);
            // No numeric input at all, such as only skipped items, yields 0 rather than
            // Double.MAX_VALUE.
            if(min == Double.MAX_VALUE) {
                min = 0;
            }
            
            Double value = new Double(min);
            if (CVFormulaOperation.isArray(dtype)) {
                result = new Object[][] { { value } };
            } else {
                result = value;
            }
        } catch (FunctionException fn) {
            result = new CVErr(fn.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }
        
        return result;
    }
    
    /**
     * Minimum of a plain array with the same empty-means-0 rule; for example, {3, -2, 5} gives -2.
     */
    public static double min(double[] nums) {
        double min = Double.MAX_VALUE;
        for(int i=0; i<nums.length; i++) {
            double tmp = nums[i];
            if(min > tmp) {
                min = tmp;
            }
        }
        if(min == Double.MAX_VALUE) {
            min = 0;
        }
        return min;
    }
    
    /**
     * Minimum over a vector's values; entries whose getDouble throws SkipException are left out,
     * and if none remain the result is 0.
     */
    public static double min(IDerefVector cvVector) throws FunctionException {
        IDerefVector.Iterator iterator = cvVector.iterator();
        double min = Double.MAX_VALUE;
        while(iterator.hasNext()) {
            try {
                double tmp = iterator.getDouble();
                if(min > tmp) {
                    min = tmp;
                }
            } catch(SkipException se){
                // skip....
            }
        }
        if(min == Double.MAX_VALUE) {
            min = 0;
        }
        return min;
    }
    
    /**
     * Scanner callback that keeps the smallest cell value; get creates a fresh instance per call,
     * so calls do not share a minimum.
     */
    private static final class MinCellRangeScanListener implements CellRangeScaner.RangeScanListener {
        double min = Double.MAX_VALUE;

        /**
         * The first error cell aborts the whole scan with that cell's error index; every other
         * cell contributes getCellDoubleData.
         */
        public final void scaned(boolean isLast, ICell cell) throws FunctionException {
            if(cell.isErrorCell()) {
                throw new FunctionException(CVErr.getErrorIndex(cell.getCellErrorData()));
            }
            min = Math.min(min, cell.getCellDoubleData());
        }
        
        public final byte getScanItemInfo() {
            return 36;
        }
    }
}
