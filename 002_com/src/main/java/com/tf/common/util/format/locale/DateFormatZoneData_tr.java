/*
 * Resource contents for tr: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for tr.
 */
public class DateFormatZoneData_tr extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GanjkHmsSEDFwWxhKzZ" } };
	}
}
