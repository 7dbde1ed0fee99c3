/*
 * Resource contents for cs: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for cs.
 */
public class DateFormatZoneData_cs extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GuMtkHmsSEDFwWahKzZ" } };
	}
}
