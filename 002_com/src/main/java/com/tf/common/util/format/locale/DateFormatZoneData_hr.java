/*
 * Resource contents for hr: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for hr.
 */
public class DateFormatZoneData_hr extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GanjkHmsSEDFwWxhKzZ" } };
	}
}
