/*
 * Computes the population standard deviation, sqrt((n·Σx² − (Σx)²) / n²), from a count, a sum and
 * a sum of squares taken from SUM and SUMSQ. get gathers every argument into one vector across
 * sheets and calls the vector overload. An array overload does the same on a plain double[]. A
 * two-vector overload computes two deviations at once into a caller-supplied array. Each overload
 * raises error 1 when there are no values or when the result is infinite or NaN.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.SUM;
import com.tf.spreadsheet.doc.func.standard.math.SUMSQ;

/**
 * STDEVP function.
 * 
 * STDEVP( val1 [, val2 [, ...]] )
 * 
 * Calculates the standard deviation based on the entire population.
 *   
 * @see STDEV
 */
public class STDEVP extends Function {
	private final static int[] paramClasses = new int[]{6};

	public STDEVP() {
		this.missArgPolicy = 1;
		
		// set param definition index
		this.m_paramDefIndex = 98;
		this.m_paramTypeIndex = 1;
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
			IDerefVector vec1;

			DoubleArrayParamConverter paramc = getDoubleArrayParamConverter(bk);
			paramc.init(useKind, 0, 0);
			paramc.setMultiSheetCalc(true); // ignore sheet count.
						
			vec1 = CVFuncUtility.getDoubleParamVector(bk,useKind,args,paramc);	

			Double d = new Double(stdevp(vec1));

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
	
	public static synchronized double stdevp(final double[] data) 
													throws FunctionException {
		double sum1 = SUM.sum(data);
		double sum2 = SUMSQ.sumsq(data);
		
		// Calculate the standard deviation out.
		// stdev=SQRT(A*SUMSQ(B3:B53)-POWER(SUM(B3:B53),2))/A
		if (data.length == 0)
			throw (new FunctionException((byte) 1));
		
		// For {2,4,4,4,5,5,7,9}: n=8, Σx=40, Σx²=232, so (8·232 − 1600)/64 = 4, and the square
		// root is 2.
		double result = sum2 * data.length;
		result -= sum1*sum1;
		result /= ((double) data.length * data.length);
		// Rounding can make n*sumsq - sum^2 slightly negative; that is a variance of 0.
		if (result < 0)
			result = 0;
		result = Math.sqrt(result);
		
		if (Double.isInfinite(result) || Double.isNaN(result))
			throw ( new FunctionException((byte) 1));
		
		return result;
	}


	public static synchronized double stdevp(final IDerefVector vec)
											throws FunctionException 
	{
		double sum1 = SUM.sum(vec);
		double sum2 = SUMSQ.sumsq(vec);
		
		// Calculate the standard deviation out.
		// stdev=SQRT(A*SUMSQ(B3:B53)-POWER(SUM(B3:B53),2))/A
		int n = vec.getCount();
		// An empty vector gives error 1 before any division by n².
		if (n == 0)
			throw (new FunctionException((byte) 1));
		
		double result = sum2 * n;
		result -= sum1*sum1;
		
		result /= ((double) n * n);
		if (result < 0)
			result = 0;
		
		result = Math.sqrt(result);
		
		if (Double.isInfinite(result) || Double.isNaN(result))
			throw ( new FunctionException((byte) 1));
		
		return result;
	}
	
	/**
	 * Fills result[0] and result[1] from the slot-0 and slot-1 sums that SUM.sum and SUMSQ.sumsq
	 * write, using one count n for both, and returns n. The result array must hold at least two
	 * elements.
	 */
	public static synchronized int stdevp(final IDerefVector vec1, final IDerefVector vec2, final double[] result)
											throws FunctionException 
	{
		double[] sum1 = new double[2];
		int n = SUM.sum(vec1, vec2, sum1);
		if (n == 0)
			throw (new FunctionException((byte) 1));
		double[] sum2 = new double[2];
		SUMSQ.sumsq(vec1, vec2, sum2);	

		result[0] = sum2[0] * n;
		result[0] -= sum1[0]*sum1[0];
		
		result[0] /= ((double) n * n);
		// In this overload a negative value before the square root yields NaN, and so error 1.
		result[0] = Math.sqrt(result[0]);
		
		if (Double.isInfinite(result[0]) || Double.isNaN(result[0]))
			throw ( new FunctionException((byte) 1));

		result[1] = sum2[1] * n;
		result[1] -= sum1[1]*sum1[1];
		
		result[1] /= ((double) n * n);
		result[1] = Math.sqrt(result[1]);
		
		if (Double.isInfinite(result[1]) || Double.isNaN(result[1]))
			throw ( new FunctionException((byte) 1));

		return n;
	}

}
