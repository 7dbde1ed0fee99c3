/*
 * Converts one hexadecimal text argument to its numeric value. get reads the string through a
 * StringParamConverter that is limited to single references. It parses the string with
 * RadixConverter.hex2dec and returns the long result boxed as a Double. A FunctionException
 * becomes a CVErr carrying its error type; any other Throwable is logged and mapped to a fixed
 * code.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class HEX2DEC extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1
    };

    /** Constructor. */
    public HEX2DEC() {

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
        	// The single-reference restriction is set before the read, so it applies to params[0].
        	spc.setRefOnlySingle(true);

            String str = spc.getStringValue(params[0]);
            // No range check is made here, unlike the binary and octal conversions. The long
            // widens to double, which is exact for magnitudes up to 2^53.
            double val = RadixConverter.hex2dec(str);
            obj = new Double(val);

        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        	
			// Unexpected failures are logged and reported as a fixed error value instead of
			// propagating.
			obj = new CVErr((byte) 2);
        }

        return obj;
    }
}
