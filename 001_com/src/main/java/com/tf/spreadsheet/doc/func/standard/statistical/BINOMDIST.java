/*
 * Computes binomial probabilities, either for exactly number_s successes or cumulatively up to it.
 * get reads two counts through intValue, a probability, and a logical flag through a
 * LogicalParamConverter. binomdist then sums one term per success count. Failures come back as
 * CVErr values rather than exceptions.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;

public class BINOMDIST extends Function {
    private static final int[] paramClasses = new int[] {
        1,
        1,
        1,
        1
    };

    public BINOMDIST() {
        missArgPolicy = 1;
        super.m_paramDefIndex = 35;
        super.m_paramTypeIndex = 9;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    @Override
    public final int[] getParamClasses() {
        return paramClasses;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    @Override
    protected final Object get(ABook book, Object[] operands, int operandCount, int thisRow, int thisColumn, int destRow, 
            int destCol, byte calculationMethod, boolean isGetValueFromReferredCells) {

        Object result;
        try {
            DoubleParamConverter paramConvertor = getDoubleParamConverter(book);
            paramConvertor.init(operandCount, thisRow, thisColumn);

            int number_s = intValue(paramConvertor.getDoubleValue(operands[0]));
            int trials = intValue(paramConvertor.getDoubleValue(operands[1]));
            double probability_s = paramConvertor.getDoubleValue(operands[2]);

            LogicalParamConverter logicalCnvt = getLogicalParamConverter(book);
            logicalCnvt.init(operandCount, thisRow, thisColumn);
            boolean cumulative = logicalCnvt.getLogicalValue(operands[3]);
            double dResult = binomdist(number_s, trials, probability_s, cumulative);
            result = new Double(dResult);
        } catch (FunctionException e) {
            result = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }

    private static double binomdist(int number_s, int trials, double probability_s, boolean cumulative)
                throws FunctionException {

        // Rejects negative success counts, more successes than trials, and probabilities outside
        // [0, 1]; probabilities of exactly 0 or 1 are allowed.
        if (number_s < 0 || trials < number_s || probability_s < 0 || probability_s > 1) {
            throw new FunctionException((byte) 5);
        }

        double sum = 0;

        // The non-cumulative case runs only i = number_s, while the cumulative case runs i from 0
        // to number_s. Example: number_s = 2 gives one term, or three terms (i = 0, 1, 2) when
        // cumulative. Each term multiplies COMB.combin(i, trials) by p^i and (1−p)^(trials−i).
        // With p = 0, Math.pow(0, 0) is 1, so the i = 0 term keeps its weight.
        for (int i = (cumulative ? 0 : number_s); i <= number_s; i++) {
            sum += COMB.combin(i, trials) * Math.pow(probability_s, i) * Math.pow(1 - probability_s, trials - i);
        }

        // An infinite or NaN sum is reported as error 5 instead of being returned.
        if (Double.isInfinite(sum) || Double.isNaN(sum)) {
            throw new FunctionException((byte) 5);
        }

        return sum;
    }
}
