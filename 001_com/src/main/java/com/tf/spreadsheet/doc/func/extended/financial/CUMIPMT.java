/*
 * Sums the interest part of the payments over a range of periods of a loan, as a spreadsheet
 * function. get converts all six arguments to numbers, none of them optional, and calls cumipmt.
 * cumipmt validates the arguments and adds up IPMT.ipmt once per period, always with future value
 * 0. A FunctionException becomes a CVErr with its error type, and any other throwable is logged
 * and becomes error type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.IPMT;

public class CUMIPMT extends Function {
    private static final int[] paramClasses = { 3,
                                               3,
                                               3,
                                               3,
                                               3,
                                               3};

    private static final int[] realParamClasses = { 1,
                                                   1,
                                                   1,
                                                   1,
                                                   1,
                                                   1};

    public CUMIPMT() {
        m_paramDefIndex = 0x0040;
        m_paramTypeIndex = 0x0001;
        formatChangePolicy = 1;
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

    protected final Object get( ABook book, Object[] params,
                               int bookIndex, int row, int col, int extBookIndex,
                               int extLinkIndex, byte refType, boolean isRpnToken) {
        Object result;

        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init( bookIndex, row, col, 0, 0);


            double rate = converter.getDoubleValue( params[0]);
            // nPer, startP, endP and type are reduced to ints through intValue before cumipmt
            // validates them.
            int nPer = intValue(converter.getDoubleValue( params[1]));
            double pv = converter.getDoubleValue( params[2]);
            int startP = intValue(converter.getDoubleValue( params[3]));
            int endP = intValue(converter.getDoubleValue( params[4]));
            int type = intValue(converter.getDoubleValue( params[5]));

            result = new Double(cumipmt( rate, nPer, pv, startP, endP, type));

        } catch (FunctionException ex) {
            result = new CVErr(ex.getErrorType());

        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

            result = new CVErr((byte) 2);
        }

        return result;
    }

    private static double cumipmt( double rate, int nPer, double pv, int startP, int endP, int type) throws FunctionException {
        // Only a positive rate, period count and present value are accepted; zero or a negative
        // value for any of them gives error type 5.
        if (rate <= 0 || nPer <= 0 || pv <= 0) {
            throw new FunctionException((byte) 5);
        }

        // Periods are numbered from 1, and the range must not run backwards; startP equal to endP
        // covers exactly one period.
        if (startP <= 0 || endP <= 0 || startP > endP) {
            throw new FunctionException((byte) 5);
        }

        if (type != 0 && type != 1) {
            throw new FunctionException((byte) 5);
        }

        double ret = 0;

        // The range is inclusive at both ends, so startP 3 and endP 5 add the results for periods
        // 3, 4 and 5, each computed with the same rate, nPer, pv and type.
        for (int i = startP; i <= endP; i++) {
            ret += IPMT.ipmt( rate, i, nPer, pv, 0, type);
        }

        return ret;
    }

}
