/*
 * Divides one complex number by another, with both given as text, and returns the quotient as
 * text. get reads both arguments through one StringParamConverter limited to single references and
 * hands them to imdiv. imdiv parses each with Comp.parseComp, divides the dividend Comp in place
 * by the divisor, and formats it with toText. A FunctionException from parsing or dividing becomes
 * a CVErr carrying its error type; any other Throwable is logged and mapped to a fixed code.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class IMDIV extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3, 3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1, 1
    };

    /** Constructor. */
    public IMDIV() {

        super.m_paramDefIndex = 18;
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
        	StringParamConverter spc = getExtendedStringParamConverter(book);
        	spc.init(col, row, worksheetIndex, 1024, 0);
        	// The single-reference restriction is set once, before either argument is read, so it
        	// applies to both.
        	spc.setRefOnlySingle(true);
        	
            // params[0] is the dividend and params[1] the divisor; swapping these reads would
            // invert the quotient.
            String dividend = spc.getStringValue(params[0]);
            String divisor = spc.getStringValue(params[1]);            
            obj = imdiv(dividend, divisor);
            
        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        	
			// Unexpected failures are logged and returned as a fixed error value.
			obj = new CVErr((byte) 2);
        }

        return obj;
    }

    /**
     * Get the quotient of two complex numbers.
     * 
     * @param dividend The first complex number string.
     * @param divisor The second complex number string.
     * @return The quotient of two complex numbers.
     * @exception FunctionException
     *                This may occur.
     */
    private static String imdiv(String dividend, String divisor) throws FunctionException {

        try {
            Comp compOfdividend = Comp.parseComp(dividend);
            Comp compOfdivisor = Comp.parseComp(divisor);
            // div() changes compOfdividend itself, so after this call it holds the quotient and
            // compOfdivisor is only read.
            compOfdividend.div(compOfdivisor);
            // The quotient is formatted from the changed dividend, so this must follow the
            // division.
            return compOfdividend.toText();

        } catch (FunctionException ex) {
            
            // The rethrow keeps the error type, so a failure from parsing or dividing reaches get
            // as the matching CVErr.
            throw ex;
        }
    }
}
