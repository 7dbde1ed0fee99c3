/*
 * Computes the STANDARDIZE function, the z-score (x - mean) / stdev. get reads the three arguments
 * as doubles with one converter, and standardize does the division.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * function STANDARDIZE
 */
public class STANDARDIZE extends Function {
	private final static int[] paramClasses = new int[] { 1, 1, 1 };
	
	public STANDARDIZE() {
		this.missArgPolicy = 1;
		
		// set param definition index
		this.m_paramDefIndex = 10;
		this.m_paramTypeIndex = 1;
	}
	
	protected final Object get(ABook bk, Object[] args, int useKind, int r, int co, int vsr, int vsc, byte refStyle, boolean normColumn) {
		Object ret;

		try{
			DoubleParamConverter paramc = getDoubleParamConverter(bk);
			paramc.init(useKind, r, co);
			
			double x   = paramc.getDoubleValue(args[0]); //X
			double mean   = paramc.getDoubleValue(args[1]); // mean
			double stdev = paramc.getDoubleValue(args[2]); // standard deviation
			Double d = new Double(standardize(x, mean, stdev));

			ret = d;
		}
		catch(FunctionException e){
			ret = new CVErr(e.getErrorType());
		}
		catch(Throwable e){
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			// Failures other than FunctionException are logged under the CALC category and
			// reported as error 2.
			ret = new CVErr((byte) 2);
		}

		return ret;
	}
	
	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}
	
	/**
	 * implements real logic for <code>STANDARDIZE()</code> function.
	 */
	synchronized private static double standardize (double x, double mean, double stdev)
		throws FunctionException
	{
		// A zero or negative standard deviation gives error 5 instead of a division by zero or a
		// sign-flipped score.
		if (stdev <= 0) {
			throw new FunctionException((byte) 5);
		}
		// For x=10, mean=4, stdev=2 the result is (10-4)/2 = 3.
		return(x - mean) / stdev;
	}
}
