package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Converts a dollar price expressed as a fraction into a decimal price.
 */
public class DOLLARDE extends Function {
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 1 };
    
    public DOLLARDE(){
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

            double fractionalDollar = converter.getDoubleValue(args[0]);
            double dFrac = converter.getDoubleValue(args[1]);
            // The denominator is truncated to an integer before use, so a value like 16.7 acts as
            // 16.
            int fraction = intValue(dFrac);
            double result = dollarde(fractionalDollar, fraction);
            resultObj = new Double(result);
        } catch(FunctionException fe) {
            resultObj = new CVErr(fe.getErrorType());
        } catch(Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            resultObj = new CVErr((byte) 2);
        }

        return resultObj;
    }
    
    private static double dollarde(double fractionalDollar, int fraction) throws FunctionException {
        // A denominator of zero gives error code 1, and a negative one gives error code 5.
        if (fraction == 0)
            throw new FunctionException((byte) 1);
        if (fraction < 0)
            throw new FunctionException((byte) 5);
        
        // When the denominator is a power of 10 (1 included), the value is returned unchanged,
        // because the fractional digits already read as a decimal.
        if (Math.log10(fraction) % 1 != 0) {
            // count the decimal digits of the fraction
            int numberOfDigits = 0;
            for (int i = fraction; i != 0; i /= 10)
                numberOfDigits++;
            double dIntPart = Math.floor(fractionalDollar);
            // The fractional part is read as a numerator scaled by 10^digits. For example, 1.02
            // with fraction 16 (2 digits) gives 1 + 0.02 * 100 / 16 = 1.125.
            fractionalDollar = dIntPart + (fractionalDollar - dIntPart) * Math.pow(10.0, numberOfDigits) / (double)fraction;
        }
        
        return fractionalDollar;
    }
}
