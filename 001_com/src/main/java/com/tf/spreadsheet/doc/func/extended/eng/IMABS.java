/*
 * Returns the modulus of a complex number given as text. get reads the argument through a
 * StringParamConverter limited to single references and passes the string to imabs. imabs parses
 * it with Comp.parseComp, takes abs(), and rejects a NaN or infinite result. A FunctionException
 * from any of these steps becomes a CVErr in get.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class IMABS extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1
    };

    /** Constructor. */
    public IMABS() {

        super.m_paramDefIndex = 11;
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
        	// The single-reference restriction is set before the read, so it covers params[0].
        	spc.setRefOnlySingle(true);
        	
            String str = spc.getStringValue(params[0]);            
            // The double from imabs is boxed, so the cell gets a number rather than text.
            obj = new Double(imabs(str));

        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        	
			// Other failures are logged and reported as a fixed error code.
			obj = new CVErr((byte) 2);
        }

        return obj;
    }

    /**
     * Get the module value of complex number.
     * 
     * @param str The complex number string.
     * @return The module value of complex number.
     * @exception FunctionException
     *                This may occur.
     */
    private static double imabs(String str) throws FunctionException {

        try {
            // A string that parseComp cannot parse throws FunctionException here, before abs()
            // runs.
            Comp comp = Comp.parseComp(str);
            double val = comp.abs();
            // A NaN or infinite modulus is turned into an error, so only finite values reach the
            // cell.
            if (Double.isNaN(val) || Double.isInfinite(val)) {
                throw new FunctionException((byte) 5);
            }

            return val;

        } catch (FunctionException ex) {
            
            // The catch only rethrows, so get's handler receives the exception's own error type
            // unchanged.
            throw ex;
        }
    }
}
