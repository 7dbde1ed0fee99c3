/*
 * Counts the weekdays from one date serial to another, both ends included, minus the listed
 * holiday dates. get reads both dates and an optional third array argument of holidays, and
 * returns error 5 for any negative value. It calls networkdays with the earlier date first and
 * negates the count when the arguments were reversed. Equal dates return 0 without calling
 * networkdays. networkdays counts whole weeks from the first Sunday on or after the start. It then
 * subtracts each distinct in-range holiday once.
 */
package com.tf.spreadsheet.doc.func.extended.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.statistical.QSORT;

public class NETWORKDAYS extends FFunction
{
	/**
	 * The three tables are indexed by day of week with 0 as Sunday, the ordering the table values
	 * fit. DAY_TO_SUNDAY is the number of days to the next Sunday, NETWORKDAY_TO_SUNDAY counts the
	 * Monday-to-Friday days before it, and NETWORKDAY_OF_REST counts weekdays among the first r
	 * days after a Sunday.
	 */
	private static final int[] NETWORKDAY_TO_SUNDAY = new int[]{0,5,4,3,2,1,0};
	private static final int[] NETWORKDAY_OF_REST = new int[]{0,1,2,3,4,5,5};
	private static final int[] DAY_TO_SUNDAY = new int[]{0,6,5,4,3,2,1};

	private static final int[] paramClasses = { 3, 3, 3 };
	private static final int[] realParamClasses = { 1, 1, 
													3 };

	public NETWORKDAYS() {
		((Function) (Object) this).m_paramDefIndex = 13;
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
            converter.init(sheetIndex, rowIndex, colIndex);
			double start = converter.getDoubleValue(params[0]);
			double end = converter.getDoubleValue(params[1]);
			double[] values = null;
			
			if(params.length == 3) {
			    DoubleArrayParamConverter converted = getExtendedDoubleArrayParamConverter(book);
			    converted.init(sheetIndex, params[2]);
			    values = converted.getDoubleValues();
			}
            boolean is1904Date = book.getOptions().is1904Date();
			
			// Negative dates or holidays are rejected here, before any counting.
			if(start<0 || end<0) {
			        return new CVErr((byte) 5);
			}
			      
			if(values != null) {
			        for(int nIndex = 0; nIndex < values.length; nIndex++) {
			            if(values[nIndex] < 0) {
			                return new CVErr((byte) 5);
			            }
			        }
			}
			
			if(start < end) {
				return new Double(networkdays(is1904Date,start,end,values));
			} else if(start > end) {
				// Reversed arguments are counted from the earlier date to the later one and then
				// negated; for example a later start and earlier end 9 days apart give -8 in the
				// case traced in networkdays.
				return new Double(-networkdays(is1904Date,end,start,values));
			}

			return new Double(0.0);
				
			
		} catch (FunctionException fx) {
			return new CVErr(fx.getErrorType());
		} catch (Throwable t) {
			TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
			return new CVErr((byte) 2);
		}
	}

	private static int networkdays(boolean is1904Date, double start, double end, double[] values) throws FunctionException
	{
		try {
			if(!SerialNumberConverter.isValidNumber(is1904Date,start) || !SerialNumberConverter.isValidNumber(is1904Date,end))
			        throw new FunctionException((byte) 5);

			int dayOfWeeks = SerialNumberConverter.getDayOfWeeks(is1904Date,start);
			// The (int) cast drops any time-of-day fraction from the span.
			int allDays = (int)(end-start);
			int result;
			
			// Example: start on a Wednesday (3) with end 9 days later. The next Sunday is 4 days
			// ahead, result starts at 3, lastDays is 5, weeks is 0, and NETWORKDAY_OF_REST[5] adds
			// 5, giving 8.
			if(allDays>=DAY_TO_SUNDAY[dayOfWeeks])
			{
    			int diffDays = DAY_TO_SUNDAY[dayOfWeeks];
    			double firstDays = start + diffDays;
    			result = NETWORKDAY_TO_SUNDAY[dayOfWeeks];
    			int lastDays = (int)(end-firstDays);
    			int weeks = lastDays/7;
    			result += (weeks*5) + NETWORKDAY_OF_REST[lastDays % 7];
			} else {
			    // The range ends before the next Sunday, and only a start from Monday to Friday
			    // can reach this branch, so every day in it is a weekday.
			    result = allDays + 1;
			}
			
			if(values != null) {
			    values = QSORT.sort(values);
			    // NaN never equals any value, so the first holiday is always processed. After
			    // sorting, duplicates are adjacent and are skipped by comparing with lastValue.
			    double lastValue = Double.NaN;
			    for(int nIndex = 0; nIndex < values.length; nIndex++) {
			        if(lastValue != values[nIndex]) {
		                if(!SerialNumberConverter.isValidNumber(is1904Date, values[nIndex])) 
		                        throw new FunctionException((byte) 5);
		                // A holiday is subtracted only when it lies inside the range and
		                // SerialNumberConverter.isHoliday, called with false, does not flag it.
		                if(values[nIndex]>=start && values[nIndex] <= end 
				            && !SerialNumberConverter.isHoliday(false,values[nIndex]))
			                result--;
			            lastValue = values[nIndex];
			        }
			    }
			}

			return result;
		} catch (Exception e) {
			throw new FunctionException((byte) 5);
		}
	}
}
