/*
 * Computes the sample skewness of all numbers passed as arguments. get gathers every argument into
 * one vector and returns error 1 when it holds fewer than three entries; otherwise skew takes the
 * mean from AVERAGE.average and the spread from STDEV.stdev, adds up the cubes of each
 * standardized deviation, and scales the sum by n/((n−1)(n−2)). A FunctionException becomes a
 * CVErr of its own type; any other Throwable is logged and becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;
import com.tf.spreadsheet.doc.func.basic.statistical.STDEV;

public class SKEW extends Function {
	
	private static final int[] paramClasses = { 6 };
	
	public SKEW() {
		this.missArgPolicy = 1;
		this.m_paramDefIndex = 5;
		this.m_paramTypeIndex = 1;
	}
	
	public final int[] getParamClasses() {
		return paramClasses;
	}

	
	public final int getReturnClass() {
		return 1;
	}

	
	public final boolean isArrayOperator() {
		return true;
	}
	
	public final boolean isArrayOperand() {
		return false;
	}
	
	
	protected final Object get(ABook book, Object[] params, 
        int currentSheetIndex, int defSheetIndex, int colIndex, int rowIndex,
        int extCodePage, byte optimizeHint, boolean isWildCardArrayListFormula) {
	
		Object ret;
		
		try {
			DoubleArrayParamConverter daCnv = getDoubleArrayParamConverter(book);
			daCnv.init(currentSheetIndex, 0, 0);
			daCnv.setExternalStringError(true);
			IDerefVector numbers = CVFuncUtility.getDoubleParamVector(book, currentSheetIndex, params, daCnv);
			
			// This check comes before skew is called, so fewer than three entries never reach the
			// mean or spread helpers.
			if(numbers.getCount() < 3) {
				ret = new CVErr((byte) 1);
			} else {
				ret = new Double(skew(numbers));
			}
			
		} catch (FunctionException e) {
			ret = new CVErr(e.getErrorType());
			
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			ret = new CVErr((byte) 2);
			
		}
		
		return ret;
		
	}
	
	private static double skew(IDerefVector numbers) throws FunctionException {
		double y = 0;
		
		double avg = AVERAGE.average(numbers);
		
		// n is taken from getCount, not from the number of entries that the loop below reads
		// without a SkipException.
		int i = numbers.getCount();
		if(i < 3) {
			throw new FunctionException((byte) 1);
		}
		
		double stddev = STDEV.stdev(numbers);
		// A zero spread, as when every number is equal, would divide by zero below, so it gives
		// error 1.
		if(stddev == 0) {
			throw new FunctionException((byte) 1);
		}
		
		IDerefVector.Iterator iter = numbers.iterator();
		while(iter.hasNext()) {
			try {
				y += Math.pow(((iter.getDouble() - avg) / stddev), 3);
			} catch (SkipException e) { }
		}
		
		// Example: with n = 3 the factor is 3/(2·1) = 1.5; with n = 4 it is 4/(3·2) ≈ 0.667.
		y *= ((double) i / ((i - 1) * (i - 2)));
		
        if (Double.isInfinite(y) || Double.isNaN(y))
            throw new FunctionException((byte) 5);

        return y;
	}

}
