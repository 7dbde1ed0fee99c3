package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * Spreadsheet function returning the angle of a complex number in radians.
 */
public class IMARGUMENT extends Function {

    /** Intent parameter class types. */
    private final static int [] paramClasses = new int [] {
        3
    };
    
    /** Actual parameter class types. */
    private final static int [] realParamClasses = new int [] {
        1
    };

    /** Constructor. */
    public IMARGUMENT() {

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
        	spc.setRefOnlySingle(true);
        	
            String strComplex = spc.getStringValue(params[0]);            
            // The angle is returned as a Double.
            obj = new Double(imargument(strComplex));
            
        } catch (FunctionException ex) {
            
            obj = new CVErr(ex.getErrorType());
            
        } catch (Throwable th) {
        	
        	TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        	
			obj = new CVErr((byte) 2);
        }

        return obj;
    }

    /**
     * Get the argument theta of a complex number, <i>i.e.</i> the angle in
     * radians from the real axis to the representation of the number in polar
     * coordinates.
     * 
     * @param str The complex number string.
     * @return The argument theta of a complex number.
     * @exception FunctionException
     *                This may occur.
     */
    private static double imargument(String str) throws FunctionException {

        try {
            Comp comp = Comp.parseComp(str);
            // 0+0i has no defined angle, so it gives error code 1 before argument() is called.
            if ((comp.getImage() == 0) && (comp.getReal() == 0)) {
                throw new FunctionException((byte) 1);
            }

            double theta = comp.argument();
            // A NaN or infinite angle is reported as error code 5 instead of being returned. For
            // 1+1i the result is about 0.785.
            if (Double.isInfinite(theta) || Double.isNaN(theta)) {
                throw new FunctionException((byte) 5);
            }

            return theta;

        } catch (FunctionException ex) {
            
            throw ex;
        }
    }
}
