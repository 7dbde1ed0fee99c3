/*
 * Computes the probability that a value falls between a lower and an upper bound, given a range of
 * values and a matching range of probabilities. get reads both ranges as vectors through one array
 * converter and the bounds through a scalar converter, then prob checks the probabilities, adds up
 * those whose value lies in the bounds, and checks that the two vectors match in size. A
 * FunctionException becomes a CVErr of its own error type; any other Throwable is logged and
 * becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

public class PROB extends Function {

	private static final int[] paramClasses = { 2, 2, 1, 1 };
	
	{
		this.missArgPolicy = 1;
		this.m_paramDefIndex = 44;
		this.m_paramTypeIndex = 18;
	}

	
	public final int[] getParamClasses() {
		return paramClasses;
	}

	
	public final int getReturnClass() {
		return 1;
	}


	protected final Object get(ABook book, Object[] params, int currentSheetIndex, int defSheetIndex, 
							   int rowIndex, int colIndex, int extCodePage, byte optimizeHint, 
							   boolean isWildCardArrayListFormula) 
	{
		Object ret;
		try {
			// init
			DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
			converter.init(currentSheetIndex, 1073741824, 0);
			IDerefVector vals = CVFuncUtility.getDoubleParamVector(book, currentSheetIndex, new Object[] { params[0] }, converter);
			IDerefVector probs = CVFuncUtility.getDoubleParamVector(book, currentSheetIndex, new Object[] { params[1] }, converter);
			
			DoubleParamConverter dblParamConverter = getDoubleParamConverter(book);
			dblParamConverter.init(currentSheetIndex, defSheetIndex, rowIndex);			
			double lower = dblParamConverter.getDoubleValue(params[2]);
			// Without a fourth argument, or when it is omitted, upper equals lower, so only values
			// exactly equal to lower count. Example: values {1,2,3}, probabilities {0.2,0.3,0.5},
			// lower 2 gives 0.3.
			double upper = params.length == 4 && params[3] != MISS_ARG_AS_OMITTED 
										   ? dblParamConverter.getDoubleValue(params[3]) : lower;
			
			ret = new Double(prob(vals, probs, lower, upper));
			
		} catch (FunctionException e) {
			ret = new CVErr(e.getErrorType()); 
			
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			ret = new CVErr((byte) 2);
			
		}
		
		return ret;
	}
	
	/**
	 * Makes two passes: the first checks each probability and their total, the second adds each
	 * probability whose paired value lies in [lower, upper]. The count checks run only after both
	 * passes.
	 */
	private static double prob(IDerefVector vals, IDerefVector probs, double lower, double upper) 
		throws FunctionException 
	{
		// validate that values in *prob* range are between 0 to 1
		double sum = 0;
		int probCnt = 0;
		IDerefVector.Iterator iter = probs.iterator();
		while(iter.hasNext()) {
			try {
				double d = iter.getDouble();
				// Any single probability outside 0..1 fails the whole call with error 5, even when
				// the total would still be 1.
				if(d < 0 || d > 1) {
					throw new FunctionException((byte) 5);
				}
				sum += d;
				probCnt++;
			} catch (SkipException e) { }
		}
		// validate that the probabilities of all possible x-values are 1. 
		if(CVBaseUtility.convertTrivialValue(sum) != 1.0) {
			throw new FunctionException((byte) 5);
		}
		
		// calculate
		double prob = 0;
		int valCnt = 0;
		
		iter = vals.iterator();
		IDerefVector.Iterator probsIter = probs.iterator();
		while(iter.hasNext()) {
			try {
				// The result is ignored; the call is there so probsIter steps along with iter, one
				// entry per pass.
				probsIter.hasNext();
				double val = iter.getDouble();
				double prop = probsIter.getDouble();
				if (lower <= val && val <= upper)
					prob += prop;
				// valCnt counts only pairs where both the value and its probability could be read.
				// A skip on either side drops the pair, so it can differ from probCnt and trigger
				// the size check below.
				valCnt++;
			} catch (SkipException e) { }
		}
		
		// validate the vectors' length
		if(valCnt == 0 && probCnt == 0) {
			throw new FunctionException((byte) 6);
		} else if(valCnt == 0 || probCnt == 0) {
			throw new FunctionException((byte) 5);
		} else if(valCnt != probCnt) {
			throw new FunctionException((byte) 6);
		}
		
        if (Double.isInfinite(prob) || Double.isNaN(prob))
        	throw new FunctionException((byte) 5);
        
		return prob;
	}
}
