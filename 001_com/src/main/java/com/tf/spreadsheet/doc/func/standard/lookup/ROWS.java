package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * ROWS function: counts the rows of a range, an array or a single number.
 */
public class ROWS extends Function {

    public ROWS() {
        super.m_paramDefIndex = 25;
        super.m_paramTypeIndex = 26;
    }

    /**
     *	get the parameter classes.
     *  @return array of all the parameter type supported by this function.
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }
    private static final int[] paramClasses = {
            3};
            
    /**
     * Get the return type of this function.
     * @return The return type.
     */			
    public final int getReturnClass() {
        return 1;
    }
    
    /**
     * Get the status whether this function use the array internally.
     * that means the arguments of this function allows array and it has an array operator.
     * @return Whether this function uses array internally.
     */
    public final boolean isArrayOperator() {
        return true;
    }
    
    /**
     * Get the status whether this function uses the array for its arguments.
     * and it hasn't the array operator but it allow the array arguments
     * if this is true,the spreadsheet call about every cell referenced arguments of this function.
     * so that it needs the manipulation of the dependency and volatile.
     * @return whether this function requires an array for its arguments.
     */
    public final boolean isArrayOperand() {
        return false;
    }

    /**
     * get the method whether the reference value is valuable.
     * (Reference Operator must be get the value of range to exchange with lvalue or rvalue.)
     * @return whether the reference value is valuable.
     */
    public final boolean isReferenceValuable() {
        return false;
    }
    
    /**
     * get the method whether the method has a position dependency.
     * @return whether the calculation result of method depends on its position.
     */
    public final boolean isPositionCalculatable() {
        return true;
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
            // Index 0 is read without a length check, so at least one argument must be present.
            Object value = dereffedParams[0];
            int rowCount = 1;
            // A null argument and any type other than range, array or number give error 2; an
            // error argument passes its own code through.
            if (null == value) throw new FunctionException((byte) 2);
            else if (value instanceof IErr) throw new FunctionException(((IErr)value).getValue());
            else {
                if (value instanceof CVRange) {
                    CVRange range = (CVRange)value;
                    rowCount = range.getRowCount();
                } else if (value instanceof Object[][]) { // an array argument
                    // For an array argument the row count is the outer array length, so an empty
                    // array counts as zero rows.
                    rowCount = ((Object[][])value).length;
                } else if (value instanceof Double) {
                    // A single number counts as one row.
                    rowCount = 1;
                } else throw new FunctionException((byte) 2);
            }
            ret = new Double(rowCount);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
}
