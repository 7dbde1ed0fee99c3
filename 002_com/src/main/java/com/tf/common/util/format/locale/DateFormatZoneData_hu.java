/*
 * Resource contents for hu: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for hu.
 */
public class DateFormatZoneData_hu extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GanjkHmsSEDFwWxhKzZ" } };
	}
}
