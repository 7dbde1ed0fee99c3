/*
 * Computes the cumulative beta distribution between optional bounds. get reads x, alpha, beta and
 * optional lower and upper bounds, which default to 0 and 1. betadist validates these values and
 * rescales x onto [0,1]. incbeta then evaluates the incomplete beta ratio with the continued
 * fraction in betacf. incbeta is public and static, and BETAINV calls it during its inverse
 * search.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class BETADIST extends Function {
    private static final int[] paramClasses = new int[] {
        1,
        1,
        1,
        1,
        1
    };
    
    public BETADIST() {
        missArgPolicy = 1;
        super.m_paramDefIndex = 28;
        super.m_paramTypeIndex = 1;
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

            double x = paramConvertor.getDoubleValue(operands[0]);
            double alpha = paramConvertor.getDoubleValue(operands[1]);
            double beta = paramConvertor.getDoubleValue(operands[2]);
            // The bounds are optional: p1 stays 0 unless a fourth operand exists, and p2 stays 1
            // unless a fifth does.
            double p1 = 0;
            if (operands.length >= 4) {
                p1 = paramConvertor.getDoubleValue(operands[3]);
            }
            double p2 = 1.0;
            if (operands.length == 5) {
                paramConvertor.setMissArgValueTo1(true);
                p2 = paramConvertor.getDoubleValue(operands[4]);
            }
            
            result = new Double(betadist(x, alpha, beta, p1, p2));
        
        } catch (FunctionException e) {
            result = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }

    private synchronized static double betadist(double x,double alpha,double beta,double p1,double p2) throws FunctionException {

        // Rejects non-positive shape values, x outside [p1, p2], and equal bounds, which would
        // make the rescaling below divide by zero.
        if (alpha <= 0 || beta <= 0 || x < p1 || x > p2 || p1 == p2) {
            throw new FunctionException((byte) 5);
        }
        
        // Maps x linearly onto [0,1]; for example x = 2 with p1 = 1 and p2 = 3 gives 0.5.
        x = (x - p1) / (p2 - p1);
        double prob = incbeta(alpha, beta, x);
        
        if (Double.isInfinite(prob) || Double.isNaN(prob)) {
            throw new FunctionException((byte) 5);
        }
        
        return prob;
    }
    
    /**
     * Builds a front factor by exponentiating GAMMALN.gammaln of a+b minus those of a and b, plus
     * a·ln x and b·ln(1−x), and multiplies it by a continued fraction. At x of exactly 0 or 1 the
     * factor stays 0 and no logarithm of zero is taken. With positive a and b, x = 0 lands in the
     * first branch and gives 0, while x = 1 lands in the second and gives 1.
     */
    public synchronized static double incbeta(double a, double b, double x) {
        double ans = 0;
        try {        
            double front_part = 0.0;
    
            if (x != 0.0 && x != 1.0) {
                /* gamma values for a,b,a+b */
                double gamma_plus = GAMMALN.gammaln(a+b);
                double gamma_a = GAMMALN.gammaln(a);
                double gamma_b = GAMMALN.gammaln(b);
                front_part = Math.exp(gamma_plus - gamma_a - gamma_b + (Math.log(x) * a) + (Math.log(1.0 - x) * b));
            }
            
            // Below (a+1)/(a+b+2) the fraction is used directly; at or above it, a and b swap, 1−x
            // replaces x, and the complement is taken. Example: a = 2, b = 3 gives a split point
            // of 3/7, so x = 0.5 takes the else branch.
            if (x < (a+1.0)/(a+b+2.0)) {
                ans = front_part * betacf(a, b, x) / a;
            } else {
                ans = 1.0 - front_part * betacf(b, a, (1.0-x)) / b; 
            }
        } catch (Exception e) {
        }
        return ans;
    }
    
    /**
     * Evaluates the continued fraction by updating the running factors c and d and multiplying h
     * by each step's correction. Each loop pass applies one even-numbered and one odd-numbered
     * coefficient. The loop stops when the latest correction is within 1e-7 of 1, or after 100
     * passes with h as it stands.
     */
    private synchronized static double betacf(double a, double b, double x) {
        final int max_iter = 100;
        
        final double eps = 1.0e-7;
        final double eps_min = Float.MIN_VALUE;
        double c, d, del, h, coeff_numerator;
        
        double a_plus = a + 1.0;
        double a_minus = a - 1.0;
        h = 1.0 - (a + b) * x / a_plus;
        // Any value nearer zero than Float.MIN_VALUE is replaced by it, so the reciprocals taken
        // later never divide by zero.
        if (Math.abs(h) < eps_min) {
            h = eps_min;
        }
        h = 1.0 / h;
        c = 1.0;
        d = h;

        /* iteration loop
         * If unable to converge, the result (h) will be returned as is.
         */
        for (int m = 1; m <= max_iter; m++) {
            int m2 = 2 * m;
            coeff_numerator = m * (b - m) * x / ((a_minus + m2) * (a + m2));
            d = 1.0 + coeff_numerator * d;
            if (Math.abs(d) < eps_min) {
                d = eps_min;
            }
            c = 1.0 + coeff_numerator / c;
            if (Math.abs(c) < eps_min) {
                c = eps_min;
            }
            d = 1.0 / d;
            h *= d * c;
            coeff_numerator = -(a + m) * ((a + b) + m) * x / ((a + m2) * (a_plus + m2));
            d = 1.0 + coeff_numerator * d;
            if (Math.abs(d) < eps_min) {
                d = eps_min;
            }
            c = 1.0 + coeff_numerator / c;
            if (Math.abs(c) < eps_min) {
                c = eps_min;
            }
            d = 1.0 / d;
            del = d * c;
            h *= del;

            if (Math.abs(del - 1.0 ) < eps) {
                break;
            }
        }
        
        return h;
    }
}
