/*
 * Converts a decimal price into fractional notation, where the digits after the point hold a
 * numerator over the given denominator. get reads the price and the denominator through a
 * DoubleParamConverter bound to the calling cell, turns the denominator into an int with intValue
 * and passes both to dollarfr. A FunctionException becomes a CVErr of its error type; any other
 * Throwable is logged and gives CVErr type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Converts a decimal dollar price into a price expressed as a fraction.
 */
public class DOLLARFR extends Function {
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 1 };
    
    public DOLLARFR(){
        m_paramDefIndex = 1;
        m_paramTypeIndex = 1;
        formatChangePolicy = 1;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
    public final int[] getParamClasses(){
        return paramClasses;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#getRealParamClasses()
    public final int[] getRealParamClasses(){
        return realParamClasses;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
    public final int getReturnClass(){
        return 1;
    }

    // @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
    protected final Object get(ABook aBook, Object args[], int book_idx, int row, int col, int endRow, int endCol, byte path, boolean array) {
        Object resultObj;
        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(aBook);
            converter.init(book_idx, row, col, 0, 0);
            
            double decimalDollar = converter.getDoubleValue(args[0]);
            double dFrac = converter.getDoubleValue(args[1]);
            int fraction = intValue(dFrac);
            double result = dollarfr(decimalDollar, fraction);
            resultObj = new Double(result);
        } catch(FunctionException fe) {
            resultObj = new CVErr(fe.getErrorType());
        } catch(Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            resultObj = new CVErr((byte) 2);
        }
        
        return resultObj;
    }
    
    /**
     * Rejects denominator 0 with error type 1 and negative denominators with error type 5, then
     * rescales only the fractional part and keeps the integer part as it is.
     */
    private static double dollarfr(double decimalDollar, int fraction) throws FunctionException {
        if (fraction == 0)
            throw new FunctionException((byte) 1);
        if (fraction < 0)
            throw new FunctionException((byte) 5);
        
        // Counts the digits of fraction - 1, not of fraction, so a power of ten keeps its own
        // width: 16 gives 15, which is 2 digits; 10 gives 9, which is 1 digit; 100 gives 99, which
        // is 2 digits. Fraction 1 skips the loop and stays at 0 digits, so the value is returned
        // unchanged.
        int numberOfDigitsInFraction = 0;
        if (fraction != 1) {
            for (int i = fraction - 1; i > 0; i /= 10)
                numberOfDigitsInFraction++;
        }
        
        // Math.floor rounds toward negative infinity, so for a negative price such as -1.25 with
        // fraction 4, intPart is -2 and the scaled part is 0.75 * 4 / 10 = 0.3, giving -1.7.
        double intPart = Math.floor(decimalDollar);
        // The fractional part becomes a numerator written in as many digits as the denominator
        // minus one has. For example, 1.125 with fraction 16 gives 1 + 0.125 * 16 / 100 = 1.02.
        return intPart + (decimalDollar - intPart) * (double)fraction  / Math.pow(10.0, numberOfDigitsInFraction);
    }
}
