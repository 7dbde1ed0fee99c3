/*
 * Computes an exponential-curve fit for a spreadsheet formula. It reads up to four arguments,
 * hands a transformed copy of the y data to LINEST.linest, and maps the coefficient row back with
 * exp. Missing optional arguments take defaults before any conversion. Both data arrays share one
 * number converter that turns cell errors into a FunctionException. Every NaN left in the returned
 * matrix becomes an error value, and any FunctionException raised along the way ends as a CVErr
 * carrying its error type.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * LOGEST 함수
 *
 */

public class LOGEST extends Function{
	 /** parameter class array */
    private static final int[] paramClasses = new int[]{3, 3, 3, 3};

    /**
     * It is real parameter type of each arguments.
     */
    private static final int[] realParamClasses = {2, 2, 1, 1};

    /**
     * constructor
     */
    public LOGEST() {
        this.missArgPolicy = 1;
        this.m_paramDefIndex = 69;
        this.m_paramTypeIndex = 31;
    }
    
    /**
     * {@inheritDoc}
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    /**
     * Returns the real parameter class to each parameter.
     * @return an array of the enumerated values.
     */
    public final int[] getRealParamClasses(){
        return realParamClasses;
    }
    
    /**
     * {@inheritDoc}
     */
    public final int getReturnClass() {
        return 2;
    }
    
    /**
     * {@inheritDoc}
     */
    protected final Object get(ABook book,
                         Object[] params, int srcAreaIdx, int row, int col, int volatileType, int evalFlags, byte evalType,
                         boolean lastCall){
        DerefArray knownYs;
        DerefArray knownXs;
        boolean returnStats;
        boolean constant;
        try {
            knownYs = Statistics.getDerefArray(book, srcAreaIdx, params[0] );
            // With only known_y's given, known_x's stays null, const is true and stats is false. A
            // null or MissArg second argument also leaves known_x's null.
            if(params.length > 1){
                if(params[1]!=null && (!(params[1] instanceof MissArg))){
                    knownXs = Statistics.getDerefArray(book, srcAreaIdx, params[1] );
                } else {
                    knownXs = null;
                }
                if(params.length > 2){
                    // An empty const argument counts as true, matching the default for an absent
                    // one. A supplied value is dereferenced and turned into a boolean.
                    if( params[2] instanceof MissArg ){
                        constant = true;
                    } else {
                        constant = ParamConverter.typeToBoolean(
                                false, CVFormulaOperation.dereference(100, book, srcAreaIdx,
                                        (byte) 64, params[2], 0, 0));
                    }
                    if(params.length > 3){
                        // An empty stats argument counts as false, the same as when it is absent.
                        if( params[3] instanceof MissArg ){
                            returnStats = false;
                        } else {
                            returnStats = ParamConverter.typeToBoolean(
                                    false, CVFormulaOperation.dereference(100, book, srcAreaIdx,
                                            (byte) 64, params[3], 0, 0));
                        }
                    } else {
                        returnStats = false;
                    }
                } else {
                    constant = true;
                    returnStats = false;
                }
            } else {
                constant = true;
                knownXs = null;
                returnStats = false;
            }
            
            // How to get the numbers.
            NumberConverter numberConverter 
                = knownYs.numberConverter = new NumberConverter() {
                    // An error object aborts the whole calculation with its own error type rather
                    // than being skipped. Everything else goes through typeToDouble using the
                    // workbook's 1904 date setting, which is read again on each conversion.
                    public final double convert(Object obj) throws FunctionException{
                        boolean is1904 = book.getOptions().is1904Date();
                        if(obj instanceof IErr) {
                            throw new FunctionException(((IErr)obj).getValue());
                        }
                        return ParamConverter.typeToDouble(book, is1904, false, false, obj);
                    }
                };
            
            // Without known_x's, a serial vector is built whose size
            // Statistics.getSerialVectorSize derives from known_y's.
            if(knownXs==null) {
                knownXs = Statistics.makeSerialVectorDerefArray(Statistics.getSerialVectorSize(knownYs));
            } 
            // Set after the branch so that a supplied known_x's and a generated one both use the
            // same converter as known_y's.
            knownXs.numberConverter = numberConverter;
            // The regression runs on the converted known_y's, and the entries of the first row
            // are then mapped back with exp.
            Object result = LINEST.linest(Statistics.convertExpLog(knownYs, 0), knownXs, constant, returnStats);
            Object[][] m = (Object[][])result;
            
            // Every entry of row 0 is exponentiated. For example, a fitted ln
            // value of 0.693 becomes exp(0.693), which is about 2.0.
            for(int j=0; j<m[0].length; j++)
                m[0][j]= new Double(Math.exp(((Double)m[0][j]).doubleValue()));
            // Runs after the exp step, which has already put Doubles into row 0. Because exp of
            // NaN is still NaN, failed coefficients are caught here too and become error code 6.
            for(int i=0; i<m.length; i++)
                for(int j=0; j<m[0].length; j++)
                	if(Double.isNaN(((Number)m[i][j]).doubleValue()))
                		m[i][j] = new CVErr((byte) 6);
            return result;
        }
        catch (FunctionException e) {
            return new CVErr(e.getErrorType());
        }
    }
}
