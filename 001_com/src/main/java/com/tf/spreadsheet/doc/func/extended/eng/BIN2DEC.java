/*
 * Spreadsheet BIN2DEC function: reads its single argument as a string and returns the number
 * RadixConverter.bin2dec produces for it. Invalid input that bin2dec reports as a
 * FunctionException becomes a CVErr carrying that exception's code; any other Throwable is logged
 * and returned as error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * The BIN2DEC function.<br>
 */
public class BIN2DEC extends Function {

    /**
     * A single argument, the binary text.
     */
    private static final int[] paramClasses = { 3 };
    private static final int[] realParamClasses = { 1 };

    public BIN2DEC() {
        super();
        this.m_paramDefIndex = 11;
        this.m_paramTypeIndex = 1;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function#getRealParamClasses()
     */
    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.Function#get(ABook, Object[], int, int, int,
     *      int, int, byte, boolean)
     */
    protected final Object get(ABook book, Object[] params, int curCol, int curRow, int sheetIndex, int funcRangeCount,
        int paramIndex, byte referenceType, boolean arrayType) {
        Object result;

        try {
            final StringParamConverter param = getExtendedStringParamConverter(book);
            param.init(curCol, curRow, sheetIndex, 0, 0);
            // The setRefOnlySingle(true) setting is made before the value is read, so it takes
            // effect for this read.
            param.setRefOnlySingle(true);
            final String number = param.getStringValue(params[0]);

            // The converted value is a double and is returned wrapped as a Double.
            final double r = RadixConverter.bin2dec(number);
            result = new Double(r);

        } catch (FunctionException e) {

            result = new CVErr(e.getErrorType());

        } catch (Throwable e) {

            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }

}
