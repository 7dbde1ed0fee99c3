/*
 * Converts a hexadecimal text argument into a binary string that can be padded to a given number
 * of places. get reads the text through a StringParamConverter and turns it into a long with
 * RadixConverter.hex2dec. It rejects values outside -512..511, then passes the value to
 * RadixConverter.dec2bin. A DoubleParamConverter is created only when a place count is actually
 * supplied. Every failure comes back as a CVErr value, not as an exception.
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

public class HEX2BIN extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3, 3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1, 1
    };

    /** Constructor. */
    public HEX2BIN() {

        // Lets the place count be omitted; get treats a short params array and a MissArg the same
        // way.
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
        	
        	String str = spc.getStringValue(params[0]);

            spc.setRefOnlySingle(true);
            long hex2dec = RadixConverter.hex2dec(str);
            // The allowed range -512..511 is -2^9 through 2^9-1. A hex2dec result of 511 passes,
            // but 512 raises the error.
            if ((hex2dec < -512) || (hex2dec > 511)) {
                throw new FunctionException((byte) 5);
            }

            // With no usable place count, dec2bin is called with the value alone; otherwise the
            // count is also passed.
            if (params.length == 2) {
                if (params[1] instanceof MissArg) {
                    obj = RadixConverter.dec2bin(hex2dec);
                } else {
                	// A separate numeric converter is needed because the place count is read as a
                	// number, not as text.
                	DoubleParamConverter dpc = getExtendedDoubleParamConverter(book);
                	dpc.init(col, row, worksheetIndex, 0, 0);
                	
                    Double place = dpc.getDoubleValue(params[1]);
                    // The place count arrives as a Double and is narrowed by the inherited
                    // intValue before dec2bin receives it.
                    obj = RadixConverter.dec2bin(hex2dec, intValue(place));
                }
            } else {
                obj = RadixConverter.dec2bin(hex2dec);
            }

        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        	
			// Unexpected Throwables are logged and mapped to a fixed error code, so get never
			// throws.
			obj = new CVErr((byte) 2);
        }

        return obj;
    }
}
