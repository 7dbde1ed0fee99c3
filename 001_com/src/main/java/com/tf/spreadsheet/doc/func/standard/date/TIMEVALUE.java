/*
 * Turns time text into the time-of-day fraction of a serial number, using the book's date-time
 * parser and 1904 setting. get initializes the StringParamConverter with the formula's position
 * and reads the one argument as a string. It returns a Double, or a CVErr on failure. Any date
 * part in the text is discarded.
 */
package com.tf.spreadsheet.doc.func.standard.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class TIMEVALUE extends FFunction {
    private static final int[] paramClasses = {
        1
    };
    
    public TIMEVALUE() {
        m_paramDefIndex = 11;
        m_paramTypeIndex = 1;
    }
    
    /**
     * Callers get the shared static array itself, so changing it affects every instance.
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
            StringParamConverter cvt = getStringParamConverter(book);
            cvt.init(sheetIdx, col, row);
            
            String date = cvt.getStringValue(args[0]);
            boolean is1904 = book.getOptions().is1904Date();
            ret = new Double(timevalue(book, is1904, date));
	    }catch(FunctionException exc){
            ret = new CVErr(exc.getErrorType());
        }catch(Throwable t){
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
	}
    
    /**
     * The lock is the TIMEVALUE class, so parser calls made through here run one at a time for all
     * books. Any parse failure becomes error 2.
     */
    private static synchronized double timevalue(ABook book, boolean is1904, String date) throws FunctionException {
        long timedate = 0;
        double timeValue = 0;
        try {
            timeValue = book.m_dateTimeParser.parse(date, is1904);
            // The long cast truncates toward zero. A parsed 40000.75 gives 40000, leaving 0.75
            // after the subtraction, and a negative serial such as -1.25 leaves -0.25.
            timedate = (long) timeValue;
        } catch (Exception e) {
            throw new FunctionException((byte) 2);
        }
        // keep only the fractional (time-of-day) part of the serial number
        timeValue = timeValue - timedate;
        return timeValue;
    }
}
