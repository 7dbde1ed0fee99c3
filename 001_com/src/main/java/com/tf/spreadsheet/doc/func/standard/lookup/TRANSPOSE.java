package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.lookup.INDEX;

/**
 * TRANSPOSE function: swaps rows and columns of a range or array, turning cells into plain values.
 */
public class TRANSPOSE extends Function {

    public TRANSPOSE() {
        super.m_paramDefIndex = 25;
        super.m_paramTypeIndex = 19;
    }
    
    /**
     * get the parameter classes.
     * @return array of all the parameter type supported by this function.
    **/
    public final int[] getParamClasses() {
        return paramClasses;
    }
    private static final int[] paramClasses = {1};
    
    
    /**
     * Get the return value class.
     */
    public final int getReturnClass() {
        return 2;
    }
    
    /**
     * get the method whether the method has a position dependency.
     * @return whether the calculation result of method depends on its position.
    */
    public final boolean isPositionCalculatable() {
        return true;
    }
    
    /**
     * Get the status whether this function use the array internally.
     * that means the arguments of this function allows array and it has an array operator.
     * @return Whether this function uses array internally.
    **/
    public final boolean isArrayOperator() {
        return true;
    }
    
    /**
     * Get the status whether this function uses the array for its arguments.
     * and it hasn't the array operator but it allow the array arguments
     * if this is true,the spreadsheet call about every cell referenced arguments of this function.
     * so that it needs the manipulation of the dependency and volatile.
     * @return whether this function requires an array for its arguments.
    **/
    public final boolean isArrayOperand() {
        return false;
    }

    /**
     * retrieve the result.
     * @return nth value
    */
    protected final Object get(ABook abook, Object[] dereffedParams, int sheet, 
            int nthArg, int usingCellRow, int usingCellcol, int rによ参照数, byte rによる参照のVarType, boolean これはredimFriendlyな参照なのか)
    {
        Object ret = null;
        
        try {		
            if (dereffedParams[0] instanceof CVRange) {
                // A range is first read into a value array on the given sheet, then transposed
                // like any array argument.
                ret = transposeRange(abook, INDEX.convertToArray(abook, (CVRange) dereffedParams[0],sheet));

            } else if (dereffedParams[0] instanceof DerefArray){
                DerefArray array = (DerefArray) dereffedParams[0];
                // The result is sized second-count by first-count, and element (i, j) is read as
                // get(j, i), swapping the two dimensions.
                Object[][] values = new Object[array.getSecondCount()][array.getFirstCount()];
                ret = values;
                Object value;
                for (int i = 0; i < values.length; i++) {
                    for (int j = 0; j < values[i].length; j++) {
                        value = array.get(j, i);
                        values[i][j] = convertValue(abook, value);
                    }
                }
            } else if (dereffedParams[0] instanceof Object[][]) {
                ret = transposeRange(abook, (Object[][])dereffedParams[0]);

            // other type returns as is.
            } else {
                // A scalar or any other type has nothing to swap and is returned unchanged.
                ret = dereffedParams[0];
            }

        } catch (FunctionException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }
    
    /**
     * to transpose the dereffed parameters.
     * @param abook
     * @param nxn Object array to transpose
     * @return transposed object array
     * @throws FunctionException
     */
    private final Object				transposeRange(ABook abook, Object[][] nxn) 
                                            throws FunctionException {
        // The width is taken from the first row, so the array must be rectangular and non-empty; a
        // 2x3 input gives a 3x2 result.
        Object[][] values = new Object[nxn[0].length][nxn.length];
        Object value;
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                value = nxn[j][i];
                values[i][j] = convertValue(abook, value);
            }
        }			
        return values;
    }
    
    /**
     * to convert the dereferenced Object to the value
     * @param wb
     * @param obj
     * @return Object converted value
     */
    private static Object convertValue(ABook wb, Object obj) {
        // Cells are turned into values so the result holds no cell objects: number types 17 and 33
        // become doubles, 2 text, 3 logical and 4 an error value.
        if (obj instanceof ICell) {
            ICell c = (ICell) obj;
            switch (c.getType()) {
                case 17 :
                case 33 : {
                    obj = new Double(c.getCellDoubleData());
                    break;
                }
                case 2 : {
                    obj = c.getCellTextData(wb);				
                    break;
                }
                case 3 : {
                    obj = c.getCellLogicalData();
                    break;
                }
                case 4 : {
                    obj = CVErr.getErr(c.getCellErrorData());
                    break;
                }
                // Any other cell type, such as an empty cell, becomes 0.
                default :
                    obj = new Double(0);
                    break;
            }
        } // nothing happens to other types - they can remain same.
        return obj;
    }
}
