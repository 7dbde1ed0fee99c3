/*
 * Returns the conjugate of a complex number given as text. get reads the argument through a
 * StringParamConverter limited to single references and passes it to imconjugate. imconjugate
 * parses the string with Comp.parseComp, calls conjugate() on that same Comp, and formats the
 * result with toText. Parse errors come back as a CVErr built from the FunctionException's type;
 * anything else is logged and mapped to a fixed code.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class IMCONJUGATE extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1
    };

    /** Constructor. */
    public IMCONJUGATE() {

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
            // The result is the String from toText, not a Double, unlike IMABS and IMAGINARY.
            obj = imconjugate(str);
            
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
     * Get the conjugate of a complex number.
     * 
     * @param str The complex number string.
     * @return The conjugate of a complex number.
     * @exception FunctionException
     *                This may occur.
     */
    private static String imconjugate(String str) throws FunctionException {

        try {
            Comp comp = Comp.parseComp(str);
            // conjugate() is called only for its effect on comp, so toText must run after it to
            // see the conjugated value.
            comp.conjugate();
            return comp.toText();

        } catch (FunctionException ex) {
            
            // The rethrow keeps the FunctionException's error type for get to turn into a CVErr.
            throw ex;
        }
    }
}
