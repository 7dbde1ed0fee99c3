/*
 * Resource contents for fi: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for fi.
 */
public class DateFormatZoneData_fi extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GanjkHmsSEDFwWxhKzZ" } };
	}
}
