/*
 * Inverts the F distribution: for probability p and two degrees of freedom it searches for the x
 * at which the incomplete beta expression also used by FDIST, minus p, is zero. The root is first
 * bracketed by widening an interval, then narrowed with Brent's method. Each phase allows 100
 * iterations, and running out yields error code 5.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * 
 * FINV function
 * 
 */
public class FINV extends Function {

	private static final int[] paramClasses = { 1, 1, 1 };

	/**
	 * Constructor
	 */
	public FINV() {
		missArgPolicy = 1;
		m_paramDefIndex = 10;
		m_paramTypeIndex = 1;
	}

	/**
	 * Gets the classes of parameters.
	 * 
	 * @return the array of classes
	 */
	public final int[] getParamClasses() {

		return paramClasses;
	}

	/**
	 * Gets the class of return value.
	 * 
	 * @return the class code
	 */
	public final int getReturnClass() {

		return 1;
	}

	/**
	 * Executes the function.
	 * 
	 * {@inheritDoc}
	 */
	protected final Object get(ABook book, Object[] objs, int curSheetId, int curRowIdx, int curColIdx, int offsetCol2,
			int offsetRow2, byte fillCondition, boolean isAbsCol) {

		Object ret;

		try {

			DoubleParamConverter conv = getDoubleParamConverter(book);
			conv.init(curSheetId, curRowIdx, curColIdx);

			double p = conv.getDoubleValue(objs[0]);
			double df1 = conv.getDoubleValue(objs[1]);
			double df2 = conv.getDoubleValue(objs[2]);

			ret = new Double(finv(p, df1, df2));
		} catch (FunctionException e) {

			ret = new CVErr(e.getErrorType());
		} catch (Throwable th) {

			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

			ret = new CVErr((byte) 2);
		}

		return ret;
	}

	/**
	 * Inverts the F distribution: brackets the root by expanding an interval,
	 * then refines it with Brent's method.
	 */
	private static double finv(double p, double df1, double df2) throws FunctionException {

		double x = 0.0;

		// p must lie in [0, 1] and each degree of freedom in [1, 10^10], otherwise error code 5 is
		// raised.
		if (p < 0 || p > 1 || df1 < 1 || df1 > 10000000000l || df2 < 1 || df2 > 10000000000l) {

			throw new FunctionException((byte) 5);
		}

		long ldf1 = longValue(df1);
		long ldf2 = longValue(df2);

		// p = 0 returns the fixed value 1e9 and p = 1 returns 0, with no search.
		if (p == 0.0)
			return 1000000000;

		if (p == 1.0)
			return 0.0;

		double x1 = 0.0;
		double x2 = 1.0;
		double f1 = BETADIST.incbeta(0.5 * ldf2, 0.5 * ldf1, ldf2 / (ldf2 + ldf1 * x1)) - p;
		double f2 = BETADIST.incbeta(0.5 * ldf2, 0.5 * ldf1, ldf2 / (ldf2 + ldf1 * x2)) - p;

		double d = 0.0;
		double e = 0.0;
		int i;

		for (i = 1; i <= 100; i++) {
			// Without a sign change, the end with the smaller residual moves outward by 1.6 times
			// the width; from [0, 1] the upper end moves to 1 + 1.6 = 2.6.
			if (f1 * f2 < 0) {
				break;
			} else if (Math.abs(f1) < Math.abs(f2)) {
				x1 += 1.6 * (x1 - x2);
				f1 = BETADIST.incbeta(0.5 * ldf2, 0.5 * ldf1, ldf2 / (ldf2 + ldf1 * x1)) - p;
			} else {
				x2 += 1.6 * (x2 - x1);
				f2 = BETADIST.incbeta(0.5 * ldf2, 0.5 * ldf1, ldf2 / (ldf2 + ldf1 * x2)) - p;
			}
		}

		// A break leaves i at most 100, so i > 100 means no bracket was found.
		if (i > 100) {
			throw new FunctionException((byte) 5);
		}

		double a = x1;
		double b = x2;
		double c = x2;
		double fa = f1;
		double fb = f2;
		double fc = f2;

		for (i = 1; i <= 100; i++) {
			// If fb and fc share a sign, c is reset to a so that b and c bracket the root again.
			if (fb > 0 && fc > 0 || fb < 0 && fc < 0) {
				c = a;
				fc = fa;
				d = b - a;
				e = b - a;
			}

			if (Math.abs(fc) < Math.abs(fb)) {
				a = b;
				fa = fb;
				b = c;
				fb = fc;
				c = a;
				fc = fa;
			}

			// Iteration stops when half the bracket width xm is within a tolerance scaled by |b|,
			// or when fb is exactly zero.
			double tol1 = 6e-07 * Math.abs(b) + 5e-08;
			double xm = 0.5 * (c - b);

			if (Math.abs(xm) <= tol1 || fb == 0.0)
				break;

			if (Math.abs(e) >= tol1 && Math.abs(fa) > Math.abs(fb)) {
				double s = fb / fa;
				double p1, p2;

				// A secant step is used when a equals c, otherwise inverse quadratic
				// interpolation; the step is kept only if it is small enough against xm and the
				// step before last, else bisection is used.
				if (a == c) {
					p1 = 2 * xm * s;
					p2 = 1 - s;
				} else {
					double q = fa / fc;
					double r = fb / fc;
					p1 = s * (2 * xm * q * (q - r) - (b - a) * (r - 1.0));
					p2 = (q - 1.0) * (r - 1.0) * (s - 1.0);
				}

				if (p1 > 0.0) {
					p2 = -p2;
				}

				p1 = Math.abs(p1);

				double min1 = 3 * xm * p2 - Math.abs(tol1 * p2);
				double min2 = Math.abs(e * p2);
				if (2 * p1 < (min1 < min2 ? min1 : min2)) {
					e = d;
					d = p1 / p2;
				} else {
					d = xm;
					e = xm;
				}
			} else {
				d = xm;
				e = xm;
			}
			a = b;
			fa = fb;

			// Steps below tol1 are replaced by a step of tol1 toward c, so b always moves.
			if (Math.abs(d) > tol1) {
				b += d;
			} else {
				b += xm > 0.0 ? Math.abs(tol1) : -Math.abs(tol1);
			}

			fb = BETADIST.incbeta(0.5 * ldf2, 0.5 * ldf1, ldf2 / (ldf2 + ldf1 * b)) - p;
		}

		if (i > 100) {
			throw new FunctionException((byte) 5);
		}

		x = b;

		return x;
	}
}
