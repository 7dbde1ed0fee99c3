/*
 * Day-count helpers for bases 0 to 4. getDaysPerYear gives the year length a basis uses, and
 * getInterval gives the day count between two serial dates. Both reject a second date that is not
 * after the first with error code 5.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.date.DAYS360;

import java.util.GregorianCalendar;

/**
 * Date연산을 제공하는 유틸리티
 */
public final class DateUtil {

	public static double getDaysPerYear( boolean is1904System,double date1, double date2, 
									int basis ) throws FunctionException {
		double days = 0.0;
		try {
			if ( date2 <= date1 )
				throw new FunctionException( (byte) 5 );
			if ( basis == 0 || basis == 2 || basis == 4 )
				days = 360;
			else if ( basis == 1 ){
				
				// Basis 1 takes leap status from the year of date1 only; if the serial number
				// cannot be converted, days stays 0 and 0 is returned.
				GregorianCalendar gc = (GregorianCalendar)SerialNumberConverter.getCalendarFromSerialNum(is1904System, date1);
				days = gc.isLeapYear(gc.get(GregorianCalendar.YEAR)) ? 366 : 365;
			} else if ( basis == 3 )
				days = 365;
			else
				throw new FunctionException( (byte) 5 );

		} catch ( SerialNumberConversionException e ) {
						
		}
		return days;
	}


	public static int getInterval( boolean is1904System, double date1, double date2,
			int basis ) throws FunctionException {
		
		if ( date2 - date1 <= 0 || ( basis < 0 || basis > 4 ) )
			throw new FunctionException( (byte) 5 );

		int res = 0;
		// Bases 1 to 3 use the plain difference truncated to int (10.5 to 40 gives 29); bases 0
		// and 4 use DAYS360, with the flag true only for basis 4.
		if ( basis > 0 && basis <= 3 )
			res = (int)(date2 - date1);
		else
			res = (int) DAYS360.days360( is1904System, date1, date2, basis==4);  
		return res;
	}
}
