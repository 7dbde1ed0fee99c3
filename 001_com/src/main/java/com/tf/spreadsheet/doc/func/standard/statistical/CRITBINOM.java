/*
 * Finds the smallest number of successes whose cumulative binomial probability reaches a
 * criterion. get reads trial, probability and criterion, and critbinom adds the probability of
 * each count from 0 upward until the running total is at least the criterion. Range errors and
 * overflow give error code 5, and other throwables are logged and give error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class CRITBINOM extends Function {

    private static final int[] paramClasses = new int[] { 1, 1, 1 };

    public CRITBINOM() {

        super.missArgPolicy = 1;

        super.m_paramDefIndex = 10;
        super.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] params, int sheetIndex, int rowIdx, int columnIdx, int rowIndex,
            int columnIndex, byte arrayMode, boolean isInternal) {

        Object obj = null;
        try {
            DoubleParamConverter doubleParamConverter = getDoubleParamConverter(book);
            doubleParamConverter.init(sheetIndex, rowIdx, columnIdx);

            int trial = intValue(doubleParamConverter.getDoubleValue(params[0]));
            double probability = doubleParamConverter.getDoubleValue(params[1]);
            double criterion = doubleParamConverter.getDoubleValue(params[2]);

            double result = critbinom(trial, probability, criterion);

            obj = new Double(result);
        } catch (FunctionException fe) {
            obj = new CVErr(fe.getErrorType());
        } catch (Throwable tt) {
            TFLog.trace(TFLog.Category.CALC, tt.getMessage(), tt);
            obj = new CVErr((byte) 2);
        }

        return obj;
    }

    private static double critbinom(int trial, double probability, double criterion)
            throws FunctionException {

        // trial may be 0, but probability and criterion must lie strictly between 0 and 1.
        if (trial < 0 || probability <= 0.0 || probability >= 1.0 || criterion <= 0.0 ||
                criterion >= 1.0)
            throw new FunctionException((byte) 5);

        double result = 0.0;
        for (int i = 0; i <= trial; i++) {
            // combin(i, trial) chooses i of trial items, so each term is the probability of
            // exactly i successes.
            result += COMB.combin(i, trial) * Math.pow(probability, i) *
                    Math.pow(1 - probability, trial - i);
            // Example: trial 2, probability 0.5, criterion 0.6. At i = 0 the total is 0.25, and i
            // = 1 adds 0.5 for 0.75, so 1 is returned.
            if (result >= criterion) {
                result = i;
                break;
            }
            if (Double.isInfinite(result) || Double.isNaN(result))
                throw new FunctionException((byte) 5);
        }
        return result;
    }
}
