/*
 * Resource contents for no: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for no.
 */
public class DateFormatZoneData_no extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GyMdkHmsSEDFwWahKzZ" } };
	}
}
