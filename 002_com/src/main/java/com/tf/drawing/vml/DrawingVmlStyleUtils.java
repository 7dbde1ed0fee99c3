package com.tf.drawing.vml;

import com.tf.base.TFLog;
import com.tf.drawing.Argument;
import com.tf.drawing.MSOColor;
import com.tf.drawing.Range;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.vml.util.WUnit;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * The utility class for converting string value to drawing object value
 * 
 */
public final class DrawingVmlStyleUtils {
	/**
	 * Convert comma separated number string pairs. I.E. 0,0
	 * 
	 * @param val
	 *            the string value
	 * @return the converted Range value
	 */
	public static Range convertRange(String val) {
		// Null input throws NullPointerException, and fewer than two tokens throws
		// ArrayIndexOutOfBoundsException. Tokens after the second are ignored.
		Argument[] arg = convertParams(val, ",");
		return new Range(arg[0], arg[1]);
	}
	
	/**
	 * Convert arguments
	 * 
	 * @param val
	 *            the string value
	 * @param token
	 *            the token
	 * @return the converted arguments, or null if the value is null
	 */
	public static Argument[] convertParams(String val, String token) {
		Argument[] ret = null;

		if (val == null) {
			return ret;
		}
		// StringTokenizer treats each character of token as a separate delimiter and skips empty
		// fields, so "1,,2" gives two Arguments.
		StringTokenizer st = new StringTokenizer(val, token);
		ret = new Argument[st.countTokens()];

		for (int i = 0; i < ret.length; i++) {
			ret[i] = Argument.create(st.nextToken());
		}

		return ret;
	}

