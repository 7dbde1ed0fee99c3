package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * ROW function: returns 1-based row numbers, either of the calling cell or of each row in a
 * referenced range.
 */
public class ROW extends Function {

    public ROW() {
        super.m_paramDefIndex = 86;
        super.m_paramTypeIndex = 26;
    }
    
    /** 
     * get the parameter classes.
     * @return array of all the parameter type supported by this function.
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }
    private static final int[] paramClasses = {
            3};
    
    /**
     * Get the return value class
     */
    public final int getReturnClass() {return 1;}

    /**
     * get the method whether the reference value is valuable.
     * (Reference Operator must be get the value of range to exchange with lvalue or rvalue.)
     * @return whether the reference value is valuable.
     */
    public final boolean isReferenceValuable() {return false;}
    
    /**
     * get the method whether the method has a position dependency.
     * @return whether the calculation result of method depends on its position.
     */
    public final boolean isPositionCalculatable() {return true;}
    /**
     * get the method whether the method has a position dependency.
     * @return whether the calculation result of method depends on its position.
     */
    public final boolean isPositionDependent() {return true;}
    
    /**
     * get an empty result array to store it.
     */
    public final Object[][] getResultArraySpace(Object[] params) {
        // Sizes the result by the first argument's row count so a multi-row reference fills one
        // slot per row; a name is resolved and a region reduced to its first reference before the
        // check.
        if (params.length > 0) {
            Object val = params[0];
            if (val instanceof CVName){
                val = ((CVName)val).getResult();
            }
            if (val instanceof CVRegion){   
                CVRegion range = (CVRegion)val;
                // An empty region is left as is and falls through to the single-cell result.
                if (range.getRefCount() > 0) {
                    val = range.getRef(0);
                }
            }
            if (val instanceof CVRange) {
                return new Object[((CVRange)val).getRowCount()][1];
            }
        }
        // otherwise a single cell is enough
        return new Object[1][1];
    }
    
    /**
     * retrieve the result. 
     * @return nth value
     */
    protected final Object get(ABook wb, Object[] dereffedParams, int sheet, int nthArg, int col, int row, 
            int rによ参照数, byte rによる参照のVarType, boolean これはredimFriendlyな参照なのか) {

        Object ret = null;
        try {
            // With no argument the calling cell's own row is used, converted from the 0-based
            // index to a 1-based number, e.g. row 4 gives 5.
            if (0 == dereffedParams.length) {
                ret = new Double(row + 1);
                
            } else if (dereffedParams[0] instanceof IErr) {
                ret = new CVErr(((IErr) dereffedParams[0]).getValue());
                
            } else if (dereffedParams[0] instanceof CVRange) {
                double[][] resultArray = row((CVRange)dereffedParams[0]);
                // A redim-friendly reference takes the nthArg-th row of the range; asking past the
                // last row yields error 3 instead of an index fault.
                if (これはredimFriendlyな参照なのか) {
                if (nthArg >= resultArray.length) {
                    return new CVErr((byte) 3);
                }
                ret = new Double(resultArray[nthArg][0]);
                } else {
                    // Otherwise only the first (topmost) row number is reported.
                    ret = new Double(resultArray[0][0]);
                }
            } else {
                // Any argument that is neither an error nor a range gives error 3.
                ret = new CVErr((byte) 3);
            }
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }

        return ret;
    }
    
    /**
     * exec the method of row.
     * @param cvr the range whose rows are listed
     * @return Array of double with row of the argument
     * @throws FunctionException
     */
    private static double[][] row(CVRange cvr) throws FunctionException {

        double[][] ret;
        if (null == cvr) {
            throw new FunctionException((byte) 3);
        } else {
            int row1 = cvr.getRow1();
            int row2 = cvr.getRow2();
            
            // Rows may be stored in either order, so the span is normalised; rows 7 and 4 both
            // ways give {5, 6, 7, 8}.
            int maxRow = Math.max(row1, row2);
            int minRow = Math.min(row1, row2);
            ret = new double[maxRow - minRow + 1][1];
            for (int i = 0; i < maxRow - minRow + 1; i++) {
                ret[i][0] = minRow + i + 1;
            }
        }

        return ret;
    }
}
