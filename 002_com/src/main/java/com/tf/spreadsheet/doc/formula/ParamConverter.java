package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVNumberCell;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.IFunctionConstants;
import com.tf.spreadsheet.doc.util.NumberParser;

/**
 * This class contains the conversion methods of some types to double type.
 */
public final class ParamConverter {

	/**
	 * To convert the type to double type.
	 * @param book 
	 * @param isR1C1 
	 * @param isExcel97File 
	 * @param frObj, the converting argument
	 * @return double
	 * @throws FunctionException
	 */
	public static final double typeToDouble(ABook book, boolean isR1C1, boolean isExcel97File, Object frObj) throws FunctionException {
		double ret;
		
        if (frObj instanceof Number) {
            ret = ((Number) frObj).doubleValue();
        } else if (frObj instanceof CVNumberCell) {
            ret = ((CVNumberCell) frObj).getCellDoubleData();
        } else if (frObj instanceof IErr) {
        	throw new FunctionException(((IErr) frObj).getValue());
        } else if (frObj instanceof String) {
        	ret = StringToDouble(book, isR1C1, (String) frObj);
        } else if (frObj instanceof Boolean) {
            ret = ((Boolean) frObj).booleanValue() ? 1 : 0;
        } else {
        	throw IFunctionConstants.MISS_ARG_AS_VALUE_ERR; // handle MISSARG object as IE7
        }
        
        return ret;
	}

	/**
	 * To convert the type to boolean type.
	 * @param xlsFormat, excel file format
	 * @param frObj, the converting argument
	 * @return return boolean type
	 * @throws FunctionException
	 */
	
	public static final boolean typeToBoolean(boolean xlsFormat, Object frObj) throws FunctionException {
		
		// Strings are not accepted here. They fall through to the value error, as does null.
		boolean ret;
		
        if (frObj instanceof Boolean) {
        	ret = ((Boolean) frObj).booleanValue();
        } else if (frObj instanceof Number) {
        	ret = (((Number) frObj).doubleValue() != 0);
        } else if (frObj instanceof IErr) {
        	throw new FunctionException(((IErr) frObj).getValue());
        } else {
        	throw IFunctionConstants.MISS_ARG_AS_VALUE_ERR; // handle MISSARG object as IE7
        }
        
        return ret;
	}

	/**
	 * A single parser instance is shared by all calls to StringToDouble.
	 */
	private static NumberParser m_numberParser = new NumberParser();
	
	/**
	 * Converts a string to double, trying a plain number, then the number parser, then a date/time.
	 * @throws FunctionException if the string can not be converted
	 */
	public static final double StringToDouble(ABook book, boolean isR1C1, String frStr) throws FunctionException{
		double ret,date;
		try {
			// The order matters. Plain numeric text such as "1e3" is tried first, then the number
			// parser, then a date/time.
			ret =  Double.parseDouble(frStr);
		} catch (Exception e1) {
			try {
				try {
					m_numberParser.parse(frStr.toCharArray());
					ret = m_numberParser.getNumber();
				} catch (NumberFormatException e2) {
					date =  book.m_dateTimeParser.parse(frStr, isR1C1);
					ret = date;
				}
				
			} catch (Exception e3) {
				throw IFunctionConstants.MISS_ARG_AS_VALUE_ERR; // handle MISSARG object as IE7
			}
		}
		return ret; 
	}

	/**
	 * To convert the type to double type. With stringAsZero a text counts as 0 instead of being
	 * parsed.
	 */
	public static final double typeToDouble(ABook book, boolean is1904, boolean isExcel97File, boolean stringAsZero, Object frObj) throws FunctionException {
		if (stringAsZero && frObj instanceof String) {
			return 0;
		}
		return typeToDouble(book, is1904, isExcel97File, frObj);
	}

	/**
	 * To convert the type to string type: a whole number prints without a fraction, a logical as
	 * its (local) name, a missing argument as an empty text; an error is thrown.
	 */
	public static final String typeToString(Object frObj) throws FunctionException {
		String ret;

		if (frObj instanceof String) {
			ret = (String) frObj;
		} else if (frObj instanceof Number) {
			Number number = (Number) frObj;
			ret = (number.doubleValue() == number.longValue())
				? Long.toString(number.longValue())
				: Double.toString(number.doubleValue());
		} else if (frObj instanceof Boolean) {
			ret = LogicalValues.getLogicalValue((Boolean) frObj);
		} else if (frObj instanceof IErr) {
			throw new FunctionException(((IErr) frObj).getValue());
		} else if (frObj instanceof MissArg || frObj == null) {
			ret = "";
		} else {
			throw IFunctionConstants.MISS_ARG_AS_VALUE_ERR;
		}

		return ret;
	}

	/**
	 * Same as {@link #StringToDouble(ABook, boolean, String)}.
	 */
	public static final double stringToDouble(ABook book, boolean is1904, String frStr) throws FunctionException {
		return StringToDouble(book, is1904, frStr);
	}

	/**
	 * @return 1 for true, 0 for false
	 */
	public static final double booleanToDouble(Boolean value) {
		return value.booleanValue() ? 1 : 0;
	}

	/**
	 * @return the number the text stands for (a number, a date or a time), or the text itself
	 *         when it stands for none
	 */
	public static final Object convertStringToNumberAsPossible(ABook book, String frStr) {
		try {
			return new Double(StringToDouble(book, book.getOptions().is1904Date(), frStr));
		} catch (FunctionException e) {
			return frStr;
		}
	}

	/**
	 * A number converter that converts with {@link ParamConverter#typeToDouble(ABook, boolean, boolean, Object)}.
	 */
	public static class INumberConverter1 implements NumberConverter {
		private final ABook book;
		private final boolean is1904;
		private final boolean isExcel97File;

		public INumberConverter1(ABook book, boolean is1904, boolean isExcel97File) {
			this.book = book;
			this.is1904 = is1904;
			this.isExcel97File = isExcel97File;
		}

		public final double convert(Object obj) throws FunctionException {
			return typeToDouble(book, is1904, isExcel97File, obj);
		}
	}
}
