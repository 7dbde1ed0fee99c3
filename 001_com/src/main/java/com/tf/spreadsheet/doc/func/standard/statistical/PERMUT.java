/*
 * Spreadsheet function that returns the number of ordered selections, n!/(n-k)!, after truncating
 * both arguments toward zero. get converts the two cells to doubles, and permut forms the product
 * of the k integers ending at n.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class PERMUT extends Function {
   
    private static final int[] paramClasses = new int[]{1, 1};
    
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    public final int getReturnClass() {
        return 1;
    }

    public PERMUT() {
        missArgPolicy = 1;
        
        super.m_paramDefIndex = 1;
        super.m_paramTypeIndex = 1;
    }

	protected final Object get(ABook book, Object[] vals, int sheetIndex, int col, int row, int fIndex, int paramCount, byte calcRecalcMode, boolean isArrayOperator) {
        Object ret;
        try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            converter.init(sheetIndex, col, row);
            
            double number = converter.getDoubleValue(vals[0]);
			double numberChosen = converter.getDoubleValue(vals[1]);
						
			ret = new Double(PERMUT.permut(number, numberChosen));
            
        }
		catch (FunctionException e)
		{
			ret = new CVErr(e.getErrorType());
        }
        catch (Throwable t) 
		{
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
	private static synchronized double permut(double number, double numberChosen) throws FunctionException 
	{
        /*
         * result = n! / (n-k)!
         */		
		
		/*
		 * n and k are treated like integers, so the fraction is removed.
		 * If n or k is outside the int range, it is "#NUM!" 
		 */
		double ret;
		
		// Values outside the int range are rejected here, because the int casts below would
		// otherwise clamp them.
		if( (number>Integer.MAX_VALUE)||(number<Integer.MIN_VALUE)|| 
			(numberChosen>Integer.MAX_VALUE)||(numberChosen<Integer.MIN_VALUE))
		{
			throw new FunctionException((byte) 5);
		}

		if(number<0||numberChosen<0) {
		    // Negative inputs raise code 5 unless both truncate to 0; for example, number -0.5 and
		    // chosen 0.3 give 1.
		    if( (int)number==0 && (int)numberChosen==0)
		        return 1;
			throw new FunctionException((byte) 5);
		}

		// Fewer items than chosen, after truncation, raise code 5.
		if( (int)number<(int)numberChosen) {
		    if( (int)number==0 && (int)numberChosen==0)
		        return 1;
			throw new FunctionException((byte) 5);
		}
		int n = (int)number;
		// permut(0,0) = 1
		ret=1;
		// Example: number 5.7 and chosen 2.9 give n 5 and k 2, so i runs over 4..5 for a result of
		// 20; chosen 0 leaves the loop empty and returns 1.
		for(double i=n-(int)numberChosen+1; i<=n; i++)
		{
			ret*=i;
		}
        
        // The product is held in a double, so a large result overflows to infinity and is reported
        // as code 5.
        if(Double.isInfinite(ret)||Double.isNaN(ret)) {
            throw new FunctionException((byte) 5);
        }
        return ret;
    }
}
