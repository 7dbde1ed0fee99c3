/*
 * Computes the sample standard deviation of the first argument's values, sqrt((n·Σx² − (Σx)²) /
 * (n·(n−1))), using SUM and SUMSQ. get converts args[0] to a double array and either wraps the
 * result or turns a failure into a CVErr value.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.SUM;
import com.tf.spreadsheet.doc.func.standard.math.SUMSQ;

/**
 * STDS function.
 * 
 * STDS( val1 [, val2 [, ...]] )
 * 
 * Returns the standard deviation based on a sample.
 */
public class STDS extends Function {
	private final static int[] paramClasses = new int[]{6};

	public STDS() {
		// set param definition index
		this.m_paramDefIndex = 4;
	}
	
	public final int[] getParamClasses() {
		return paramClasses;
	}
	
	public final int getReturnClass()
	{	return 1;
	}
	
	public final boolean isArrayOperator()
	{	return true;
	}

	public final boolean isArrayOperand()
	{	return false;
	}

	protected final Object get(ABook bk, Object[] args, int useKind, int r, int co, int vsr, int vsc, byte refStyle, boolean normColumn) {
		Object ret;

		try{
			DoubleArrayParamConverter paramc = getDoubleArrayParamConverter(bk);
			paramc.init(useKind, args[0]);
			double[] array = paramc.getDoubleValues();
			
			Double d = new Double(stds(array));

			ret = d;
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
	
	/** algorithm **/
	synchronized private static double stds(final double[] data)
			throws FunctionException 
	{
		try {
			double sum1 = SUM.sum(data);
			double sum2 = SUMSQ.sumsq(data);
			double result = sum2 * data.length;
			result -= sum1*sum1;
			// For {1,2,3}: (3·14 − 36) / (3·2) = 1, giving 1. With a single value the numerator
			// and the n−1 factor are both 0, so the quotient is NaN.
			result /= ((double) data.length * (data.length - 1));
			result = Math.sqrt(result);
			// Infinite or NaN results become error 5. These include the single-value case and a
			// negative value before the square root.
			if (Double.isInfinite(result) || Double.isNaN(result))
				throw ( new FunctionException((byte) 5));

			return result;
		}
		catch (FunctionException e) {
			throw e;
		}
	}
}
