/*
 * Computes STEYX, the standard error of Y predicted from X in a linear regression. get reads the Y
 * range and the X range into two vectors with one converter and rejects ranges of unequal count
 * with error 6. steyx takes paired sums, sums of squares and a sum of products. It then evaluates
 * sqrt((nΣy² − (Σy)² − (nΣxy − ΣxΣy)² / (nΣx² − (Σx)²)) / (n(n−2))).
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
import com.tf.spreadsheet.doc.func.basic.math.SUM;
import com.tf.spreadsheet.doc.func.standard.math.SUMSQ;

/**
 * STEYX function.
 */
public class STEYX extends Function {
	private final static int[] paramClasses = new int[]{2, 2};

	public STEYX() {
		this.missArgPolicy = 1;
		this.missArg = MISS_ARG_AS_VALUE_ERR;
		
		// set param definition index
		this.m_paramDefIndex = 9;
		this.m_paramTypeIndex = 17;
	}
	
	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass()
	{	return 1;
	}
	
	public final boolean isArrayOperator(){
		return true;
	}

	public final boolean isArrayOperand(){
		return false;
	}

	protected final Object get(ABook bk, Object[] args, int useKind, int r, int co, int vsr, int vsc, byte refStyle, boolean normColumn) {
		Object ret;

		try{
			// a former one is the Y data range and a latter one is the X data range
			DoubleArrayParamConverter paramc = getDoubleArrayParamConverter(bk);
			paramc.init(useKind, 1073742852, 16777473);
			IDerefVector v1 = CVFuncUtility.getDoubleParamVector(bk, useKind, new Object[]{args[0]}, paramc);	
			IDerefVector v2 = CVFuncUtility.getDoubleParamVector(bk, useKind, new Object[]{args[1]}, paramc);	
			
			if(v1.getCount() != v2.getCount()){
				ret = new CVErr((byte) 6);
			}
			else{
				Double d = new Double(steyx(v1, v2));
				ret = d;
			}
		}
		catch(FunctionException e){
			ret = new CVErr(e.getErrorType());
		}
		catch(Throwable e){
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			ret = new CVErr((byte) 2);
		}

		return ret;
	}
	
	synchronized private static double steyx(IDerefVector vec1, IDerefVector vec2) 
				throws FunctionException, SkipException 
	{
		double[] sum = new double[2];
		// X (vec2) is passed first, and the formula below reads slot 0 as the X terms and slot 1
		// as the Y terms. n is the pair count that SUM.sum returns.
		int n = SUM.sum(vec2, vec1, sum);
		
		if(n == 0 || n <= 2) {
			// error - fewer than 3 data points.
			throw (new FunctionException((byte) 1));
		}
		
		double[] sumsqr = new double[2];					
		SUMSQ.sumsq(vec2, vec1, sumsqr);

		// SUMXY
		double sumXY = 0;
		IDerefVector.Iterator vectorIterator1 = vec2.iterator();
		IDerefVector.Iterator vectorIterator2;
		vectorIterator2 = vec1.iterator();
		double item1;
		// On each step the Y iterator's hasNext is called alongside. When an X value is skipped,
		// the Y value is still read and dropped, so the same calls reach both iterators. A pair
		// adds to sumXY only when neither side is skipped.
		while(vectorIterator1.hasNext()){ // both iterators are stepped together
			vectorIterator2.hasNext();
			
			try {
				item1 = vectorIterator1.getDouble();
			} catch (SkipException e) {
				try {
					vectorIterator2.getDouble();
				} catch (SkipException e2) {
					//ignore
				}
				continue;
			}
			
			try {
				double item2 = vectorIterator2.getDouble();
				sumXY += item1 * item2;
			} catch (SkipException e1) {
				// skipped pair
			}
		}
		
		double slop = (n*sumsqr[1] - sum[1]*sum[1]);
		// Nearly constant X values make the regression denominator vanish, so error 1 is raised
		// before dividing by it.
		if(Math.abs(n*sumsqr[0] - sum[0]*sum[0]) < 1.0e-6){
			throw (new FunctionException((byte) 1));
		}
		sumXY = n*sumXY - sum[0]*sum[1];
		slop -= sumXY*sumXY/(n*sumsqr[0] - sum[0]*sum[0]);
		
		// For X={1,2,3} and Y={2,4,7}: 3·69−169 = 38, 3·31−6·13 = 15, and 38−225/6 = 0.5. Times
		// 1/(1·3) that gives 1/6, whose square root is about 0.408.
		slop *= 1/((double)(n-2)*n);
		slop = Math.sqrt(slop);
		
		if (Double.isInfinite(slop) || Double.isNaN(slop))
			throw ( new FunctionException((byte) 5));
		
		return slop;
	}

}
