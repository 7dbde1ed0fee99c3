/*
 * Spreadsheet IPMT. get reads rate, period, nper and pv plus optional fv and type, then calls
 * ipmt. ipmt gets the constant payment from PMT.pmt and the value carried into the period from
 * FV.fv over period - 1 periods, then multiplies that value by rate. A FunctionException becomes a
 * CVErr with its code, and any other failure is logged and becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.financial.FV;
import com.tf.spreadsheet.doc.func.basic.financial.PMT;

public class IPMT extends FFunction {
	
	private static final int[] paramClasses = new int[]{1, 1, 1, 1, 1, 1};

	public IPMT() {

		missArgPolicy = 1;
		FormulaSymbols formula = new FormulaSymbols();
		// The result format index depends on whether the currency fraction symbol is '2'.
		char dcs = formula.getCurrencyFraction();
		m_paramDefIndex = 29;
		m_paramTypeIndex = 1;
		if (dcs == '2') {
			setFormatIndex((byte) 8);
		} else {
			setFormatIndex((byte) 6);
		}
	}

	public final int[] getParamClasses() {

		return paramClasses;
	}

	public final int getReturnClass() {

		return 1;
	}

	protected final Object get(ABook book, Object[] params, int sheet, int column,
			int row, int book_cal_type, int argCount, byte format_class,
			boolean isArrayFormula) {

		Object res = null;

		try {
			DoubleParamConverter paramConverter = getDoubleParamConverter(book);
			paramConverter.init(sheet, column, row);
			
			double rate = paramConverter.getDoubleValue(params[0]);
			double period = paramConverter.getDoubleValue(params[1]);
			double nper = paramConverter.getDoubleValue(params[2]);
			double pv = paramConverter.getDoubleValue(params[3]);
			// fv and type default to 0 when the call has fewer than five or six arguments.
			double fv = params.length >= 5 ? paramConverter.getDoubleValue(params[4]) : 0.0;	// fv
			int  type = params.length >= 6 ? intValue(new Double(paramConverter.getDoubleValue(params[5]))) : 0;

			res = new Double(ipmt(rate, period, nper, pv, fv, type));
		} catch (FunctionException fe) {

			res = new CVErr(fe.getErrorType());
		} catch (Throwable th) {

			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
			res = new CVErr((byte) 2);
		}

		return res;
	}
	
    /**
     * 지정한 기간의 이자 상환액을 구한다.
     * @param rate : 이자율
     * @param period : 이자를 구할 기간
     * @param nper : 모든 지급기간의 합
     * @param pv : 현재가치
     * @param fv : 미래가치
     * @param due : 0이면 기간 말, 이외에는 기간 초에 지급
     * @return 해당 기간의 이자 상환액
     * @throws FunctionException 상환기간이 1보다 작거나 nper보다 큰 경우, 또는 nper가 0 이하인 경우
     */
    public static double ipmt(double rate, double period, double nper, double pv, double fv, int due) throws FunctionException {
    	
    	// period must lie in 1..nper and nper must be positive; period 0, or period 13 with nper
    	// 12, gives error code 5.
    	if ( ((period < 1 ) || nper <= 0 || period > nper)) {
    		
    		throw new FunctionException( (byte) 5 );
    	}
    	
    	// With payment at the period start, the first period carries no interest and 0 is
    	// returned; any other nonzero due is then treated as 1.
    	if(due ==1 && period <2){
    		return 0;
    	}else if(due !=0) due=1;
    	
        double pmt = PMT.pmt(rate, nper, pv, fv, due);
        double pmtInt;
    	
        pmtInt = FV.fv(rate, period -1, pmt, pv, due);	
        
        // For payments at the period start, the carried value is brought back one period before
        // interest is taken, e.g. divided by 1.05 at rate 0.05.
        if( due ==1 ) pmtInt /= (1+rate);
        
        pmtInt *= rate;               
        
        return pmtInt; 
         
    }
    
}
