/*
 * Resource contents for pl: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for pl.
 */
public class DateFormatZoneData_pl extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GyMdkHmsSEDFwWahKzZ" } };
	}
}
