package com.tf.gdata.data;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A time stamp of a feed (RFC 3339, e.g. 2010-05-03T09:15:30.123Z or
 * 2010-05-03T18:15:30+09:00, or a date alone).
 */
public final class DateTime {

	private static final Pattern DATE_TIME = Pattern.compile("(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)"
			+ "([Tt](\\d\\d):(\\d\\d):(\\d\\d)(\\.\\d+)?)?" + "([Zz]|([+-])(\\d\\d):(\\d\\d))?");

	/** milliseconds since 1970-01-01 UTC */
	private final long value;

	/** the offset of the written time from UTC, in minutes, or null for UTC */
	private final Integer tzShift;

	public DateTime(long value, Integer tzShift) {
		this.value = value;
		this.tzShift = tzShift;
	}

	public long getValue() {
		return value;
	}

	public Integer getTzShift() {
		return tzShift;
	}

	/**
	 * @throws NumberFormatException
	 *             if the text is not a time stamp
	 */
	public static DateTime parseDateTime(String str) throws NumberFormatException {
		Matcher m = DATE_TIME.matcher(str.trim());
		if (!m.matches()) {
			throw new NumberFormatException("Invalid date/time format: " + str);
		}
		GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
		if (m.group(4) != null) {
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(5)));
			cal.set(Calendar.MINUTE, Integer.parseInt(m.group(6)));
			cal.set(Calendar.SECOND, Integer.parseInt(m.group(7)));
			if (m.group(8) != null) {
				String fraction = (m.group(8).substring(1) + "000").substring(0, 3);
				cal.set(Calendar.MILLISECOND, Integer.parseInt(fraction));
			}
		}
		long millis = cal.getTimeInMillis();
		Integer shift = null;
		if (m.group(10) != null) {
			int minutes = Integer.parseInt(m.group(11)) * 60 + Integer.parseInt(m.group(12));
			if (m.group(10).equals("-")) {
				minutes = -minutes;
			}
			millis -= minutes * 60000L;
			shift = Integer.valueOf(minutes);
		}
		return new DateTime(millis, shift);
	}
}
