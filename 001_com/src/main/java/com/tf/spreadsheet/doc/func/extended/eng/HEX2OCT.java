/*
 * Converts a hexadecimal text argument into an octal string that can be padded to a given number
 * of places. get reads the text with a single-reference StringParamConverter and parses it with
 * RadixConverter.hex2dec. It limits the result to -536870912..536870911, then formats it with
 * RadixConverter.dec2oct. A DoubleParamConverter reads the place count only when one is supplied.
 * Errors are returned as CVErr values.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class HEX2OCT extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3, 3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1, 1
    };

    /** Constructor. */
    public HEX2OCT() {

        // Lets the place count be omitted; get checks both a short params array and a MissArg.
        missArg = MISS_ARG_AS_OMITTED;
        super.m_paramDefIndex = 21;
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
        	spc.init(col, row, worksheetIndex, 0, 0);
        	// The single-reference restriction is set before the string is read, so it applies to
        	// params[0].
        	spc.setRefOnlySingle(true);
        	
            String str = spc.getStringValue(params[0]);            
            long dec = RadixConverter.hex2dec(str);
            
            // The bounds are -2^29 and 2^29-1. A hex2dec result of 536870911 passes, but 536870912
            // throws the FunctionException below.
            if ((dec < -536870912L) || (dec > 536870911L)) {
            	
                throw new FunctionException((byte) 5);
            }

            // Only a real second argument changes the output; a missing argument and an absent one
            // both call dec2oct with the value alone.
            if (params.length == 2) {
            	
                if (params[1] instanceof MissArg) {
                	
                    obj = RadixConverter.dec2oct(dec);
                    
                } else {
                	DoubleParamConverter dpc = getExtendedDoubleParamConverter(book);
                	dpc.init(col, row, worksheetIndex, 0, 0);                	
                    // The place count is read as a number and then narrowed by the inherited
                    // intValue before it is passed on.
                    Double place = dpc.getDoubleValue(params[1]);
					obj = RadixConverter.dec2oct(dec, intValue(place));
                }
            } else {
            	
                obj = RadixConverter.dec2oct(dec);
            }

        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        	
			// Any non-function Throwable is logged and turned into a fixed error code, so callers
			// always get a value back.
			obj = new CVErr((byte) 2);
        }

        return obj;
    }
}
