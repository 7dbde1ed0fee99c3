/*
 * Resource contents for pt: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for pt.
 */
public class DateFormatZoneData_pt extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GyMdkHmsSEDFwWahKzZ" } };
	}
}
