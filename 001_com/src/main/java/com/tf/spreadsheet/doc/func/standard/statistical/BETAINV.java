/*
 * Computes the inverse of the cumulative beta distribution and also holds incomplete-gamma and
 * root-search helpers used elsewhere, such as gammq in CHIDIST. get reads the probability, the
 * shape values and the optional bounds. betainv validates them and asks statisticInverse for the
 * point on [0,1] where BETADIST.incbeta reaches the probability, then scales that point onto [p1,
 * p2]. statisticInverse first brackets a sign change of the distribution minus the target, then
 * narrows it by interpolation with a bisection fallback.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class BETAINV extends Function {
    private static final int[] paramClasses = new int[] {
        1,
        1,
        1,
        1,
        1
    };
    
    public BETAINV() {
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
            
            double probability = paramConvertor.getDoubleValue(operands[0]);
            double alpha = paramConvertor.getDoubleValue(operands[1]);
            double beta = paramConvertor.getDoubleValue(operands[2]);
            double p1 = 0.0;
            if (operands.length >= 4) {
                p1 = paramConvertor.getDoubleValue(operands[3]);
            }
            double p2 = 1.0;
            if (operands.length == 5) {
                paramConvertor.setMissArgValueTo1(true);
                p2 = paramConvertor.getDoubleValue(operands[4]);   
            }
            result = new Double(betainv(probability, alpha, beta, p1, p2));
        
        } catch (FunctionException e) {
            result = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }
    
        return result;
    }

    /**
     * Sums the series 1/a + x/(a(a+1)) + … for at most 100 further terms, stopping once a term
     * falls below 1e-7 of the running sum. It then scales the sum by exp(−x + a·ln x −
     * gammaln(a)). Returns 0 when x is 0, and also when the series has not settled within 100
     * terms.
     */
    private synchronized static double gser(double a, double x) {
        double ans = 0;
        try {
            double gamma_a = GAMMALN.gammaln(a);
            double del, ap, sum;
            
            if (x == 0.0) {
                ans = 0.0;
            } else {
                ap = a;
                sum = 1.0 / a;
                del = sum;
                int n;
                boolean converged = false;
                for (n = 1; n <= 100; n++) {
                    ap += 1;
                    del *= (x / ap);
                    sum += del;
                    
                    if (Math.abs(del) < Math.abs(sum)*1.0e-7) {
                        converged = true;
                        break;
                    }
                }
                
                if (converged) {
                    double front_part = Math.exp(-x + Math.log(x) * a - gamma_a);
                    ans = front_part * sum;
                } else {
                    ans = 0.0;
                }
            }
        } catch (Exception e) {
        }
        return ans;
    }
    
    /**
     * Evaluates a continued fraction, scaled by the same exp(−x + a·ln x − gammaln(a)) factor as
     * gser. c starts at positive infinity, so an/c is 0 on the first pass and c becomes b. After
     * 100 passes without the correction nearing 1, h is used as it stands.
     */
    private synchronized static double gcf(double a, double x) {
        double ans = 0;
        try {
            double gamma_a = GAMMALN.gammaln(a);
            double an, b, c, d, del, h;
            
            b = x + 1.0 - a;
            c = Double.POSITIVE_INFINITY;
            d = 1.0 / b;
            h = d;
            
            int i = 1;
            for (i=1;i<=100;i++) {
                an = -i * (i - a);
                b += 2;
                d = an * d + b;
                if (Math.abs(d) < Double.MIN_VALUE) {
                    d = Double.MIN_VALUE;
                }
                c = b + an/c;
                if (Math.abs(c) < Double.MIN_VALUE) {
                    c = Double.MIN_VALUE;
                }
                d = 1.0/d;
                del = d * c;
                h *= del;
                if (Math.abs(del - 1.0) < 1.0e-7) {
                    break;
                }
            }
            
            double front_part = Math.exp(-x + Math.log(x) * a - gamma_a);
            ans =  front_part * h;
        } catch (Exception e) {
        }
        
        return ans;
    }
    
    /**
     * Uses the series below x = a+1 and the complement of the continued fraction above it. gammq
     * splits at the same point, so gammp(a, x) and gammq(a, x) add up to 1 for the same inputs.
     */
    public synchronized static double gammp(double a, double x) {
        double ans = 0.0;
        if (x < a + 1.0) {
            ans = gser(a, x);
        } else {
            ans = 1.0 - gcf(a, x);
        }
        return ans;
    }
    
    public synchronized static double gammq(double a, double x) {
        double ans = 0.0;
        if (x < a + 1.0) {
            ans = 1.0 - gser(a, x);
        } else {
            ans = gcf(a, x);
        }
        return ans;
    }
    
    /**
     * Standardizes x to z = (x − mean)/std_deviation and returns 0.5 + 0.5·gammp(0.5, z²/2), with
     * the gammp term negated for negative z so the result falls below 0.5. Example: x equal to
     * mean gives z = 0; gser returns 0 for that, so the result is 0.5.
     */
    public synchronized static double gaussian(double mean, double std_deviation, double x) {
        double a = 0.5;
        double x2 = (x - mean)/std_deviation;
        double ans;
        if (x2 < 0) {
            ans = -gammp(a, (x2*x2)*0.5);
        } else {
            ans = gammp(a, (x2*x2)*0.5);
        }
        ans = ans * 0.5;
        ans = ans + 0.5;
        return ans;
    }
    
    private synchronized static double statisticFcns(double p1, double p2, double x, int statistic_type) {
        double ans = 0.0;
        // Type codes: 0 is beta via BETADIST.incbeta with p1 and p2 as shapes; 1 is gammp; 2 is
        // gammq; 3 is gaussian with p1 as mean and p2 as spread. Any other code gives 0.
        switch (statistic_type) {
            case 0: ans = BETADIST.incbeta(p1, p2, x);
                break;
            case 1: ans = gammp(p1, x);
                break;
            case 2: ans = gammq(p1, x);
                break;
            case 3: ans = gaussian(p1, p2, x);
                break;
        }
        return ans;
    }
    
    /**statisticInverse returns the value where the cumulative density
    * function (cdf) evaluates to a user input value (probability).  In
    * essence, the cdf function calculates the probability from a given
    * value; statisticInverse is the inverse, calculating the value from a
    * given probability.
    */
    public synchronized static double statisticInverse(double p1, double p2, double p3, double p4, double p5, int statistic_type) {
        double ans = 0.0;
    
        // Starts from the interval [0,1]. Each evaluation point is multiplied by p4 before the
        // distribution is called, and the target p5 is subtracted, so a zero of function1 or
        // function2 marks the answer.
        double x1 = 0.0;
        double x2 = 1.0;
        double threshold = 0.0000001;
        double function1 = statisticFcns(p1, p2, x1 * p4, statistic_type) * 1.0 - p5;
        double function2 = statisticFcns(p1, p2, x2 * p4, statistic_type) * 1.0 - p5;
        int i, j;
        final int max_iter = 100;
    
        // Widens the bracket until its two ends differ in sign. Each pass moves the end whose
        // value is nearer zero outward by 1.6 times the interval width. If no sign change is seen
        // within 100 passes, i ends above max_iter and ans stays 0.
        for (i=1;i<=max_iter;i++) {
            if (function1 * function2 < 0) {
                break;
            } else if (Math.abs(function1) < Math.abs(function2)) {
                x1 += (x1 - x2) * 1.6;
                function1 = statisticFcns(p1, p2, x1 * p4, statistic_type) * 1.0 - p5;
            } else {
                x2 += (x2 - x1) * 1.6;
                function2 = statisticFcns(p1, p2, x2 * p4, statistic_type) * 1.0 - p5;
            }
        }
        
        // Refinement keeps b as the best estimate and c on the opposite side of the root, with a
        // as the previous estimate.
        if (i <= max_iter) {
            boolean found = false;
            
            double a = x1;
            double b = x2;
            double c = x2;
            double d, e;
            e = d = 0.0;
            
            double p,q,r,s,tol,xm;
            double fa = function1;
            double fb = function2;
            double fc = fb;
            double EPS = 1.0e-7;
            
            for (j=1;j<=max_iter;j++) {
                // When b and c share a sign, c is reset to the previous point a so the bracket
                // again straddles the root.
                if ((fb > 0.0 && fc > 0.0) ||  (fb < 0.0 && fc < 0.0)) {
                    c = a;
                    fc = fa;
                    e = d = b - a;
                }
                
                // Swaps so that b is always the end with the smaller residual.
                if (Math.abs(fc) < Math.abs(fb)) {
                    a = b;
                    b = c;
                    c = a;
                    fa = fb;
                    fb = fc;
                    fc = fa;
                }
                // Convergence means half the bracket is within 2e-7·|b| + 5e-8, or the residual is
                // exactly zero.
                tol = 2.0 * EPS * Math.abs(b) + 0.5 * threshold;
                xm = 0.5 * (c - b);
                if (Math.abs(xm) <= tol || fb == 0.0) {
                    found = true;
                    break;
                }
                
                // Tries an interpolation step: secant when only two distinct points exist (a ==
                // c), inverse quadratic otherwise. The step is accepted only if it stays well
                // inside the bracket and shrinks faster than the step before last. Otherwise it
                // falls back to bisection with d = xm.
                if (Math.abs(e) >= tol && Math.abs(fa) > Math.abs(fb)) {
                    s = fb / fa;
                    if (a == c) {
                        p = 2.0 * xm * s;
                        q = 1.0 - s;
                    } else {
                        q = fa / fc;
                        r = fb / fc;
                        p = s * (2.0 * xm * q * (q - r) - (b - a) * (r - 1.0));
                        q = (q - 1.0) * (r - 1.0) * (s - 1.0);
                    }
                    if (p > 0.0) {
                        q = -q;
                    }
                    p = Math.abs(p);
                    double min1 = 3.0 * xm * q - Math.abs(tol * q);
                    double min2 = Math.abs(e * q);
                    if (2.0 * p < ((min1 < min2) ? min1 : min2)) {
                        e = d;
                        d = p/q;
                    } else {
                        d = xm;
                        e = d;
                    }
                } else {
                    d = xm;
                    e = d;
                }
                
                a = b;
                fa = fb;
                // Steps shorter than tol are replaced by exactly tol toward c, so each new point
                // differs from b.
                if (Math.abs(d) > tol) {
                    b += d;
                } else {
                    b += (xm > 0.0 ? Math.abs(tol) : -Math.abs(tol));
                }
                
                fb = statisticFcns(p1, p2, b * p4, statistic_type) * 1.0 - p5;
            }
            
            // If 100 refinement steps do not meet the tolerance, ans stays 0.
            if (found) {
                ans = b;
            }
        } 
        return ans;
    }
    
    private synchronized static double betainv(double probability, double alpha, double beta, double p1, double p2)
    throws FunctionException {
        double ans = 0;

        // probability must lie strictly between 0 and 1, both shapes must be positive, and p1 must
        // be below p2.
        if (alpha <= 0.0 || beta <= 0.0 || probability <= 0.0 || probability >= 1.0 || p1 >= p2) {
            throw new FunctionException((byte) 5);
        }
        
       // At x = 0 incbeta gives 0 and at x = 1 it gives 1. So for probability 0.3 the starting
       // bracket already yields −0.3 and 0.7, and refinement begins at once. A root r on [0,1]
       // then maps to r·(p2 − p1) + p1, so 0.5 with bounds 2 and 4 becomes 3.
       ans = statisticInverse(alpha,beta,1.0,1.0,probability,0);
       ans = ans * (p2 - p1) + p1;
       return ans;
    }
}
