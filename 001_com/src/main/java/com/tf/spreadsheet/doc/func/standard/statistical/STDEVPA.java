/*
 * Computes STDEVPA. It gathers all arguments through a configured converter plus a second data
 * converter into one vector. It then returns the population standard deviation from
 * STDEVP.stdevp(IDerefVector). A FunctionException becomes a CVErr of its type; any other failure
 * is logged and becomes error 2.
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

/**
 * STDEVPA function.
 * 
 * STDEVPA( val1 [, val2 [, ...]] )
 * 
 * But parameter is a vector,
 * Returns the standard deviation based on the entire sample population,
 *   
 * @see STDEVP
 */
public class STDEVPA extends Function {
	private final static int[] paramClasses = new int[]{6};

	public STDEVPA() {
		this.missArgPolicy = 1;
		
		// set param definition index
		this.m_paramDefIndex = 5;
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
			DoubleArrayParamConverter paramc = getDoubleArrayParamConverter(bk);
			// Unlike STDEVA, this init call also receives the argument array along with the two
			// configuration values.
			paramc.init(useKind, args, 514, 520);
			paramc.setExternalStringError(true);
						
			paramc.setUserDefinedValue(1, (byte)0);
			paramc.setMultiSheetCalc(true);
			paramc.setStringValueTo1(false);
			// STDEVPA converts its values the same way as STDEVA.
			DoubleArrayParamConverter dataVector = new DoubleArrayParamConverter(bk, 572670498, 286343457);			
			dataVector.init(useKind, 0, 0);

			// STDEVP takes its count, sum and sum of squares from this combined vector, so an
			// empty vector yields error 1 from that method.
			IDerefVector vec = CVFuncUtility.getDoubleParamVector(bk, useKind, args, paramc, dataVector);
			Double d = new Double(STDEVP.stdevp(vec));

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
	
}
