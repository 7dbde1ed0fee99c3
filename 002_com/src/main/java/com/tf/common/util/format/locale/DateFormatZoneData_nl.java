/*
 * Resource contents for nl: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for nl.
 */
public class DateFormatZoneData_nl extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GyMdkHmsSEDFwWahKzZ" } };
	}
}
