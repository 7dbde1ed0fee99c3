/*
 * Computes the square of the Pearson correlation between two equally sized numeric ranges. get
 * reads the first argument as l and the second as p through one array converter, and rsq walks
 * both in step, summing only over pairs where both entries can be read. A FunctionException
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

public class RSQ extends Function {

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
							   boolean isWildCardArrayListFormulaz) 
	{
		Object ret;
		try {
			// init
			DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
			converter.init(currentSheetIndex, 1073742852, 16777473);
			converter.setExternalStringError(true);
			IDerefVector l = CVFuncUtility.getDoubleParamVector(book, currentSheetIndex, new Object[] { params[0] }, converter, null);
			IDerefVector p = CVFuncUtility.getDoubleParamVector(book, currentSheetIndex, new Object[] { params[1] }, converter, null);
			
			
			ret = new Double(rsq(l, p));
			
		} catch (FunctionException e) {
			ret = new CVErr(e.getErrorType()); 
			
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			ret = new CVErr((byte) 2);
			
		}
		
		return ret;
	}
	
	private static double rsq(IDerefVector l, IDerefVector p) throws FunctionException, SkipException {
		// An empty range gives error 1, and ranges of different count give error 6; both checks
		// use getCount, before any entries are read.
		if(l.getCount() == 0 || p.getCount() == 0) {
			throw new FunctionException((byte) 1);
		}
		if(l.getCount() != p.getCount()) {
			throw new FunctionException((byte) 6);
		}
		
		double xy = 0;
		double x2 = 0;
		double y2 = 0;
		double x = 0;
		double y = 0;
		int i = 0;
		IDerefVector.Iterator pIter = p.iterator();
		IDerefVector.Iterator lIter = l.iterator();
		while(pIter.hasNext()) {
			// The result is ignored; lIter only needs to step together with pIter.
			lIter.hasNext();
			try {
				double pVal = pIter.getDouble();
				try {
					double lVal = lIter.getDouble();
					xy += pVal * lVal;
					x2 += pVal * pVal;
					y2 += lVal * lVal;
					x += pVal;
					y += lVal;
					i++;
				} catch (SkipException e) {
				}
			} catch(SkipException e) {
				// When the p entry is skipped, the l entry is still read once, so each pass calls
				// getDouble once on each iterator whichever side is skipped.
				try {
					lIter.getDouble();
				} catch (SkipException e2) {
				}
				continue;
			}
		}
		
		// div is (n·Σl² − (Σl)²)·(n·Σp² − (Σp)²) over the pairs used, where n is the pair count i.
		// It is zero when either series is constant, which gives error 1.
		double div = (y2 * i - y * y) * (x2 * i - x * x);
		if(div == 0) {
			throw new FunctionException((byte) 1);
		}
		double y0 = (xy * i - x * y) / Math.sqrt(div);
		// Example: p {1,2,3} with l {2,4,6} gives div 24·6 = 144 and numerator 84 − 72 = 12, so r
		// = 12/12 = 1 and the result is 1.
		y0 = y0 * y0;
		
        if (Double.isInfinite(y0) || Double.isNaN(y0))
        	throw new FunctionException((byte) 5);
        
		return y0;
		
	}
	
}
