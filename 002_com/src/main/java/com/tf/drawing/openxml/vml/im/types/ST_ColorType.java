/*
 * Converts a VML color string into an MSOColor by trying three forms in turn: a named color, a '#'
 * hex value, and a color function such as "fill darken(120)" packed into an int code. Input is
 * trimmed and lowercased first, and trailing text after a recognised name or hex run is ignored. A
 * string matching none of the forms, or null input, gives null. The nested NamedColor enum maps
 * the sixteen names to shared MSOColor instances.
 */
package com.tf.drawing.openxml.vml.im.types;

import com.tf.common.openxml.types.SimpleType;
import com.tf.drawing.MSOColor;

import java.awt.Color;

import org.xml.sax.SAXException;

/**
 * ST_ColorType Simple Type.<br>
 */

public final class ST_ColorType { 
	public  static MSOColor toDrawingValue(String value) throws SAXException {
		if (value == null) {
			return null;
		}
		value = value.trim().toLowerCase();

		// color-name
		if (value.matches("(black|silver|gray|white|maroon|red|purple|fuchsia|green|lime|olive|yellow|navy|blue|teal|aqua)(\\W+.*)?")) {
			// Copies the leading run of word characters, so "red [3]" becomes "red"; the regex
			// ensures the name ends at a non-word character or at the end.
			StringBuffer sb = new StringBuffer(value.length());
			for (int i = 0; i < value.length(); ++i) {
				
				char c = value.charAt(i);
				if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_')) {
					break;
				}
				sb.append(value.charAt(i));
			}
			// An unmatched name falls back to not_named, whose value is null.
			return NamedColor.constant(sb.toString()).toDrawingValue();
		}

