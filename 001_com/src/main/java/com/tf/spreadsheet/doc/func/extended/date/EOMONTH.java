/*
 * Returns the serial of the last day of the month that lies a given number of months from a date.
 * get reads the serial through the extended converter, rejects serials above 2958465 with error 5,
 * and truncates the month count. eomonth converts the serial to a Calendar and adds the months. It
 * then sets the day to the month's length from the tables and converts the result back. Exceptions
 * inside eomonth become error 5.
 */
package com.tf.spreadsheet.doc.func.extended.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class EOMONTH extends Function
{
    private static final int[] paramClasses = { 3, 3 };
    private static final int[] realParamClasses = { 1, 1 };

    public EOMONTH() {
        m_paramDefIndex = 1;
        m_paramTypeIndex = 1;
    }


    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
    	return realParamClasses;
    }

    public final int getReturnClass() {
        return 1;
    }
       
    protected final Object get(ABook book, Object[] params,
            int sheetIndex, int pos, int rowIndex, int colIndex, int tableIndex,
            byte currentArrayMode, boolean bArrayMember) {
        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(sheetIndex, rowIndex, colIndex);
            double serialDays = converter.getDoubleValue(params[0]);
            // This bound is checked before the second argument is read, so an oversized date gives
            // error 5 whatever the month count is.
            if (serialDays > 2958465D)
                return new CVErr((byte) 5);
            int monthCount = intValue(converter.getDoubleValue(params[1]));
            boolean is1904Date = book.getOptions().is1904Date();
            return new Double(eomonth(is1904Date, serialDays, monthCount));
        } catch (FunctionException fx) {
            return new CVErr(fx.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }

    private static synchronized double eomonth(boolean is1904Date, 
            double serialDays, int monthCount) throws FunctionException
    {
        try {
            // For a serial of 0, the month count is raised by one and floored at zero; for example
            // -3 becomes 0 and 2 becomes 3.
            if (serialDays == 0)
                monthCount = Math.max(0, monthCount + 1);

            Calendar c = SerialNumberConverter.getCalendarFromSerialNum(is1904Date, serialDays);
            
			// Calendar.add carries into the year and clamps the day of the month, so adding one
			// month to January 31 stays in February.
			c.add(Calendar.MONTH,monthCount);
			
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			
			// Calendar.MONTH is 0-based and indexes the tables directly. The cast requires a
			// GregorianCalendar; any other type throws ClassCastException, which the catch reports
			// as error 5.
			c.set(Calendar.DAY_OF_MONTH,((GregorianCalendar) c).isLeapYear(year)?LEAP_MONTH_LENGTH[month]:MONTH_LENGTH[month]);
			
			return SerialNumberConverter.getSerialNumFromCalendar(is1904Date,c);
        
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }
    }
    
    /**
     * Month lengths are indexed by the 0-based month; the leap-year table differs only in
     * February.
     */
    private static final int[] MONTH_LENGTH = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
	private static final int[] LEAP_MONTH_LENGTH = new int[]{31,29,31,30,31,30,31,31,30,31,30,31};
}
