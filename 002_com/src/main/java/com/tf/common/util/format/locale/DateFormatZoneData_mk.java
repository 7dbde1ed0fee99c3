/*
 * Resource contents for mk: a single localPatternChars entry holding its pattern-letter string.
 */
package com.tf.common.util.format.locale;

/**
 * ResourceBundle class for mk.
 */
public class DateFormatZoneData_mk extends DateFormatZoneData {
	@Override
	public final Object[][] getContents() {
		return new Object[][] { { "localPatternChars", "GuMtkHmsSEDFwWahKzZ" } };
	}
}
