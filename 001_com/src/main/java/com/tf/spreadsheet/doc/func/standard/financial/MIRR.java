/*
 * Spreadsheet MIRR. get reads the cash flows from the first argument and the finance and reinvest
 * rates. mirr splits the flows into equal-length negative and non-negative lists and discounts
 * them through NPV.npv, payments at the finance rate and receipts at the reinvest rate. It then
 * takes the (n - 1)th root of their compounded ratio. Infinite results map to error code 1 and NaN
 * to 5; other failures are logged and give code 2.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.Vector;

public class MIRR extends FFunction {
	private static final int[] paramClasses = new int[] { 3, 1, 1 };

	public MIRR() {
		missArgPolicy = 1;
		m_paramDefIndex = 71;
		setFormatIndex((byte) 9);
		m_paramTypeIndex = 27;
		formatChangePolicy = 1;
	}

	public final int[] getParamClasses() {
		return paramClasses;
	}

	public final int getReturnClass() {
		return 1;
	}

	protected final Object get(ABook book, Object[] params, int sheet, int column,
			int row, int book_cal_type, int argCount, byte format_class,
			boolean isArrayFormula) {

		Object res;
		try {
			DoubleArrayParamConverter doubleArrayParamConverter = getDoubleArrayParamConverter(book);
			doubleArrayParamConverter.init(sheet, 1073742852, 0);
			IDerefVector values = CVFuncUtility.getDoubleParamVector(
					book, sheet, new Object[] { params[0] }, doubleArrayParamConverter);

			DoubleParamConverter doubleParamConverter = getDoubleParamConverter(book);
			doubleParamConverter.init(sheet, column, row);
			double financeRate = doubleParamConverter.getDoubleValue(params[1]);
			double reinvestRate = doubleParamConverter.getDoubleValue(params[2]);
			double val = mirr(values, financeRate, reinvestRate);

			if (Double.isInfinite(val))
				res = new CVErr((byte) 1);
			else if (Double.isNaN(val))
				res = new CVErr((byte) 5);
			else
				res = new Double(val);
		} catch (FunctionException fe) {
			res = new CVErr(fe.getErrorType());
		} catch (Throwable th) {
			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
			res = new CVErr((byte) 2);
		}

		return res;
	}

	private static double mirr(IDerefVector values, double financeRate,
			double reinvestRate) throws FunctionException {

		Vector<Double> nvect = new Vector<Double>(5);
		Vector<Double> pvect = new Vector<Double>(5);

		double v;
		int n = 0, nneg = 0;
		IDerefVector.Iterator iter = values.iterator();

		// Skipped entries stay out of both lists and out of n, so they do not count as periods.
		while (iter.hasNext()) {
			try {
				v = iter.getDouble();
				if (v < 0) {
					nvect.addElement(v);
					pvect.addElement(0.);
					nneg++;
				} else {
					pvect.addElement(v);
					nvect.addElement(0.);
				}
				n++;
			} catch (SkipException e) {
				;
			}
		}

		if (n == 0)
			throw new FunctionException((byte) 1);

		// At least one negative and one non-negative value are needed, else error code 1; a zero
		// counts as a receipt.
		if (nneg <= 0 || n - nneg <= 0)
			throw new FunctionException((byte) 1);

		double[] n_array = new double[nvect.size()];
		for (int i = 0; i < n_array.length; i++) {
			n_array[i] = nvect.elementAt(i).doubleValue();
		}
		double[] p_array = new double[pvect.size()];
		for (int i = 0; i < p_array.length; i++) {
			p_array[i] = pvect.elementAt(i).doubleValue();
		}
		// Each list holds zeros where the other sign occurs, so original positions are kept.
		double npv_recv = -NPV.npv(reinvestRate, p_array);// npv of positive payment(receive)
		double npv_pay = NPV.npv(financeRate, n_array);	// npv of negative payment(pay)

		// Both lists have n entries, so the reinvest factor carries receipts to the end of period
		// n, while npv_pay times (1 + financeRate) brings payments back to period 0. Example:
		// flows -100, 60, 60 at both rates 0.1 give 1.331 * 94.67 / (90.91 * 1.1) = 1.26.
		double _val = Math.pow((1 + reinvestRate), p_array.length)
				* npv_recv / (npv_pay * (1 + financeRate));

		// The n - 1 root turns growth over n - 1 periods into a per-period rate (1.26 gives
		// 1.1225, then 0.1225). The check above guarantees n is at least 2.
		_val = Math.pow(_val, 1. / (n - 1));

		if (Double.isInfinite(_val) || Double.isNaN(_val))
			throw new FunctionException((byte) 5);

		return _val - 1.;
	}
}
