/*
 * Computes the least-squares slope of the first argument, p, taken as the y values, against the
 * second, l, taken as the x values. get reads both through one array converter, and slope walks
 * them in step, summing only over pairs where both entries can be read. A FunctionException
 * becomes a CVErr of its own type; any other Throwable is logged and becomes error code 2.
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

public class SLOPE extends Function {

	private static final int[] paramClasses = { 2, 2 };

	{
		this.missArgPolicy = 1;
		this.missArg = Function.MISS_ARG_AS_VALUE_ERR;
		super.m_paramDefIndex = 9;
		super.m_paramTypeIndex = 17;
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
	

	protected final Object get(ABook book, Object[] params, int currentSheetIndex, int defSheetIndex, 
							   int rowIndex, int colIndex, int extCodePage, byte optimizeHint, 
							   boolean isWildCardArrayList) 
	{
		Object ret;
		try {
			// init
			DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
			converter.init(currentSheetIndex, 1073742852, 16777473);
			converter.setExternalStringError(true);
			IDerefVector p = CVFuncUtility.getDoubleParamVector(book, currentSheetIndex, new Object[] { params[0] }, converter, null);
			IDerefVector l = CVFuncUtility.getDoubleParamVector(book, currentSheetIndex, new Object[] { params[1] }, converter, null);
			
			ret = new Double(slope(p, l));
			
		} catch (FunctionException e) {
			ret = new CVErr(e.getErrorType()); 
			
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			ret = new CVErr((byte) 2);
			
		}
		
		return ret;
	}
	
	private synchronized static double slope(IDerefVector p, IDerefVector l) throws FunctionException, SkipException {
		double x2 = 0;
		double xy = 0;
		double x = 0;
		double y = 0;
		
		// An empty range gives error 1, and ranges of different count give error 6; both checks
		// use getCount, before any entries are read.
		if(p.getCount() == 0 || l.getCount() == 0) {
			throw new FunctionException((byte) 1);
		}
		if(p.getCount() != l.getCount()) {
			throw new FunctionException((byte) 6);
		}
		
		IDerefVector.Iterator lIter = l.iterator();
		IDerefVector.Iterator pIter = p.iterator();
		
		int i = 0;
		while(lIter.hasNext()) {
			// The result is ignored; pIter only needs to step together with lIter.
			pIter.hasNext();
			try {
				double lVal = lIter.getDouble();
				try {
					double pVal = pIter.getDouble();
					x2 += lVal * lVal;
					xy += lVal * pVal;
					x += lVal;
					y += pVal;
					i++;
				} catch (SkipException e) {
				}
			} catch(SkipException e) {
				try {
					// When the x entry is skipped, the paired y entry is still read once, so each
					// pass calls getDouble once on each iterator.
					pIter.getDouble();
				} catch (SkipException e2) {
				}
				continue;
			}
		}
		
		// div is n·Σx² − (Σx)² over the pairs used, where n is the pair count i. It is zero when
		// every x is equal, and that gives error 5.
		double div = x2 * i - x * x;
		if(div == 0) {
			throw new FunctionException((byte) 5);
		}
		// Example: x {1,2,3} with y {2,4,7} gives div 42 − 36 = 6 and numerator 93 − 78 = 15, so
		// the slope is 2.5.
		double y0 = (xy * i - y * x) / div;

        if (Double.isInfinite(y0) || Double.isNaN(y0))
            throw new FunctionException((byte) 5);

        return y0;
	}
	
}
