/*
 * Builds a time-of-day serial from hour, minute and second arguments. get reads each argument as a
 * double, converts it with intValue and passes the three to time. time checks the bounds and
 * encodes the values through SerialNumberConverter.encodeTime. Along with the other setup values,
 * the constructor sets a format index for the result.
 */
package com.tf.spreadsheet.doc.func.standard.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

public class TIME extends FFunction {
    private static final int[] paramClasses = {
        1, 1, 1 
    };
    
    public TIME() {
        missArgPolicy = 1;
        
        m_paramDefIndex = 10;
        setFormatIndex((byte) 19);
        m_paramTypeIndex = 1;
    }
    
    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] args, int sheetIdx, int col, int row,
                               int arrayGroupCol, int arrayGroupRow, byte returnType, boolean arg) {
        Object ret;
        try{
            DoubleParamConverter cvt = getDoubleParamConverter(book);
            cvt.init(sheetIdx, col, row);
            
            // The arguments are read in order as hour, minute, second, and all use the converter
            // initialized above.
            int hr = intValue(cvt.getDoubleValue(args[0]));
            int mn = intValue(cvt.getDoubleValue(args[1]));
            int sc = intValue(cvt.getDoubleValue(args[2]));
            ret = new Double(time(hr, mn, sc));
        }catch(FunctionException exc){
            ret = new CVErr(exc.getErrorType());
        }catch(Throwable t){
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
    private static double time(int hr, int min, int sec) throws FunctionException {
        // Hours must be 0 to 32767. Minutes and seconds are only capped above at 32767, so
        // negative values reach encodeTime. They fail only if the result comes out negative or the
        // call throws.
        if (hr<0 || hr>32767 || min>32767 || sec>32767) {
            throw new FunctionException((byte) 5);
        }
        try {
            double time = SerialNumberConverter.encodeTime(hr, min, sec, 0);
            // A non-negative result is returned as it is, and a negative one falls through to the
            // error below.
            if (time >= 0)
                return time;
        } catch (Exception e) {}
        throw new FunctionException((byte) 5);
    }
}
