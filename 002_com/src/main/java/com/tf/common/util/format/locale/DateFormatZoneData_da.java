/*
 * Resource contents for da: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for da.
 */
public class DateFormatZoneData_da extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GuMtkHmsSEDFwWahKzZ" } };
	}
}
