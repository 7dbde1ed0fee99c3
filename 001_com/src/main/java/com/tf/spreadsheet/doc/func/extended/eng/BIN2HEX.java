/*
 * Spreadsheet BIN2HEX function: converts a binary string to a hexadecimal string by passing
 * through a double, first with RadixConverter.bin2dec and then with dec2hex. An optional second
 * argument gives the number of places; when it is absent or arrives as a MissArg, the dec2hex
 * overload without places is used. Errors keep their FunctionException code, and any other
 * Throwable is logged and returned as error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * The BIN2HEX function.<br>
 */
public class BIN2HEX extends Function {

    private static final int[] paramClasses = { 3, 3 };
    private static final int[] realParamClasses = { 1, 1 };

    public BIN2HEX() {
        super();
        // Missing arguments are configured as MISS_ARG_AS_OMITTED, yet get still checks for a
        // MissArg in the second position itself.
        missArg = MISS_ARG_AS_OMITTED;
        this.m_paramDefIndex = 21;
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
            // This setting precedes the string read, so it governs how the first argument is
            // fetched.
            param.setRefOnlySingle(true);

            final String number = param.getStringValue(params[0]);
            if (params.length == 2) {
                Object obj = params[1];
                // A MissArg in the places position is handled exactly like the one-argument form.
                if (obj instanceof MissArg) {

                    final double n = RadixConverter.bin2dec(number);
                    final String s = RadixConverter.dec2hex(n);
                    result = s;

                } else {

                    // A separate double converter reads places, initialised for the same cell as
                    // the string converter.
                    final DoubleParamConverter param2 = getExtendedDoubleParamConverter(book);
                    param2.init(curCol, curRow, sheetIndex, 0, 0);
                    // places is read before the binary string is converted, so an invalid places
                    // argument reports its error before any conversion error.
                    final int places = intValue(param2.getDoubleValue(params[1]));

                    final double n = RadixConverter.bin2dec(number);
                    final String s = RadixConverter.dec2hex(n, places);
                    result = s;

                }
            } else {
                // The one-argument call follows the same conversion path as the MissArg branch.
                final double n = RadixConverter.bin2dec(number);
                final String s = RadixConverter.dec2hex(n);
                result = s;
            }

        } catch (FunctionException e) {

            result = new CVErr(e.getErrorType());

        } catch (Throwable e) {

            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }

}
