/*
 * Finds the t value whose two-tailed probability equals p for the given degrees of freedom. get
 * converts both arguments and calls tinv. tinv first widens an interval from [0, 1] until
 * incbeta(...) - p changes sign between its ends, then shrinks it until the step falls within
 * tolerance, evaluating BETADIST.incbeta at each new point. Failures from either stage become
 * CVErr values.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the inverse of the two-tailed Student's t-distribution.
 * 
 */
public class TINV extends Function {

	/* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
     */
    public final int getReturnClass() {
        return 1;
    }

    public TINV() {
    	m_paramDefIndex = 1;
        missArgPolicy = 1;
        m_paramTypeIndex = 1;
    }
    private static final int[] paramClasses = new int[] { 1, 1 };

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    protected final Object get(ABook book, Object[] parameters, int r, int c, int si, int se, int slr, byte as, boolean as2) {
        Object result;
    	try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            
            converter.init(r, c, si);
    		converter.setExternalStringError(true);
            double p = converter.getDoubleValue(parameters[0]);
            double df = converter.getDoubleValue(parameters[1]);

            result = new Double(tinv(p, df));

    	} catch (FunctionException fe) {
            result = new CVErr(fe.getErrorType());
    	} catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
    	}
        return result;
    }/* end of get() */
    
    // Brackets the root and then refines it with Brent's method.
    private static double tinv(double p, double df) throws FunctionException {
		// Checked before any evaluation: df below 1 or p outside [0, 1] gives code 5.
		if (df < 1 || p < 0.0 || p > 1.0) {
            throw new FunctionException((byte) 5);
        }
		
		// Each of the two loops gives up with code 5 after 100 passes.
		final int ITMAX = 100;
		double a = df;
		double b = 0.5;
		double xa, xb, xc, fa, fb, fc, xd, xe, xm, delta, min1, min2;
		double xtol, p1, q1, r1, s1, tmp1;

		xa = 0.0;
		xb = 1.0;
		fa = BETADIST.incbeta(a, b, df/(xa*xa+df)) - p;
		fb = BETADIST.incbeta(0.5*df, b, df/(xb*xb+df)) - p;

		int iter; 
        for (iter = 1; iter <= ITMAX; iter++) {
			if(fa*fb < 0) {
                break;
            }
            
			// The end with the smaller residual moves outward by 1.6 times the width: from [0, 1]
			// with |fa| < |fb|, xa becomes 0 + 1.6*(0 - 1) = -1.6.
			if (Math.abs(fa) < Math.abs(fb)) {
				xa += 1.6*(xa-xb);
				fa = BETADIST.incbeta(a, b, df/(xa*xa+df)) - p;
			} else {
				xb += 1.6*(xb-xa);
				fb = BETADIST.incbeta(0.5*df, b, df/(xb*xb+df)) - p;
			}
		}
        
		if (iter > ITMAX) {
            throw new FunctionException((byte) 5);
        }
		
		// xc starts equal to xb, so unless fb is 0 the first pass below finds fb and fc with one
		// sign and takes xa as the opposite end.
		xd = xe = 0.0;
        xc = xb;
        fc = fb;

		for (iter = 1; iter <= ITMAX; iter++) {
			if ((fb > 0.0 && fc > 0.0) || (fb < 0.0 && fc < 0.0)) {
				xc = xa;
				fc = fa;
				xd = xb - xa;
				xe = xd;
			}
            
			// Makes xb the point with the smaller residual, the current estimate, with xa and xc
			// both set to the old one.
			if (Math.abs(fc) < Math.abs(fb)) {
				xa = xb;
				xb = xc;
				xc = xa;
				fa = fb;
				fb = fc;
				fc = fa;
			}
            
			// Relative plus absolute tolerance: 5.0e-8 at xb = 0, 6.05e-6 at xb = 10.
			xtol = 6.0e-7 * Math.abs(xb) + 5.0e-8;
			xm = 0.5 * (xc-xb);
			if (Math.abs(xm) <= xtol || fb == 0.0) {
                break;
            }
            
			// Interpolation is tried only when the step before last exceeded the tolerance and the
			// residual is shrinking; otherwise the step is half the bracket.
			if (Math.abs(xe) >= xtol && Math.abs(fa) > Math.abs(fb)) {
				s1 = fb/fa;
				if (xa == xc) {
					p1 = 2.0*xm*s1;
					q1 = 1.0 - s1;
				} else {
					r1 = fa/fc;
					tmp1 = fb/fc;
					p1 = s1*(2.0*xm*r1*(r1-tmp1) - (xb-xa)*(tmp1-1.0));
					q1 = (r1-1.0) * (tmp1-1.0) * (s1-1.0);
				}
                
				if (p1 > 0.0) {
                    q1 = -q1;
                }
                
				p1 = Math.abs(p1);
				min1 = 3.0*xm*q1 - Math.abs(xtol*q1);
				min2 = Math.abs(xe*q1);
				// The interpolated step is kept only if it stays inside the bracket and is under
				// half the step before last; otherwise bisection is used.
				if(2.0*p1 < (min1 < min2 ? min1 : min2)) {
					xe = xd;
					xd = p1/q1;
				} else {
					xd = xm;
					xe = xm;
				}
			} else {
				xd = xm;
				xe = xm;
			}
            
			xa = xb;
			fa = fb;
			// A step within tolerance is replaced by one of exactly xtol toward xc, so xb always
			// moves.
			if (Math.abs(xd) > xtol) {
				xb += xd;
			} else {
	            if (xm > 0) {
                    delta = Math.abs(xtol);
                } else {
                    delta = -Math.abs(xtol);
                }
            
				xb += delta;
			}
            
			fb = BETADIST.incbeta(0.5*df, b, df/(xb*xb+df)) - p;
		}
        
		if (iter > ITMAX) {
            throw new FunctionException((byte) 5);
        }

		// A non-finite estimate gives code 5 instead of a number.
		if (Double.isInfinite(xb) || Double.isNaN(xb)) {
            throw new FunctionException((byte) 5);
        }
        
		return xb;
	}

}
