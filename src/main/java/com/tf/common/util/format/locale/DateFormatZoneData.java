package com.tf.common.util.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Root of the date format locale data: the letters of the date patterns (the subclasses
 * give the letters of their languages at the same positions).
 */
public class DateFormatZoneData extends TFListResourceBundle {

	@Override
	public Object[][] getContents() {
		// Each letter's position stands for its field. Subclasses must give 19 letters in this
		// same order.
		return new Object[][] { { "localPatternChars", "GyMdkHmsSEDFwWahKzZ" } };
	}
}
