/*
 * Parses a length string made of a number and an optional unit suffix and converts it to a chosen
 * unit. Each public method fixes the target unit and calls convert. convert strips a recognized
 * suffix, which overrides the caller's default unit, then parses the number and maps both units to
 * integer codes through Unit. It converts from the source unit to twips and then from twips to the
 * target. Pixel results depend on the screen resolution read once when the class loads.
 */
package com.tf.drawing.openxml.vml.im;

import com.tf.common.awt.TFToolkit;

public final class CSS2UnitValue {
	
	/**
	 * The screen resolution; units: dots/inch.
	 * For example: 72, 96
	 */
	private static float SCREEN_RESOLUTION = TFToolkit.getScreenResolution();

	public static float twip(String string, Unit unit) throws NumberFormatException {
		return CSS2UnitValue.convert(string, unit, Unit.twip);
	}
	
	public static float centimeter(String string, Unit unit) throws NumberFormatException {
		return convert(string, unit, Unit.cm);
	}

	public static float point(String string, Unit unit) throws NumberFormatException {
		return convert(string, unit, Unit.pt);
	}

	public static float pixel(String string, Unit unit) throws NumberFormatException {
		return convert(string, unit, Unit.px);
	}
	
	public static float emu(String string, Unit unit) throws NumberFormatException {
		return convert(string, unit, Unit.emu);
	}
	
	/**
	 * String grammar: <NUMBER> <UNIT> e.g. 10pt
	 *
	 * @param string   string to be converted
	 * @param unit     default unit if no unit found in the string
	 * @param toUnit   Unit to convert
	 * @return units converted
	 * @throws NumberFormatException illegal format of string
	 */
	private static float convert(String string, Unit unit, Unit toUnit) throws NumberFormatException {
	    
		// The unit argument applies only when none of the suffixes below matches.
		if (string == null) {
			throw new NumberFormatException();
		}
		
		// Suffixes are matched without regard to case, so "10PT" and "10pt" parse alike.
		String lower = string.toLowerCase();
		
		if(lower.endsWith("mm")) {
			unit = Unit.mm;
			// Rejects a bare suffix such as "pt". An unrecognized suffix like "em" is left in
			// place and makes parseFloat throw.
			if(lower.length() < 3) throw new NumberFormatException();
			string = lower.substring(0, lower.length() - 2);
		} else if(lower.endsWith("cm")) {
			unit = Unit.cm;
			if(lower.length() < 3) throw new NumberFormatException();
			string = lower.substring(0, lower.length() - 2);
		} else if(lower.endsWith("in")) {
			unit = Unit.in;
			if(lower.length() < 3) throw new NumberFormatException();
			string = lower.substring(0, lower.length() - 2);
		} else if(lower.endsWith("pt")) {
			unit = Unit.pt;
			if(lower.length() < 3) throw new NumberFormatException();
			string = lower.substring(0, lower.length() - 2);
		} else if(lower.endsWith("px")) {
			unit = Unit.px;
			if(lower.length() < 3) throw new NumberFormatException();
			string = lower.substring(0, lower.length() - 2);
		} else if(lower.endsWith("pc")) {
			unit = Unit.pc;
			if(lower.length() < 3) throw new NumberFormatException();
			string = lower.substring(0, lower.length() - 2);
		}
		
		// Surrounding spaces are trimmed, so "10 pt" is accepted.
		float value = Float.parseFloat(string.trim());
		int value1 = unit.toHUnitConstant();
		int value2 = toUnit.toHUnitConstant();

		// Equal codes skip all arithmetic and return the parsed number unchanged, for example
		// "5pt" converted to points.
		if(value1 != value2){
			// convert to twips first, then from twips to the target unit
			switch(value1){
				case 0:
					break;
				case 1:
					value = value * 1440;
					break;
				case 2:
					value = value * 20;
					break;
				case 3:
					value = value * 1440 / SCREEN_RESOLUTION;
					break;
				case 4:
					value = value * 240;
					break;
				case 5:
					value = 2400 / value;
					break;
				case 6:
					value = value * 56.7f;
					break;
				case 7:
					value = value * 567;
					break;
				case 8:
					value = value * 0.0451074f;
					break;
				// Divides by 635, so 914400 emu becomes 1440 twips, one inch.
				case 9:
					value = value / 635;
					break;
				default:
					value = 0f;
					break;
			}
			
			switch(value2){
				case 0:
					break;
				case 1:
					// For example, "1in" to cm gives 1440 twips, and 1440/567 is about 2.54.
					value = value / 1440;
					break;
				case 2:
					value = value / 20;
					break;
				case 3:
					value = value / 1440 * SCREEN_RESOLUTION;
					break;
				case 4:
					value = value / 240;
					break;
				case 5:
					value = 2400 / value;
					break;
				case 6:
					value = value / 56.7f;
					break;
				case 7:
					value = value /567;
					break;
				case 8:
					value = value * 22.169312f;
					break;
				case 9:
					value = value * 635;
					break;
				default:
					value = 0f;
					break;
			}
		}
		
		return value;
	}
	
	/**
	 * Enumeration using the "Enum Constant Specific Class Bodies" feature. 
	 * Each enumeration constant defines its own constant specific methods. 
	 */
	public enum Unit {
		/**
		 * Each constant's code selects the matching case in both switches of convert, so a new
		 * code must be added there as well or the default case makes the result 0.
		 */
		mm {
			int toHUnitConstant() {
				return 6;
			}
		},
		cm {
			int toHUnitConstant() {
				return 7;
			}
		},
		in {
			int toHUnitConstant() {
				return 1;
			}
		},
		pt {
			int toHUnitConstant() {
				return 2;
			}
		},
		px {
			int toHUnitConstant() {
				return 3;
			}
		},
		pc {
			int toHUnitConstant() {
				return 4;
			}
		},
		emu {
			int toHUnitConstant() {
				return 9;
			}
		},
		twip{
			int toHUnitConstant() {
				return 0;
			}
		};		
		
		/**
		 * Return a HUnit constant for HUnitUtil
		 * @return HUnit constant
		 */
		abstract int toHUnitConstant();

	}
}
