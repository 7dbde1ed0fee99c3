/*
 * Shifts a date serial by a whole number of months. get reads the start serial and the month
 * count, truncated by intValue, through the extended converter initialised with the cell position.
 * edate decodes the serial into year, month and day with SerialNumberConverter, moves the month
 * and carries into the year, and clamps the day to the target month's length. It then re-encodes
 * the date. Any exception inside edate becomes error 5.
 */
package com.tf.spreadsheet.doc.func.extended.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class EDATE extends FFunction
{    
	private static final int[] paramClasses = { 3, 3 };
	private static final int[] realParamClasses = { 1, 1 };

	public EDATE() {
		((Function) (Object) this).m_paramDefIndex = 1;
		((Function) (Object) this).m_paramTypeIndex = 1;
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

	protected final Object get(ABook book, Object[] params, int sheetIndex, int pos,
						 int rowIndex, int colIndex, int tableIndex,
						 byte currentArrayMode, boolean bArrayMember) {

		try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init(sheetIndex, rowIndex, colIndex, 4194304, 0);
			double start = converter.getDoubleValue(params[0]);
			int months = intValue(converter.getDoubleValue(params[1]));
            boolean is1904Date = book.getOptions().is1904Date();

			return new Double(edate(is1904Date, start, months));
		} catch (FunctionException fx) {
			return new CVErr(fx.getErrorType());
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			return new CVErr((byte) 2);
		}
	}

	private static double edate(boolean is1904Date, double start, int months) throws FunctionException
	{
		try {
			int[] record = SerialNumberConverter.decodeDate(is1904Date, start);

			// The code reads year, month and day from record indices 1 to 3, and the arithmetic
			// below treats the month as 1-based.
			int year = record[1];
			int month = record[2];
			int day = record[3];

			boolean isLastDay = false;
			
			if(months >= 0) 
			{
				// The forward shift works on a 0-based month; for example month 11 plus 3 months
				// gives 13, which adds 1 to the year, and 13%12+1 gives 2.
				month += months - 1;
				year += month/12;
				month = month%12+1;
				
				// A decoded day of 0 steps the month back by one and sets isLastDay, so the result
				// uses that month's maximum day.
				if(day == 0)
				{
					isLastDay = true;
					--month;
				}
			} 
			else 
			{
				// Java division truncates toward zero, so a month of zero or below is corrected
				// afterwards. For example, month 2 minus 14 months gives -12, which moves the year
				// back 1 and leaves month 0; the correction then moves the year back again and
				// gives month 12.
				month += months;
				year += month/12;
				month = month%12;
				if(month<=0)
				{
					--year;
					month+=12;
				}
			}
			
			// Days from 28 upward are clamped to the target month's length, and landing on that
			// length marks the last day; for example day 31 moved into a 30-day month becomes 30.
			if(day>=28) 
			{
				day = Math.min(day,SerialNumberConverter.getMaximumDaysOfMonth(year,month,is1904Date));
				if(SerialNumberConverter.getMaximumDaysOfMonth(year,month,is1904Date) == day)
					isLastDay = true;
			}
				
			
			return SerialNumberConverter.encodeDate(is1904Date, year, month, 
				isLastDay?SerialNumberConverter.getMaximumDaysOfMonth(year,month,is1904Date):day);
		} catch (Exception e) {
			// Failures from decoding, the month-length lookup or encoding are all reported as
			// error 5.
			throw new FunctionException((byte) 5);
		}
	}
}
