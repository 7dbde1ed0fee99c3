/*
 * Spreadsheet NPV. get takes the rate from the first argument and collects every later argument
 * into one vector. npv then discounts each value by (1 + rate) raised to its 1-based position, so
 * the first value already sits one period out. MIRR uses the array overload, while get and IRR use
 * the vector overload. Infinite results map to error code 1 and NaN to 5; other failures are
 * logged and give code 2.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

public class NPV extends FFunction {

	private static final int[] paramClasses = new int[]{1, 6};
	
	public NPV() {
		missArgPolicy = 1;
		FormulaSymbols formula = new FormulaSymbols();
		char dcs = formula.getCurrencyFraction();
		m_paramDefIndex = 	37;
  		m_paramTypeIndex = 	35;
  		if(dcs == '2'){
  			setFormatIndex((byte)8);
  		} else {
  			setFormatIndex((byte)6);
  		}
	}

	public final int[] getParamClasses() {
		return paramClasses;
	}

	public final int getReturnClass() {
		return 1;
	}

	protected final Object get(ABook book, Object[] params, int sheet, int column,
			int row, int book_cal_type, int argCount, byte format_class, boolean isArrayFormula) {
		Object res; 
		try {
			DoubleParamConverter paramConverter = getDoubleParamConverter(book);
			paramConverter.init(sheet, column, row);
			double y = paramConverter.getDoubleValue(params[0]);
			DoubleArrayParamConverter array = getDoubleArrayParamConverter(book);
			// Copies params[1..] so only the cash-flow arguments reach the vector builder.
			Object[] tempParams = new Object[params.length-1];
			System.arraycopy(params, 1, tempParams, 0, tempParams.length);
			array.init(sheet, 0, 0);
			double v = npv(y, CVFuncUtility.getDoubleParamVector(book, sheet, tempParams, array));
			if (Double.isInfinite(v)) {
				res = new CVErr((byte) 1);
			} else if (Double.isNaN(v)) {
				res = new CVErr((byte) 5);
			} else {
				res = new Double(v);
			}
		} catch (FunctionException fe) {
			res = new CVErr(fe.getErrorType());
		} catch (Throwable th) {
			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
			res = new CVErr((byte) 2);
		}

		return res;
	}
	
	/**
	 * 순현재가치(NPV) 계산
	 */
	public static final double npv(double rate, double[] values) {
		
		double v = 0;
		// Example: rate 0.1 with values 110 and 121 gives 110 / 1.1 + 121 / 1.21 = 200; an empty
		// array gives 0.
		for(int i = 1; i <= values.length; i++) {
			v += values[i - 1] / Math.pow(1.0 + rate, i);
		}	
		return v;
	}
	
	/**
	 * 순현재가치(NPV) 계산
	 */
	public static final double npv(double rate, IDerefVector values) throws FunctionException {
		
		double v = 0;
		try {
			IDerefVector.Iterator iter = values.iterator();
			// The first value is read outside the loop; if it is skipped, the outer catch leaves v
			// at 0.
			double value = iter.getDouble();
			double value1 = 1.0 + rate;
			double s = 0.;
			int i = 1;
			while(iter.hasNext()) {
				try {
					// The next value is fetched before the pending one is added, so a skipped entry
					// leaves i unchanged and the same value is not added twice.
					double next = iter.getDouble();
					s += value / Math.pow(value1, (double)i);
					value = next;
					i++;
				} catch (SkipException e) {
					;
				}
			}
			// The last pending value is added after the loop at exponent i, so n counted values
			// get exponents 1 to n and skipped entries use none.
			v = s + value / Math.pow(value1, (double)i);
		} catch (SkipException e) {
			;
		}
				
		return v;
	}
}
