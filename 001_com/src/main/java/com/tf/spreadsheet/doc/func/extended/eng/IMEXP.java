/*
 * Returns e raised to a complex number given as text, as text. get reads the argument through a
 * StringParamConverter limited to single references and calls imexp. imexp parses the string with
 * Comp.parseComp, applies exp() to that Comp in place, and formats it with toText. A
 * FunctionException from any of these steps becomes a CVErr in get; any other Throwable is logged
 * and mapped to a fixed code.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class IMEXP extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1
    };

    /** Constructor. */
    public IMEXP() {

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
        	// The restriction is set before the read, so it applies to params[0].
        	spc.setRefOnlySingle(true);
        	
            String str = spc.getStringValue(params[0]);            
            // The text from imexp is returned as-is, not converted to a number.
            obj = imexp(str);

        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        	
			// Any other Throwable is logged and reported as a fixed error code.
			obj = new CVErr((byte) 2);
        }
        
        return obj;
    }

    /**
     * Get the exponent of complex number.
     * 
     * @param str The complex number string.
     * @return The exponent of complex number.
     * @exception FunctionException
     *                This may occur.
     */
    private static String imexp(String str) throws FunctionException {

        try {
            // A string that parseComp cannot parse throws here, before exp() runs.
            Comp comp = Comp.parseComp(str);            
            // exp() changes comp itself, so the formatting below sees the exponentiated value.
            comp.exp();
            
            return comp.toText();

        } catch (FunctionException ex) {
            
            // The catch rethrows unchanged, so get sees the original error type.
            throw ex;
        }
    }
}
