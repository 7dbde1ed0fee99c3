/*
 * Base for spreadsheet functions: subclasses supply get, getParamClasses and getReturnClass, and
 * this class builds shared behaviour on them. Parameter classes are looked up with the last entry
 * reused for extra arguments. Argument counts come from the VECTOR_PARAM_DEF row picked by
 * m_paramDefIndex. getResultArraySpace sizes the result array. Static helpers snap near-integers
 * and fetch parameter converters from the book's formula manager provider. Boolean hooks default
 * to false except isArrayOperand and isReferenceValuable.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;

public abstract class Function implements FunctionParamDefList, IFunctionConstants {

    protected byte missArgPolicy = 2;

    /**
     * Starts as MISS_ARG_AS_ZERO, the boxed 0 from IFunctionConstants.
     */
    protected Object missArg = MISS_ARG_AS_ZERO;

    protected byte formatChangePolicy = 0;

    public byte m_paramDefIndex = 0;

    public byte m_paramTypeIndex = 0;
    
    
    public final byte getFormatChangePolicy() {
        return formatChangePolicy;
    }

    public int[] getRealParamClasses() {
        return getParamClasses();
    }

    public final int getRealParamClass(int index) {
        return getParamClass(getRealParamClasses(), index);
    }

    public final int getParamClass(int index) {
        return getParamClass(getParamClasses(), index);
    }

    /**
     * An index past the end reuses the last class, so classes {1, 6} at index 3 give 6. Classes 4,
     * 5 and 6 are folded to 1, 2 and 3, so that 6 is returned as 3. The array must be non-empty.
     */
    private static int getParamClass(int[] paramClasses, int index) {
        int retIndex;
        if (index >= paramClasses.length) {
            retIndex = paramClasses[paramClasses.length - 1];
        } else {
            retIndex = paramClasses[index];
        }
        if (retIndex == 4) {
            retIndex = 1;
        } else if (retIndex == 5) {
            retIndex = 2;
        } else if (retIndex == 6) {
            retIndex = 3;
        }
        return retIndex;
    }

    public boolean isArrayOperator() {
        return false;
    }

    public boolean isArrayOperand() {
        return true;
    }

    public boolean isReferenceValuable() {
        return true;
    }
    
    public boolean isPositionCalculatable() {
        return false;
    }

    public Object[][] getResultArraySpace(Object[] params) {
        Object[][] result;

        // isArrayOperand defaults to true, so the operator branch runs only when a subclass turns
        // the operand behaviour off.
        if (isArrayOperand()) {
            result = CVFormulaOperation.getResultArraySpaceOfValue(this, params);
        } else if (isArrayOperator()) {
            int[] paramTypes = getParamClasses();

            // Only a single class-6 parameter whose first argument is a 2D array starting with a
            // CVRange gets a computed size; every other operator case gets a 1x1 result.
            if (paramTypes.length == 1 && paramTypes[0] == 6 && params.length > 0
                    && params[0] instanceof Object[][]) {
                Object[][] arg = (Object[][]) params[0];

                if (arg.length > 0 && arg[0].length > 0 && arg[0][0] instanceof CVRange) {
                    result = CVFormulaOperation.getResultArraySpaceOfValue(this, params);
                    return result;
                }
            }
            result = new Object[1][1];
        } else {
            result = new Object[1][1];
        }
        return result;
    }

    public final Object getResult(ABook book, Object[] params, int col, int row, int formulaCol, int formulaRow,
        int sheetNumber, byte formatChangePolicy, boolean isAppearance) {
        // Positions pass in order, so col, row, formulaCol and formulaRow arrive as get's
        // firstColumn, firstRow, currentColumn and currentRow.
        return get(book, params, col, row, formulaCol, formulaRow, sheetNumber, formatChangePolicy, isAppearance);
    }

    public boolean mustAlwaysRecalc() {
        return false;
    }

    public boolean checkAlwaysRecalc() {
        return false;
    }

    public boolean addResultRangeForRecalc() {
        return false;
    }

    public boolean needRefInfoUpdateByResult() {
        return false;
    }

    public boolean hiddenDependentRecalc() {
        return false;
    }

    public boolean isPositionDependent() {
        return false;
    }

    public boolean isFixedNumberArgumentFunction() {
        // Columns 0, 1 and 2 of the selected VECTOR_PARAM_DEF row hold the fixed-count marker, the
        // minimum and the maximum argument count.
        return VECTOR_PARAM_DEF[m_paramDefIndex][0] == 33;
    }

    public final int getMinParamCount() {
        return VECTOR_PARAM_DEF[m_paramDefIndex][1];
    }

    public final int getMaxParamCount() {
        return VECTOR_PARAM_DEF[m_paramDefIndex][2];
    }

    /**
     * Truncates toward zero, then moves one step away from zero when the fraction is within
     * 0.00000024 of the next integer: 2.9999999 gives 3 and -2.9999999 gives -3. A truncated value
     * of zero takes the negative branch, so 0.9999999 stays 0 while -0.9999999 becomes -1.
     * Saturated results are left alone so the step cannot overflow.
     */
    public static int intValue(Number o) {
        int temp;

        if (o instanceof Integer) {
            temp = o.intValue();
        } else {
            temp = o.intValue();
            double differ = o.doubleValue() - temp;
            if (temp == Integer.MAX_VALUE || temp == Integer.MIN_VALUE) {
            } else if (temp > 0) {
                if (differ > 0.99999976) {
                    ++temp;
                }
            } else {
                if (differ <= -0.99999976) {
                    --temp;
                }
            }
        }
        return temp;
    }

    /**
     * Same snapping as intValue, but zero takes the non-negative branch here, so 0.9999999 becomes
     * 1; Integer and Long inputs are returned exactly.
     */
    public static long longValue(Number o) {
        long temp;
        if (o instanceof Long || o instanceof Integer) {
            temp = o.longValue();
        } else {
            temp = o.longValue();
            double differ = o.doubleValue() - temp;
            if (temp == Long.MAX_VALUE || temp == Long.MIN_VALUE) {
            } else if (temp >= 0) {
                if (differ > 0.99999976) {
                    ++temp;
                }
            } else {
                if (differ <= -0.99999976) {
                    --temp;
                }
            }
        }
        return temp;
    }

    /**
     * These accessors fetch converters from the book's formula manager provider rather than
     * creating new ones.
     */
    protected static DoubleParamConverter getExtendedDoubleParamConverter(ABook book) {
        return book.getFormulaManager().getFuncParamConvertProvider().m_extendedDoubleParamConverter;
    }

    protected static DoubleArrayParamConverter getExtendedDoubleArrayParamConverter(ABook book) {
        return book.getFormulaManager().getFuncParamConvertProvider().m_extendedDoubleArrayParamConverter;
    }

    protected static DoubleArrayParamConverter getDoubleArrayParamConverter(ABook book) {
        return book.getFormulaManager().getFuncParamConvertProvider().m_doubleArrayParamConverter;
    }

    protected static DoubleParamConverter getDoubleParamConverter(ABook book) {
        return book.getFormulaManager().getFuncParamConvertProvider().m_doubleParamConverter;
    }

    protected static StringArrayParamConverter getExtendedStringArrayParamConverter(ABook book) {
        return book.getFormulaManager().getFuncParamConvertProvider().m_extendedStringArrayParamConverter;
    }

    protected static StringParamConverter getExtendedStringParamConverter(ABook book) {
        return book.getFormulaManager().getFuncParamConvertProvider().m_extendedStringParamConverter;
    }

    protected static StringParamConverter getStringParamConverter(ABook book) {
        return book.getFormulaManager().getFuncParamConvertProvider().m_stringParamConverter;
    }

    protected static LogicalParamConverter getLogicalParamConverter(ABook book) {
        return book.getFormulaManager().getFuncParamConvertProvider().m_logicalParamConverter;
    }

    protected abstract Object get(ABook book, Object[] arguments, int firstColumn, int firstRow, int currentColumn,
        int currentRow, int sheetNumber, byte formatChangePolicy, boolean isAppearance);

    public abstract int[] getParamClasses();

    public abstract int getReturnClass();
}
