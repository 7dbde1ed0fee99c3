/*
 * Extracts the second, 0 to 59, from a serial number. get reads the argument as a double and calls
 * second. second checks the serial with isValidNumber, builds a Calendar through
 * SerialNumberConverter under the book's 1904 setting and reads Calendar.SECOND. The int result is
 * returned as a Double, and errors are returned as CVErr values.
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

public class SECOND extends FFunction {
    private static final int[] paramClasses = {
        1
    };
    
    public SECOND() {
        m_paramDefIndex = 0;
        m_paramTypeIndex = 1;
    }
    
    /**
     * The same static array is shared by all instances and returned directly.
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
            
            double serialNum = cvt.getDoubleValue(args[0]);
            ret = new Double(second(is1904, serialNum));
        }catch(FunctionException exc){
            ret = new CVErr(exc.getErrorType());
        }catch(Throwable t){
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
	/**
	 * An invalid serial raises error 5, which passes through because only
	 * SerialNumberConversionException is caught. A conversion failure becomes error 2. The lock is
	 * the SECOND class.
	 */
	private static synchronized double second(boolean is1904, double serialNum) throws FunctionException {
		int second = 0;
		try {
			if (!SerialNumberConverter.isValidNumber(is1904, serialNum))
				throw new FunctionException((byte) 5);
			// Only the seconds field is taken, so 18:59:30 gives 30.
			second = SerialNumberConverter.getCalendarFromSerialNum(is1904,
					serialNum).get(Calendar.SECOND);
		} catch (SerialNumberConversionException e) {
			throw new FunctionException((byte) 2);
		}
		return second;
	}
}
