/*
 * Resource contents for ro: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for ro.
 */
public class DateFormatZoneData_ro extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GanjkHmsSEDFwWxhKzZ" } };
	}
}
