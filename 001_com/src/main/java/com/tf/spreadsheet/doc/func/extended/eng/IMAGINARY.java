/*
 * Returns the imaginary part of a complex number given as text. get reads the argument through a
 * StringParamConverter limited to single references and calls imaginary. imaginary parses the
 * string with Comp.parseComp and returns getImage(). A FunctionException from parsing becomes a
 * CVErr carrying its error type; any other Throwable is logged and mapped to a fixed code.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class IMAGINARY extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1
    };

    /** Constructor. */
    public IMAGINARY() {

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
        	// The restriction must be set before getStringValue so that it applies to the
        	// argument.
        	spc.setRefOnlySingle(true);
        	
            String str = spc.getStringValue(params[0]);
            // The result is boxed as a Double; unlike IMABS, no NaN or infinity check is made.
            obj = new Double(imaginary(str));

        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);        	
			// Unexpected failures are logged, then returned as a fixed error value.
			obj = new CVErr((byte) 2);
        }

        return obj;
    }

    /**
     * Get the imaginary part of the complex number string.
     * 
     * @param str The complex number string.
     * @return The imaginary part of the complex number string.
     */
    private static double imaginary(String str) throws FunctionException {

        try {
            // A string that parseComp cannot parse throws FunctionException here and never reaches
            // getImage.
            Comp comp = Comp.parseComp(str);
            return comp.getImage();

        } catch (FunctionException ex) {
            
            // The catch rethrows unchanged, so get maps the original error type to its CVErr.
            throw ex;
        }
    }
}
