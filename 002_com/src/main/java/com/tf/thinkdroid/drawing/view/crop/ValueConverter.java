/*
 * Converts a float between unit codes by first turning it into twips, the unit of code 0, and then
 * turning the twip value into the target code. Code 3 depends on the screen resolution, which is
 * read once when the class loads.
 */
package com.tf.thinkdroid.drawing.view.crop;

import com.tf.common.awt.TFToolkit;

public final class ValueConverter {
	private static float SCREEN_RESOLUTION = TFToolkit.getScreenResolution();

	public static float convert(int fromType, float value, int toType) {
		float result;

		// Equal codes return the value untouched, even for codes that neither switch knows.
		if (fromType == toType) {
			return value;
		}

		/*
		 * first, convert to twip.
		 */
		switch (fromType) {
		case 0:
			result = value;
			break;
		case 1:
			result = value * 1440.0f;
			break;
		case 2:
			result = value * 20.0f;
			break;
		case 3:
			result = value * 1440.0f / SCREEN_RESOLUTION;
			break;
		case 4:
			result = value * 240.0f;
			break;
		case 5:
			// Code 5 is a reciprocal, so a value of 0 gives infinity; the second switch inverts
			// the same way.
			result = 2400.0f / value;
			break;
		case 6:
			result = value * 56.7f;
			break;
		case 7:
			result = 567.0f * value;
			break;
		case 8:
			result = 0.0451074f * value;
			break;
		case 9:
			result = value / 635.0f;
			break;
		case 10:
			// Code 10 exists only as a source. As a target it falls to the default and yields 0.
			result = 15.0f * value;
			break;
		default:
			// An unknown source code gives 0 before the second conversion.
			result = 0;
			break;
		}

		/*
		 * then, convert to the given unit
		 */
		switch (toType) {
		case 0:
			break;
		case 1:
			result = result / 1440.0f;
			break;
		case 2:
			result = result / 20.0f;
			break;
		case 3:
			// With a screen resolution of 160, converting 1440 twips to code 3 gives 160.
			result = result / 1440.0f * SCREEN_RESOLUTION;
			break;
		case 4:
			result = result / 240.0f;
			break;
		case 5:
			result = 2400.0f / result;
			break;
		case 6:
			result = result / 56.7f;
			break;
		case 7:
			result = result / 567.0f;
			break;
		case 8:
			result = result * 22.169312f;
			break;
		case 9:
			result = result * 635.0f;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

}
