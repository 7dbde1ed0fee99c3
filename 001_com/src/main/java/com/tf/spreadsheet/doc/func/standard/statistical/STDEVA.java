package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.STDEV;

/**
 * STDEVA function.
 * 
 * STDEVA( val1 [, val2 [, ...]] )
 * 
 * But parameter is a vector,
 * Returns the standard deviation based on a sample.
 * When calcuated n is using as 
 *  counting the value parameter contains string or bool value.
 *   
 * @see STDEV
 */
public class STDEVA extends Function {
	private final static int[] paramClasses = new int[]{6};

	public STDEVA() {
		this.missArgPolicy = 1;
		
		// set param definition index
		this.m_paramDefIndex = 5;
		this.m_paramTypeIndex = 1;
	}
	
	public final int[] getParamClasses() {
		return paramClasses;
	}
	

	public final int getReturnClass(){
		return 1;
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
			DoubleArrayParamConverter paramc = getDoubleArrayParamConverter(bk);
			// This converter, unlike STDEVP's, marks string arguments as errors and does not turn
			// text into 1.
			paramc.init(useKind, 514, 520);
			paramc.setExternalStringError(true);
						
			// The converter is given the user-defined value 1 with byte 0 before the data vector
			// is built.
			paramc.setUserDefinedValue(1, (byte)0);
			paramc.setMultiSheetCalc(true); // ignore the sheet count
			paramc.setStringValueTo1(false);
			
			// A second converter handles values in referenced ranges separately from direct
			// arguments.
			DoubleArrayParamConverter dataVector = new DoubleArrayParamConverter(bk, 572670498, 286343457);			
			dataVector.init(useKind, 0, 0);
			
			IDerefVector vec = CVFuncUtility.getDoubleParamVector(bk, useKind, args, paramc, dataVector);
			// The sample formula from STDEV is applied to the vector built with these conversion
			// rules.
			ret = STDEV.stdev(vec);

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
