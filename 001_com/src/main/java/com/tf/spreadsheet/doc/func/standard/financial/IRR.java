/*
 * Spreadsheet IRR. get gathers the cash flows from the first argument and an optional guess, 0.1
 * by default. irr then finds the rate where their NPV is zero by handing a fresh IRR instance to
 * Bisect as the LinearFunction. func reads that instance's values field, so irr sets the field
 * before any evaluation. Infinite results map to error code 1, and NaN or unsolved cases map to
 * code 5.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

public class IRR extends FFunction implements LinearFunction {
	
	private static final int[] paramClasses = new int[]{3, 1};
	/**
	 * Cash flows that func discounts; irr sets this field on its own instance.
	 */
	IDerefVector values = null;
	public IRR(){
		
		missArgPolicy = 1;
		m_paramDefIndex = 	70;
		setFormatIndex((byte)9);
  		m_paramTypeIndex = 	27;
  		formatChangePolicy = 1;
	}

	public final int[] getParamClasses() {
		return paramClasses;
	}

	public final int getReturnClass() {
		return 1;
	}

	protected final Object get(ABook book, Object[] params, int sheet, int column,
			int row, int book_cal_type, int argCount, byte format_class, boolean isArrayFormula) {
				
		Object res; 
		try {
			DoubleArrayParamConverter paramConverter = getDoubleArrayParamConverter(book);
			paramConverter.init(sheet, 1073741824, 0);
			IDerefVector values = CVFuncUtility.getDoubleParamVector(book, sheet, new Object[]{params[0]}, paramConverter);
			DoubleParamConverter paramConverter1 = getDoubleParamConverter(book);
			paramConverter1.init(sheet, column, row);
			double guess = 0.1;
        	if(params.length == 2) guess = paramConverter1.getDoubleValue(params[1]);
			// A range with no numeric values gives error code 5 before any search.
			if(CVFuncUtility.getRealCount(values)==0) {
				return new CVErr((byte) 5);				
			}
			double v = irr(values, guess );
			if (Double.isInfinite(v)) {
                res = new CVErr((byte) 1);
            } else if (Double.isNaN(v)) {
                res = new CVErr((byte) 5);
            } else {
                res = new Double(v);
            }
		} catch (FunctionException fe) {
			
			res = new CVErr(fe.getErrorType());
		} catch (Throwable th) {
			
			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
			res = new CVErr((byte) 2);
		}
		
		return res;
	}

	@Override
	public final double func(double y) throws FunctionException {		
		return NPV.npv(y, values);		
	}
	
	private static double irr( IDerefVector vector, double bGuess) throws FunctionException {		
        // Guesses below -1 give error code 2.
        if(bGuess < -1) throw new FunctionException((byte) 2);        
        IRR irr = new IRR();    
        irr.values = vector;
    	Bisect bisect = new Bisect(irr);
        bisect.setGuess(bGuess);	        
        // Rates are searched only in [-1, 1]. With m_Trial 100 the range search steps by 0.01;
        // from guess 0.1 it first tests [0.1, 0.11] and [0.09, 0.1], and bisection then needs
        // about ten halvings to reach 0.00001.
        bisect.min = -1;
        bisect.max = 1;
        bisect.m_MinError = 0.00001;
        try {
			double [] rg = bisect.getInitialRange();
			return bisect.getSolution(rg[0], rg[1]);
		} catch (Bisect.NonComputableException e) {
			throw new FunctionException((byte) 5);
		}
	}
}
