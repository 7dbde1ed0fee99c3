/*
 * Packs dates into and out of a 32-bit dttm: minute in bits 0-5, hour 6-10, day 11-15, month
 * 16-19, year since 1900 in 20-28, weekday in 29-31.
 */
package com.tf.write.filter.rtf.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DTTMUtil {
	
	/**
	 * The trailing Z is matched literally, so text is read in the default time zone.
	 */
	private static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH':'mm':'ss'Z'");
	
	/**
	 * Parse the dttm into Date object
	 */
	public static Date parseDTTM(int dttm) {

		int minute	= (dttm >>> 0)	& 0x3f;
		int hour	= (dttm >>> 6)	& 0x1f;
		int day		= (dttm >>> 11)	& 0x1f;
		int month	= (dttm >>> 16)	& 0xf;
		
		// the weekday in bits 29-31 is ignored
		int year	= (dttm >>> 20)	& 0x1ff;
		
		// Date's deprecated constructor takes years since 1900 and a zero-based month, hence month
		// - 1.
		Date date = new Date(year, month - 1, day, hour, minute);
		
		return date;
	}
	
	private static Date parseDate(String parseString) {
		Date date = null;
		
		try {
			date = DATE_FORMAT.parse(parseString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date;
	}
	
	/**
	 * Transform the Date add the value to dttm
	 * 
	 * @param parseString (exam: 2012-11-22T15:27:00Z)
	 */
	public static int toDTTM(String parseString) {
		int minute, hour, day, month, year, wday, dttm = 0;
		
		Date transformDate = parseDate(parseString);

		minute = transformDate.getMinutes();
		hour = transformDate.getHours();
		day = transformDate.getDate();
		month = transformDate.getMonth() + 1;
		year = transformDate.getYear();
		wday = transformDate.getDay();

		// E.g. 2012-11-22T15:27:00Z gives minute 27, hour 15, day 22, month 11, year 112 and
		// weekday 4 (Thursday).
		dttm = dttm | minute | (hour << 6) | (day << 11) | (month << 16)
				| (year << 20) | (wday << 29);

		return dttm;
	}
}