		// sRGB-value   
		if (value.matches("#[a-fA-F0-9]{1,6}?([^a-fA-F0-9]+.*)?")) {
			// The regex allows one to six hex digits, then optional text starting with a non-hex
			// character; the loop keeps just the leading digits.
			value = value.substring("#".length());
			
			StringBuffer sb = new StringBuffer(value.length() - "#".length());
			
			for (int i = 0; i < value.length(); ++i) {
				
				char c = value.charAt(i);
				if (!((c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F') || (c >= '0' && c <= '9'))) {
					break;
				}
				sb.append(value.charAt(i));
			}
			// Three or fewer digits are doubled, so "#f0a" becomes ff00aa and "#f" becomes ff
			// (0x0000ff). Four or five digits are parsed as they are: "#1234" gives 0x001234.
			value = normalizeHex(sb.toString());
			
			int rgb = Integer.parseInt(value, 16);
			// Color(int) takes the low 24 bits as RGB with full alpha.
			return new MSOColor(new Color(rgb));
		}

		// color-function    
		if (value.matches("(fill|lineorfill|shadow|line)\\s+(darken|lighten|add|subtract)\\s*\\x28\\s*\\d+\\s*\\x29")) {
			
			// The first word picks the source color and the rest holds name(number); the regex
			// allows spaces around the brackets.
			String whichVmlCol = value.split("\\s")[0];
			String run = value.substring(whichVmlCol.length()).trim();
			
			// parse color_function
			int lp = run.indexOf('(');
			int rp = run.indexOf(')');
			String funcname = run.substring(0, lp).trim();
			String sval = run.substring(lp + 1, rp).trim();

			int func_code = 0;
			// The input is already lowercase, which is why equalsIgnoreCase is needed for
			// "lineOrFill" to match.
			if (whichVmlCol.equalsIgnoreCase("fill")) {
				func_code |= 0xF0;
			} else if (whichVmlCol.equalsIgnoreCase("lineOrFill")) {
				func_code |= 0xF1;
			} else if (whichVmlCol.equalsIgnoreCase("shadow")) {
				func_code |= 0xF3;
			} else if (whichVmlCol.equalsIgnoreCase("line")) {
				func_code |= 0xF2;
			} else {
				func_code = -1;
			}
			
			// Moves the source code (0xF0 to 0xF3) into bits 24-31 before the lower fields are
			// ORed in.
			func_code <<= 24;
			
			// color-function-name = 
			// "darken" / "lighten" / "add" / "subtract"
			if (funcname.equalsIgnoreCase("darken")) {
				func_code |= 0x100;
			} else if (funcname.equalsIgnoreCase("lighten")) {
				func_code |= 0x200;
			} else if (funcname.equalsIgnoreCase("add")) {
				func_code |= 0x300;
			} else if (funcname.equalsIgnoreCase("subtract")) {
				func_code |= 0x400;
			}

			// The number lands in bits 16 and up and the function code in bits 8-11. Example:
			// "fill darken(120)" gives 0xF0000000 | 0x100 | (120 << 16) = 0xF0780100. A digit run
			// too long for an int makes parseInt throw NumberFormatException, which is not
			// wrapped.
			func_code |= (Integer.parseInt(sval) << 16);
			return new MSOColor(func_code);
		}

		return null;
	}

	/**
	 * Doubles each digit of a one- to three-digit value, CSS shorthand style; longer values come
	 * back unchanged.
	 */
	private static String normalizeHex(String value) {
		if (value.length() <= 3) {
			StringBuffer normalizedValue = new StringBuffer(6);
			for (int i = 0; i < value.length(); i++) {
				normalizedValue.append("" + value.charAt(i) + value.charAt(i));
			}
			value = normalizedValue.toString();
		}
		
		return value;
	}

	/**
	 * Each constant returns one of the shared MSOColor instances below; not_named is the lookup
	 * fallback and yields null.
	 */
	enum NamedColor {
		not_named {
			public final MSOColor toDrawingValue() {
				return null;
			}
		}, 
		black {
			public final MSOColor toDrawingValue() {
				return mso_black;
			}
		}, 
		silver {
			public final MSOColor toDrawingValue() {
				return mso_silver;
			}
		}, 
		gray {
			public final MSOColor toDrawingValue() {
				return mso_gray;
			}
		}, 
		white {
			public final MSOColor toDrawingValue() {
				return mso_white;
			}
		}, 
		maroon {
			public final MSOColor toDrawingValue() {
				return mso_maroon;
			}
		}, 
		red {
			public final MSOColor toDrawingValue() {
				return mso_red;
			}
		}, 
		purple {
			public final MSOColor toDrawingValue() {
				return mso_purple;
			}
		}, 
		fuchsia {
			public final MSOColor toDrawingValue() {
				return mso_fuchsia;
			}
		}, 
		green {
			public final MSOColor toDrawingValue() {
				return mso_green;
			}
		}, 
		lime {
			public final MSOColor toDrawingValue() {
				return mso_lime;
			}
		}, 
		olive {
			public final MSOColor toDrawingValue() {
				return mso_olive;
			}
		}, 
		yellow {
			public final MSOColor toDrawingValue() {
				return mso_yellow;
			}
		}, 
		navy {
			public final MSOColor toDrawingValue() {
				return mso_navy;
			}
		}, 
		blue {
			public final MSOColor toDrawingValue() {
				return mso_blue;
			}
		}, 
		teal {
			public final MSOColor toDrawingValue() {
				return mso_teal;
			}
		}, 
		aqua {
			public final MSOColor toDrawingValue() {
				return mso_aqua;
			}
		};

		static final MSOColor mso_black   =                      MSOColor.BLACK ;
		/**
		 * Names use an AWT constant where one fits: silver is lightGray (192,192,192), lime is
		 * Color.green (0,255,0), fuchsia is magenta and aqua is cyan. The rest use explicit RGB
		 * values.
		 */
		static final MSOColor mso_silver  = new MSOColor(Color.lightGray)       ;
		static final MSOColor mso_gray    = new MSOColor(Color.gray)            ;
		static final MSOColor mso_white   =                      MSOColor.WHITE ;

		static final MSOColor mso_maroon  = new MSOColor(new Color(0x800000))   ;
		static final MSOColor mso_red     = new MSOColor(Color.red)             ;
		static final MSOColor mso_purple  = new MSOColor(new Color(0x800080))   ;
		static final MSOColor mso_fuchsia = new MSOColor(Color.magenta)         ;

		static final MSOColor mso_green   = new MSOColor(new Color(0x008000))   ;
		static final MSOColor mso_lime    = new MSOColor(Color.green)           ;
		static final MSOColor mso_olive   = new MSOColor(new Color(0x808000))   ;
		static final MSOColor mso_yellow  = new MSOColor(Color.yellow)          ;

		static final MSOColor mso_navy    = new MSOColor(new Color(0x000080))   ;
		static final MSOColor mso_blue    = new MSOColor(Color.blue)            ;
		static final MSOColor mso_teal    = new MSOColor(new Color(0x008080))   ;
		static final MSOColor mso_aqua    = new MSOColor(Color.cyan)            ;

		abstract MSOColor toDrawingValue()     ;

		/**
		 * Lowercases the name and lets SimpleType.valueOf look it up, passing not_named as the
		 * fallback.
		 */
		static NamedColor constant(String value) throws SAXException  {
			value = (value != null)?value.toLowerCase():value;
			return SimpleType.valueOf(NamedColor.class, value, not_named);
		}
	};

}
