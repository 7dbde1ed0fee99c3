/*
 * Parses a VML number string into a double, scaling 'f'-suffixed values by 1/65536 and percentages
 * by 1/100, and reports null or unparsable input as SAXException.
 */
package com.tf.drawing.openxml.vml.im.types;

import org.xml.sax.SAXException;

/**
 * ST_Double Simple Type.<br>
 */

public final class ST_Double {

	public static double toDouble(String  value) throws SAXException {

		if (value == null) {
			throw new SAXException("value not specified");
		}
		try {
			// "f" suffix: fixed-point value in 1/65536 units
			if (value.endsWith("f") || value.endsWith("F")) {
				// Double.parseDouble accepts a trailing f or F as a float suffix, so "65536f"
				// parses to 65536.0 and returns 1.0.
				return Double.parseDouble(value) / 65536.0;
			}
			if (value.endsWith("%")) {
				// Only the text before the last '%' is parsed: "50%" gives 0.5.
				return Double.parseDouble(value.substring(0, value.lastIndexOf('%'))) / 100.0;
			}
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new SAXException(e.getMessage(), e);
		}

	}
}
