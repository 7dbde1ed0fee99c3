package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

public class DDB extends FFunction {
	
	private static final int[] paramClasses = new int[]{1, 1, 1, 1, 1};
	
	public DDB() {
		
		missArgPolicy = 1;
		FormulaSymbols formula = new FormulaSymbols();
		char dcs = formula.getCurrencyFraction();
		m_paramDefIndex = 	27;
  		m_paramTypeIndex = 	1;
  		// Currency fraction '2' picks result format 8, anything else format 6.
  		if(dcs == '2'){
  			setFormatIndex((byte)8);
  		} else {
  			setFormatIndex((byte)6);
  		}
	}

	public final int[] getParamClasses() {

		return paramClasses;
	}

	public final int getReturnClass() {

		return 1;
	}

	protected final Object get(ABook book, Object[] params, int sheet, int column,
			int row, int book_cal_type, int argCount, byte format_class, boolean isArrayFormula) {

		Object res = null;
		
		try {
        	DoubleParamConverter paramConverter = getDoubleParamConverter(book);
        	paramConverter.init(sheet, column, row);
        	double cost   = paramConverter.getDoubleValue(params[0]); //initial cost of asset(at least 0)
        	double salvage= paramConverter.getDoubleValue(params[1]);   //salvage value(at least 0)
        	double life   = paramConverter.getDoubleValue(params[2]);   //lifespan(at least 1)
        	double period = paramConverter.getDoubleValue(params[3]);   //period to calc the depreciation(greater than 0)
        	double factor = params.length == 5 ? paramConverter.getDoubleValue(params[4]) : 2; //factor(default 2)
        	// A zero factor is rejected here as error 5, although ddb itself accepts factor 0.
        	if(factor == 0.0) {
        		return new CVErr((byte) 5);
        	}
        	res = new Double(ddb(cost, salvage,life, period,factor));
		} catch (FunctionException fe) {
			
			res = new CVErr(fe.getErrorType());
		} catch (Throwable th) {
			
			TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
			res = new CVErr((byte) 2);
		}
		
		return res;
	}
	
	/**
	 * 물량 또는 상각률에 기초한 자산의 감가상각비를 반환한다.
	 * 
	 * @param cost			초기 자산비용(0 이상의 수)
	 * @param salvage		수명이 끝날때의 잔존가치(0이상의 수)
	 * @param life			자산의 목숨
	 * @param period		감가상각을 계산해야 하는 기간
	 * @param factor		잔폐비율이 감소하는 비율
	 * @return 물량 또는 상각률에 기초한 자산의 감가상각비를 반환한다.
	 * @throws FunctionException 인자가 허용 범위를 벗어난 경우
	 */
	public static double ddb(double cost, double salvage, double life, double period, double factor)
													throws FunctionException {
		
		if ((cost < 0) || (salvage < 0) || life < 1 || period <= 0 || factor < 0)
			throw new FunctionException((byte) 5);

		double depreciation;
		double sum=0;	//dep의 sum.
		double basis = cost-salvage;
		int i=0;
		// Each period depreciates the remaining book value (cost - sum) at factor/life; e.g. cost
		// 1000, life 5, factor 2 gives 400, then 240.
		while (i < life - 1) {
			depreciation = (cost - sum) * (factor / life);
			// The requested period's charge is capped by cost - salvage and floored at 0.
			if (period - 1 == i) {
				return Math.max(0, Math.min(depreciation, basis));
			} else
				sum += depreciation;

			i++;
		}
		// Reached for the last period or a period past life - 1: whatever book value is left above
		// salvage, within 0 and basis.
		return Math.max(0, Math.min(basis, cost - sum - salvage));
	}
}
