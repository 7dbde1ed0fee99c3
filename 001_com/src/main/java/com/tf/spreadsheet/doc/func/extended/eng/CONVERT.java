/*
 * Converts a number from one measurement unit to another unit in the same group, such as feet to
 * inches or Celsius to Kelvin. convert finds the source unit's group and position in
 * UNIT_STR_TABLE, allowing a one-letter metric prefix where findPrefixIndex accepts it, and then
 * looks up the target unit within that same group. Non-temperature units are scaled through the
 * parallel factor and prefix tables, while the temperature group goes to convertDegree. An unknown
 * unit or a unit from a different group raises error 6, which get turns into a CVErr.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class CONVERT extends Function {                
	/**
	 * Each row holds one group of units that can be converted into one another, and the row index
	 * is the group number used by convert. Row 8 holds the temperature units C, F and K, in that
	 * order.
	 */
	private static final String[][] UNIT_STR_TABLE = new String[][] {
			new String[] { "g", "sg", "lbm", "u", "ozm" },
			new String[] { "m", "mi", "mm", "Nmi", "in", "ft", "yd", "ang", "Pica" },
			new String[] { "yr", "day", "hr", "mn", "sec" },
			new String[] { "Pa", "atm", "mmHg" },
			new String[] { "N", "dyn", "lbf" },
			new String[] { "J", "e", "c", "cal", "eV", "HPh", "Wh", "flb", "BTU" },
			new String[] { "HP", "W" },
			new String[] { "T", "ga" },
			new String[] { "C", "F", "K" },
			new String[] { "tsp", "tbs", "oz", "cup", "pt", "uk_pt", "qt", "gal", "l" }
		};
	
	/**
	 * Each row matches the row of UNIT_STR_TABLE with the same index, and each entry gives the
	 * unit's size in the group's unit with factor 1; for example, "ft" is 0.3048 "m". The
	 * temperature row is empty because temperatures go through convertDegree instead.
	 */
	private static final double[][] UNIT_FACTOR_TABLE = new double[][] {
			new double[] { 1.00000000000000e-03, 14.5938424189287, 0.453592309748811, 1.66100000000000e-27, 0.0283495152079732 },
			new double[] { 1.00000000000000, 1609.344, 1.00000000000000e-03, 1852.00000000000, 2.54000000000000e-02, 3.04800000000000e-01, 9.14400000300000e-01, 1.00000000000000e-10, 3.52777777777800e-04 },
			new double[] { 3.15576000000000e+07, 86400.0000000000, 3600.00000000000, 60.0000000000000, 1.00000000000000 },
			new double[] { 1.00000000000000, 101324.996583000, 133.322363925000 },
			new double[] { 1.00000000000000, 1.00000000000000e-05, 4.44822200000000 },
			new double[] { 1.00000000000000, 1.00000048100000e-07, 4.18399101363672, 4.18679484613929, 1.60219000147000e-19, 2.68451741316170e+06, 3.59999820554720e+03, 0.0421400003236424, 1055.05813786749 },
			new double[] { 745.701000000000, 1.00000000000000 },
			new double[] { 1.00000000000000, 1.00000000000000e-04 },
			new double[] {  },
			new double[] { 0.00492999408400710, 0.0147899822520213, 0.0295799645040426, 0.236639716032341, 0.473279432064682, 0.568260698087162, 0.946558864129363, 3.78623545651745, 1.00000000000000 }
		};
	
	/**
	 * The position of a letter here, plus one, is its index in PREFIX_VALUE_TABLE; for example,
	 * 'k' at position 5 maps to 1e+3.
	 */
	private static final char[] PREFIX_SYMBOL_TABLE = new char[] {
			'E', 'P', 'T', 'G', 'M', 'k', 'h', 'e',
			'd', 'c', 'm', 'u', 'n', 'p', 'f', 'a'
		};
	
	/**
	 * A prefix letter is accepted only in front of one of these unit names; for example, "km" is
	 * rejected because "m" is absent.
	 */
	private static final String[] UNIT_PREFIX_STR_TABLE = new String[] {
			"g", "u", "m", "ang", "sec", "Pa", "atm", "mmHg", "N", "dyn", 
			"J", "e", "c", "cal", "eV", "Wh", "W", "T", "ga", "K", "l"
		};
	
	// index 0 means "no prefix"; prefix i of PREFIX_SYMBOL_TABLE maps to index i + 1
	private static final double[] PREFIX_VALUE_TABLE = new double[] {
			1., 1e+18, 1e+15, 1e+12, 1e+9, 1e+6, 1e+3, 1e+2, 10., 0.1, 0.01,
			0.001, 0.000001, 0.000000001, 0.000000000001, 0.000000000000001,
			0.000000000000000001d
		};
	
	private static final int[] paramClasses = { 3, 3, 3 };
	private static final int[] realParamClasses = { 
		1,
		1,
		1,
	};
	
	public CONVERT() {
		this.m_paramDefIndex = 66;
		this.m_paramTypeIndex = 1;
	}
	
	public final int[] getParamClasses() {
		return CONVERT.paramClasses;
	}
	
	public final int[] getRealParamClasses() {
		return CONVERT.realParamClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}
	
	protected final Object get(
	ABook abook,
	Object objA[],
	int i,
	int j,
	int k,
	int l,
	int i1,
	byte byte0,
	boolean flag)
	{
		Object result;
		
		try {
			DoubleParamConverter cvt = getExtendedDoubleParamConverter(abook);
			cvt.init(i, j, k, 0, 0);
			double original_value = cvt.getDoubleValue(objA[0]);
			
			StringParamConverter cvt_sr = getExtendedStringParamConverter(abook);
			cvt_sr.init(i, j, k, 1024, 0);
			String from_unit = cvt_sr.getStringValue(objA[1]);
			String to_unit = cvt_sr.getStringValue(objA[2]);
			result = new Double( convert(original_value, from_unit, to_unit) );	
		} catch (FunctionException fe) {
			result = new CVErr( fe.getErrorType() );
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr( (byte) 2 );
		}
		return result;
	}
	
	private static synchronized double convert(double originalValue, String fromUnit, String toUnit) throws FunctionException
	{
		int from_type;
		int from_sub_type = -1;		
		int to_sub_type = -1;
		
		int prefix_from = -1;
		int prefix_to = -1;
		
		// find the unit group and the unit of the source, optionally with a metric prefix
outer:	
		for(from_type = 0; from_type < UNIT_STR_TABLE.length; from_type++) {
			// A unit matches either exactly (found at position 0 with the same length) or after
			// exactly one prefix letter (found at position 1 with the input one character longer).
			// Because of indexOf, only the first occurrence in the input is checked, and the first
			// matching group and unit in table order wins.
			for (int i = 0; i < UNIT_STR_TABLE[from_type].length; i++) {
				int index = fromUnit.indexOf(UNIT_STR_TABLE[from_type][i]);
				
				if( index == 0 && UNIT_STR_TABLE[from_type][i].length() == fromUnit.length()) {
					from_sub_type = i;
					break outer;
				} else if( index == 1 ) {
					if( UNIT_STR_TABLE[from_type][i].length() == fromUnit.length() -1 ) {
						
						prefix_from = findPrefixIndex(fromUnit);
						if(prefix_from != -1) {
							from_sub_type = i;
							break outer;
						}
					}
				}
			}
		}
		
		// The loop runs past the last group only when nothing matched, so this reports an unknown
		// source unit.
		if( from_type == UNIT_STR_TABLE.length )
			throw new FunctionException( (byte) 6 );
		
		// the target unit must belong to the same group
		for (to_sub_type = 0; to_sub_type < UNIT_STR_TABLE[from_type].length; to_sub_type ++) {
			// The target is looked up only among units of the source's group, using the same
			// exact-or-prefixed rule.
			int index = toUnit.indexOf(UNIT_STR_TABLE[from_type][to_sub_type]);
			if( index == 0 && UNIT_STR_TABLE[from_type][to_sub_type].length() == toUnit.length() ) {
				break;
			} else if( index == 1 ) {
				if( UNIT_STR_TABLE[from_type][to_sub_type].length() == toUnit.length() -1 ) {
					prefix_to = findPrefixIndex(toUnit);
					if(prefix_to != -1)
						break;
				}
			}
		}
		
		if( to_sub_type == UNIT_STR_TABLE[from_type].length )
			throw new FunctionException( (byte) 6 );

		double result;
		
		// Group 8 is temperature, which needs offsets and not just a ratio, so it is handed to
		// convertDegree.
		if( from_type == 8 ) {
			result = convertDegree( originalValue, from_sub_type, to_sub_type, prefix_from );	
		} 
		else {
			// A prefix index of -1 maps to entry 0, which is 1. For example, 2 "ft" to "in" gives
			// 2 * 0.3048 / 0.0254 = 24, and 1 "km" to "m" gives 1 * 1e+3 * 1 / 1 = 1000.
			result = (originalValue * PREFIX_VALUE_TABLE[prefix_from + 1] * UNIT_FACTOR_TABLE[from_type][from_sub_type]) 
						/(UNIT_FACTOR_TABLE[from_type][to_sub_type] * PREFIX_VALUE_TABLE[prefix_to + 1]);
		}
		return result;
	}
	
	/**
	 * Returns the position in PREFIX_SYMBOL_TABLE of the first character, but only if the
	 * remaining text is a prefixable unit, and -1 otherwise. The search stops at the first
	 * matching letter.
	 */
	private static final synchronized int findPrefixIndex(String inStr) {
		for( int i = 0; i < PREFIX_SYMBOL_TABLE.length; i++ ) {
			if( PREFIX_SYMBOL_TABLE[i] == inStr.charAt( 0 ) ) {
				
				for (int j = 0; j < UNIT_PREFIX_STR_TABLE.length; j++) {
					if(inStr.substring(1).equals(UNIT_PREFIX_STR_TABLE[j]))
						return i;
				}
				break;
			}
		}
		return -1;
	}
	
	/**
	 * Indices follow the temperature row: 0 is C, 1 is F and 2 is K. Fahrenheit to Kelvin and
	 * Kelvin to Fahrenheit go through Celsius. Equal C or F indices return the value unchanged,
	 * and only a prefix on a Kelvin source is applied.
	 */
	private static final synchronized double convertDegree(double originalValue, int fromIndex, int toIndex, int prefix_from) 
	{
		if( fromIndex == 0 ) {
			if( toIndex == 1 ) {
				originalValue = CelsiusToFahrenheit( originalValue );
			} else if( toIndex == 2 ) {
				originalValue = CelsiusToKelvin( originalValue );
			}
		} else if( fromIndex == 1 ) {
			if( toIndex == 0 ) {
				originalValue = FahrenheitToCelsius( originalValue );
			} else if( toIndex == 2 ) {
				originalValue = CelsiusToKelvin( FahrenheitToCelsius( originalValue ) );
			}
		} else if( fromIndex == 2 ) {
			if( toIndex == 0 ) {
				originalValue = KelvinToCelsius( originalValue, prefix_from );
			} else if( toIndex == 1 ) {
				originalValue = CelsiusToFahrenheit( KelvinToCelsius( originalValue, prefix_from ) );
			} else if( toIndex == 2 ) {
				if( prefix_from != -1)
					originalValue = originalValue * PREFIX_VALUE_TABLE[prefix_from + 1];
			}
		}
		return originalValue;
	}
	
	private static final synchronized double CelsiusToFahrenheit(double inC) {
		// For example, 100 becomes 1.8 * 100 + 32 = 212.
		return (1.8d * inC + 32d);
	}
	
	private static final synchronized double FahrenheitToCelsius(double inF) {
		// For example, 212 becomes (212 - 32) / 1.8 = 100.
		return (1d / 1.8d ) * (inF - 32d );
	}
	
	private static final synchronized double CelsiusToKelvin(double inC) {
		return inC + 273.15D;
	}
	
	/**
	 * The prefix scale is applied before the offset is subtracted; for example, 1 "kK" gives 1 *
	 * 1000 - 273.15 = 726.85.
	 */
	private static final synchronized double KelvinToCelsius(double inK, int prefix) {
		
		if( prefix != -1) 
			return inK * PREFIX_VALUE_TABLE[prefix + 1] - 273.15D;
		else
			return inK - 273.15D;
	}
}
