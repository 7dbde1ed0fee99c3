/*
 * Extracts the minute, 0 to 59, from a serial number. get reads the book's 1904 setting and the
 * argument as a double, then calls minute. minute validates the serial and reads Calendar.MINUTE
 * from the calendar that SerialNumberConverter builds. Results come back as a Double, and failures
 * come back as a CVErr.
 */
package com.tf.spreadsheet.doc.func.standard.date;

import java.util.Calendar;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

public class MINUTE extends FFunction {
    private static final int[] paramClasses = {
        1
    };
    
    public MINUTE() {
        m_paramDefIndex = 0;
        m_paramTypeIndex = 1;
    }
    
    /**
     * The array returned is the shared static one, not a copy.
     */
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
        	boolean is1904 = book.getOptions().is1904Date();
            DoubleParamConverter cvt = getDoubleParamConverter(book);
            cvt.init(sheetIdx, col, row);
            
            // The converter was initialized with the formula's position just above, which must
            // happen before this read.
            double serialNum = cvt.getDoubleValue(args[0]);
            ret = new Double(minute(is1904, serialNum));
        }catch(FunctionException exc){
            ret = new CVErr(exc.getErrorType());
        }catch(Throwable t){
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
    /**
     * Both an invalid serial and a failed calendar conversion give error 5. In HOUR and SECOND a
     * conversion failure gives error 2 instead. The method locks the MINUTE class.
     */
    private static synchronized int minute(boolean is1904, double serialNum) throws FunctionException {
        try {
            if (!SerialNumberConverter.isValidNumber(is1904, serialNum))
                throw new FunctionException((byte) 5);
            // Hour and second are ignored, so 18:59:30 gives 59.
            return SerialNumberConverter.getCalendarFromSerialNum(is1904, serialNum).get(Calendar.MINUTE);
        } catch (SerialNumberConversionException e) {
            throw new FunctionException((byte) 5);
        }
    }
}