	/**
	 * To boolean
	 * 
	 * @param val
	 *            the "t" or "f" string value
	 * @return true if "t" or "true", false otherwise
	 */
	public static boolean convertBoolean(String val) {
		boolean ret = false;
		if (val == null) {
			return ret;
		}
		// Case is ignored. Any other text, including "f", gives false.
		if (val.equalsIgnoreCase("t")) {
			ret = true;
		} else if (val.equalsIgnoreCase("true")) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Convert the value with a unit to the TWIP value. A value without a unit
	 * is parsed as an integer.
	 * 
	 * @param val
	 *            the string value
	 * @return the TWIP value
	 */
	public static int convertTwip(String val) {
		int units = 0;
		if (val != null) {
			int unit = 0;
			// The first entry of UNIT_STR found anywhere in the value wins, so the order of that
			// table matters. Only the text before the unit is parsed as the number.
			for (; unit < WUnit.UNIT_STR.length; unit++) {
				int idx = val.indexOf(WUnit.UNIT_STR[unit]);
				if (idx == -1) {
					continue;
				}
				return (new WUnit(unit, convertFloat(val.substring(0, idx))))
						.getTwipValue();
			}
		}

		// A null value also reaches this point. parseInt then throws, the error is logged and 0 is
		// returned.
		try {
			units = Integer.parseInt(val);
		} catch (Exception ex) {
			TFLog.info(TFLog.Category.DRAWING, ex.getMessage(), ex);
		}
		return units;
	}
	
	/**
	 * Convert array string to int array. i.e. "1,0" -> new int[]{1,0}
	 * 
	 * @param val
	 *            the string value
	 * @return an integer array
	 */
	public static int[] convertIntArray(String val) {
		// Null input yields the one-element array {0}.
		int[] ret = new int[1];
		if (val != null) {
			String[] array = getStringArray(val, ",");
			if (array != null) {
				ret = new int[array.length];
				for (int i = 0; i < ret.length; i++) {
					// Empty fields such as the middle of "1,,2" become 0. A non-numeric field
					// throws NumberFormatException to the caller.
					if (array[i].length() == 0) {
						ret[i] = 0;
					} else {
						ret[i] = Integer.parseInt(array[i]);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Convert the number value
	 * 
	 * @param val
	 *            the string value
	 * @return the number value
	 */
	public static int convertNumber(String val) {
		int ret = 0;

		if (val != null) {
			try {
				// Unparsable text is logged and gives 0.
				ret = Integer.parseInt(val);
			} catch (NumberFormatException ex) {
				TFLog.info(TFLog.Category.DRAWING, ex.getMessage(), ex);
			}
		}
		return ret;
	}

	/**
	 * Convert a string value to a float number returns 0.0 if the value is null
	 * 
	 * @param val
	 *            the string value
	 * @return the converted float number
	 */
	public static float convertFloat(String val) {
		float ret = 0.0f;
		if (val == null) {
			return ret;
		}
		try {
			// Float.parseFloat accepts forms such as "1.5" and "1e3". Anything it rejects is
			// logged and gives 0.0.
			ret = Float.parseFloat(val);
		} catch (NumberFormatException ex) {
			TFLog.info(TFLog.Category.DRAWING, ex.getMessage(), ex);
		}
		return ret;
	}

	/**
	 * Returns a dimension from the form "width,height"
	 * 
	 * @param val
	 *            the string value
	 * @return a dimension value
	 */
	public static Dimension convertDimension(String val) {
		Dimension dimension = null;
		String[] array = getStringArray(val, ",");
		// Exactly two fields are required. Null input or "1,2,3" gives null.
		if (array != null && array.length == 2) {
			dimension = new Dimension(convertNumber(array[0]),
					convertNumber(array[1]));
		}
		return dimension;
	}

	/**
	 * Convert the point string pair, the form "x, y" To Point
	 * 
	 * @param val
	 *            the string value
	 * @return a Point object
	 */
	public static Point convertPoint(String val) {
		Point pt = null;
		String[] array = getStringArray(val, ",");
		if (array != null && array.length == 2) {
			pt = new Point(convertNumber(array[0]), convertNumber(array[1]));
		}
		return pt;
	}

	/**
	 * Convert the point string pair, the form "x, y" or "x" To Point2D.Float
	 * 
	 * @param val
	 *            the string value
	 * @return a Point2D.Float object
	 */
	public static Point2D convertPoint2D(String val) {
		Point2D pt = null;
		String[] array = getStringArray(val, ",");
		// Two fields map to x and y.
		if (array != null && array.length == 2) {
			pt = new Point2D.Float(convertFloat(array[0]), convertFloat(array[1]));
		} else if (array != null && array.length == 1) {
			// A single value is used for both coordinates, so "0.5" gives (0.5, 0.5).
			pt = new Point2D.Float(convertFloat(array[0]), convertFloat(array[0]));
		} else if (val != null && val.length() == 0) {
			pt = new Point2D.Float(0, 0);
		}
		return pt;
	}

	/**
	 * Convert the string pair, the form "x, y" To Point
	 * 
	 * @param val
	 *            the string value
	 * @return a Point object
	 */
	public static Point convertPointTwip(String val) {

		Point pt = null;
		String[] array = getStringArray(val, ",");
		if (array != null && array.length == 2) {
			// Each coordinate may carry its own unit and is converted separately to twips.
			pt = new Point(convertTwip(array[0]), convertTwip(array[1]));
		}
		return pt;
	}

	/**
	 * To MSOColor
	 * 
	 * @param val
	 *            The string value
	 * @return the converted MSOColor
	 */
	public static MSOColor convertColor(String val) {
		MSOColor ret = null;
		try {
			// On a SAXException the color falls back to black.
			ret = ST_ColorType.toDrawingValue(val);
		} catch (SAXException ex) {
			TFLog.info(TFLog.Category.DRAWING, ex.getMessage(), ex);
			ret = com.tf.drawing.MSOColor.BLACK;
		}
		return ret;
	}

	/**
	 * Convert the string by tokens
	 * 
	 * @param val
	 *            the source string
	 * @param token
	 *            the token string
	 * @return a string array
	 */
	public static String[] getStringArray(String val, String token) {
		if (val == null || token == null) {
			return null;
		}
		Vector tokens = new Vector();
		int idx = 0;
		int prev = 0;

		// Unlike StringTokenizer, this split keeps empty fields and treats token as one
		// multi-character separator. For example "a,,b" gives ["a", "", "b"], and "" gives [""].
		// The result therefore always has at least one element.
		while (true) {
			idx = val.indexOf(token, prev);
			if (idx == -1) {
				tokens.addElement(val.substring(prev));
				break;
			}
			tokens.addElement(val.substring(prev, idx));
			prev = idx + token.length();
		}

		String[] ret = new String[tokens.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (String) tokens.get(i);
		}
		return ret;
	}
}
