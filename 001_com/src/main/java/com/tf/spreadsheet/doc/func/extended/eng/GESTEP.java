/*
 * Returns 1.0 when the first numeric argument is greater than or equal to the second, and 0.0
 * otherwise; the second argument counts as 0 when it is left out. The constructor sets the shared
 * Function fields, and the two getters return the static parameter class tables. get does the
 * work: it reads each argument through a DoubleParamConverter and turns any failure into a CVErr
 * value instead of throwing.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class GESTEP extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3, 3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1, 1
    };

    /** Constructor. */
    public GESTEP() {

        // Lets the caller leave out the second argument; get still checks for both a short array
        // and a MissArg.
        missArg = MISS_ARG_AS_OMITTED;
        super.m_paramDefIndex = 6;
        super.m_paramTypeIndex = 1; 
    }

    /** {@inheritDoc} */
    public final int[] getParamClasses() {

        return paramClasses;
    }

    /** {@inheritDoc} */
    public final int[] getRealParamClasses() {

        return realParamClasses;
    }
    
    /** {@inheritDoc} */
    public final int getReturnClass() {
        
        return 1;
    }
    
    /** {@inheritDoc} */
    protected final Object get(ABook book, 
    						   Object[] params, 
    						   int col, 
    						   int row, 
    						   int worksheetIndex, 
    						   int workbookIndex, 
    						   int reserved, 
    						   byte accessType, 
    						   boolean isArrayFormula) {

        Object obj = null;

        try {
        	DoubleParamConverter dpc = getExtendedDoubleParamConverter(book);
        	// The converter must be initialised with the calling cell's position before any value
        	// is read from it.
        	dpc.init(col, row, worksheetIndex, 0, 0);
        	
        	double num1 = dpc.getDoubleValue(params[0]);
        	double num2 = 0.0;
            // A one-element params array and an explicit MissArg both take the default, so
            // GESTEP(5) compares 5 with 0.
            if (params.length != 2 || params[1] instanceof MissArg) {
                num2 = 0.0;
            } else {
                num2 = dpc.getDoubleValue(params[1]);
            }

            // The test is >=, so equal values give 1.0, while num1 = -1 and num2 = 0 give 0.0.
            obj = new Double((num1 >= num2) ? 1.0 : 0.0);

        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        	
			// Any other Throwable is logged above and reported as this fixed error code.
			obj = new CVErr((byte) 2);
        }

        return obj;
    }
}
