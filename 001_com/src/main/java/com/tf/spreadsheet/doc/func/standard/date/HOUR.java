/*
 * Extracts the hour of the day, 0 to 23 from Calendar.HOUR_OF_DAY, from a serial number. The
 * number is read as a double and turned into a Calendar by SerialNumberConverter under the book's
 * 1904 setting. get wraps the result in a Double and passes FunctionException error types through.
 * Other failures are logged as error 2.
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

public class HOUR extends FFunction {
    private static final int[] paramClasses = {
        1
    };
    
    public HOUR() {
        m_paramDefIndex = 0;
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
            
            double serialNum = cvt.getDoubleValue(args[0]);
            boolean is1904 = book.getOptions().is1904Date();
            ret = new Double(hour(is1904, serialNum));
        }catch(FunctionException exc){
            ret = new CVErr(exc.getErrorType());
        }catch(Throwable t){
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
	/**
	 * There are two failure codes. A serial that fails isValidNumber raises error 5, and that
	 * FunctionException is not caught below, because the catch handles only
	 * SerialNumberConversionException. A failed calendar conversion raises error 2. The lock is
	 * the HOUR class.
	 */
	private static synchronized double hour(boolean is1904, double serialNum) throws FunctionException {
		int hour = 0;
		try {
			if (!SerialNumberConverter.isValidNumber(is1904, serialNum))
				throw new FunctionException((byte) 5);
			// Only the hour field is read, so minutes and seconds are ignored: a time of 18:59
			// gives 18.
			hour = SerialNumberConverter.getCalendarFromSerialNum(is1904,
					serialNum).get(Calendar.HOUR_OF_DAY);
		} catch (SerialNumberConversionException e) {
			throw new FunctionException((byte) 2);
		}
		return hour;
	}
}
