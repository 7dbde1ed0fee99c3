/*
 * Decides whether a cell's value meets a comparison rule such as between, equal or greater than,
 * measured against one or two formulas. evaluate reads the cell and works out both formulas at
 * that cell's position. It then sends the values to a number, text or logical comparison, based on
 * the cell's type. The text path first tries to read the text as a number and otherwise falls back
 * to collator comparisons. When mixed types are compared, numbers rank below text and text ranks
 * below booleans, so cross-type results come from that order rather than from the values
 * themselves.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.CVEventListener;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.Collator;
import com.tf.spreadsheet.doc.util.NumberParser;

import java.beans.PropertyChangeEvent;

public final class CellValueIsRule extends ConditionalCellFormattingRule implements CVEventListener {
	/** 0 between, 1 not between, 2 equal, 3 not equal, 4 greater than, 5 less than,
	 *  6 greater than or equal, 7 less than or equal. */
	private byte operator;
	/**
	 * Encoded formula worked out for each cell by calcConditionalFormatting; it is the only bound
	 * for the single-value operators.
	 */
	private byte[] firstFormula;
	/**
	 * Upper or lower bound for between and not between; it may be null, and evaluate then passes a
	 * null second value.
	 */
	private byte[] secondFormula;
	
	public CellValueIsRule(int regionIndex) {
		super(regionIndex);
	}
	
	/**
	 * Type code 0 identifies this rule kind among ConditionalFormattingRule subclasses.
	 */
	public final byte getType() {
		return 0;
	}
	
	/**
	 * The operator in cell value is rule.
	 */
	public final int getOperator() {
		return operator;
	}
	
	/**
	 * The operator in cell value is rule.
	 */
	public final void setOperator(int operator) {
		// Only the low byte is kept, so values outside the 0 to 7 operator codes end in the
		// default branches that return false.
		this.operator = (byte) operator;
	}
	
	/**
	 * The first formula in cell value is rule.
	 */
	public final byte[] getFirstFormula() {
		return firstFormula;
	}
	
	/**
	 * The first formula in cell value is rule.
	 */
	public final void setFirstFormula(byte[] firstFormula) {
		this.firstFormula = firstFormula;
	}
	
	/**
	 * The second formula in cell value is rule.
	 */
	public final byte[] getSecondFormula() {
		return secondFormula;
	}
	
	/**
	 * The second formula in cell value is rule.
	 */
	public final void setSecondFormula(byte[] secondFormula) {
		this.secondFormula = secondFormula;
	}
	
	/**
	 * Evaluate a cell's value by this cell value is rule.
	 */
	public final boolean evaluate(ABook book, int sheetIndex, int r, int c) {
		boolean result = false;
		// Error cells skip all comparison and give false. Cells that are not numeric, blank,
		// empty, text or logical also fall through to false.
		ICell cell = book.getSheet(sheetIndex).get(r, c);
		if(!cell.isErrorCell()) {
			Object fVal = book.getFormulaManager().getFormulaCalculator().calcConditionalFormatting(firstFormula, sheetIndex, r, c);
			Object sVal = null;
			if(secondFormula != null) {
				sVal = book.getFormulaManager().getFormulaCalculator().calcConditionalFormatting(secondFormula, sheetIndex, r, c);
			}
			byte operator = this.operator;
			// Blank and empty cells are compared as numbers through getCellDoubleData, so an empty
			// cell can match "equal to 0".
			if(cell.isNumericCell() || cell.isBlankCell() || cell.isEmptyCell()) {
				double cellVal = cell.getCellDoubleData();
				result = evaluateNumber(book, operator, cellVal, fVal, sVal);
			} else if(cell.isTextCell()) {
				String cellVal = cell.getCellTextData(book);
				result = evaluateString(book, operator, cellVal, fVal, sVal);
			} else if(cell.isLogicalCell()) {
				boolean cellVal = cell.getCellLogicalData();
				// When the cell is logical, between is true and not between is false if both
				// bounds are Boolean. Any other pair of bounds makes only not equal and not
				// between true.
				if((fVal instanceof Boolean) && (sVal instanceof Boolean)) {
					//If the first and second formula is boolean.
					if(operator==0 || operator==1) {
						if(operator==0) {
							result = true;
						}
					} else {
						result = evaluateBoolean(operator, fVal, cellVal);
					}
				} else if ((fVal instanceof Boolean) && (sVal==null)) {
					//If only the first formula is boolean.
					if(operator!=1 && operator!=0) {
						result = evaluateBoolean(operator, fVal, cellVal);
					}
				} else {
					//If first or second formula is not boolean.
					if(operator==1 || operator==3) {
						result = true;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Evaluate a double value with the cell value is rule.
	 */
	private static boolean evaluateNumberEquals(double cellVal, Object val){
		boolean result = false;
		
		// A null value and the empty string both count as 0. A non-empty string, a Boolean or a
		// CVErr never equals a number.
		if(val == null) {	// empty cell = blank, 0
			result = cellVal == 0;
		} else {
			if(val instanceof String) {	// empty string = ""
				if(((String) val).length() != 0) {
					return result;
				}
				result = cellVal == 0;	// same as above
			} else if(val instanceof Number) {
				double value = ((Number) val).doubleValue();
				// The formula result is normalised by convertTrivialValue before the exact ==
				// test. The cell value is not.
				value = CVBaseUtility.convertTrivialValue(value);
				result = cellVal == value;
			}
		}
		
		return result;
	}
	
	/**
	 * Get a double value from the object.
	 */
	private static double getNumber(ABook book, Object val) {
		double result = 0.0;
		if(val instanceof Number) {
			result = ((Number)val).doubleValue();
		} else if(val instanceof String) {
			try {
				String str = CVBaseUtility.trim((String)val);
			    NumberParser numberParser = book.m_numberParser;
			    // Text that NumberParser cannot read makes it throw, which sends control to the
			    // fallback below. Trimming first lets padded numbers such as " 12 " parse.
			    numberParser.parse(book.m_FormatStrMgr, str.toCharArray());
				result = numberParser.getNumber();
			} catch(Exception e) {
				String strVal = (String)val;
				// For example, an unparseable "abc" gives 97, the code of 'a'.
				result = (strVal.length() == 0) ? 
						0.0 /* "" is 0 */ : (double)strVal.charAt(0); /* otherwise the char code of the first character */
			}
		}
		return result;
	}
	
	/**
	 * Get a string value from the object.
	 */
	private static String getString(Object val) {
		String result = "";
		// Only Double and String produce text. A Double 5 becomes "5.0", and any other type,
		// including Boolean, becomes "".
		if(val instanceof Double) {
			result = ((Double)val).toString();
		} else if(val instanceof String) {
			result = (String)val;
		}
		return result;
	}
	
	/**
	 * Evaluate a double value with the cell value is rule.
	 */
	private boolean evaluateNumber(ABook book, byte operator, double cellVal, Object val, Object sval) {
		boolean result = true;
		// Operators 2 to 7 compare against the first value only. A String result is first turned
		// into a number where possible, so a formula result "10" compares as 10.
		if(operator != 0 && operator != 1) {
			if(val instanceof String) {
				val = ParamConverter.convertStringToNumberAsPossible(book, (String)val);
			}
			switch(operator) {
			case 2:
				result = evaluateNumberEquals(cellVal, val);
				break;
			case 3:
				result = !evaluateNumberEquals(cellVal, val);
				break;
			default:
				if(val instanceof CVErr) {
					result = false;
				} else if(val instanceof Boolean) {
					switch(operator) {
					case 5:
					case 7:
						break;
					default:
						result = false;
					}
				} else if(val instanceof String) {
					switch(operator) {
					case 4:
						result = false;
						break;
					case 5:
						break;
					default:
						result = evaluateNumber(operator, cellVal, getNumber(book, val));
					}
				} else {
					double fval = getNumber(book, val);
					result = evaluateNumber(operator, cellVal, fval);
				}
				break;
			}
		} else if(val instanceof CVErr) {
			result = false;
		} else {
			// between / not between
			double fnum = (val instanceof Boolean) ? Double.MAX_VALUE : getNumber(book, val);
			double snum = Double.MAX_VALUE;
			if(sval instanceof CVErr) {
				result = false;
			} else {
				if(!(val instanceof Boolean)) {
					snum = getNumber(book, sval);
				}
				// The bounds are ordered whichever way they were given. For first 10 and second 5,
				// low is 5 and high is 10, so a cell holding 7 is between and 12 is not between.
				double low = snum;
				double high = fnum;
				if(!(fnum > snum)) {
					low = fnum;
					high = snum;
				}
				if(operator == 0) {
					result = cellVal >= low && cellVal <= high;
				} else {
					result = cellVal < low || cellVal > high;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Compare two double values.
	 */
	private static boolean evaluateNumber(byte operator, double cellVal, double val) {
		boolean result = true;
		switch(operator) {
		case 2:
			result = cellVal == val;
			break;
		case 3:
			result = cellVal != val;
			break;
		case 4:
			result = cellVal > val;
			break;
		case 5:
			result = cellVal < val;
			break;
		case 6:
			result = cellVal >= val;
			break;
		case 7:
			result = cellVal <= val;
			break;
		default:
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Compare two boolean values.
	 */
	private static boolean evaluateBoolean(byte operator, Object val, boolean cellVal) {
		boolean result = true;
		// Booleans order false below true. Greater than needs the cell to be true and the value
		// false. Greater than or equal holds whenever the value is false, and less than or equal
		// holds whenever it is true.
		boolean vval = ((Boolean)val).booleanValue();
		switch(operator) {
		case 2:
			result = cellVal == vval;
			break;
		case 3:
			result = cellVal != vval;
			break;
		case 4:
			result = cellVal && !vval;
			break;
		case 5:
			result = !cellVal && vval;
			break;
		case 6:
			result = !vval;
			break;
		case 7:
			result = vval;
			break;
		default:
			result = false;
		}
		
		return result;
	}
		
	/**
	 * Evaluate a string value with the cell value is rule.
	 */
	private boolean evaluateString(ABook book, byte operator, String val, Object sval) {
		boolean result = false;
		if(sval instanceof CVErr) {
			return result;
		}
		if(sval instanceof Boolean) {
			switch(operator) {
				case 5:
				case 7:
					return true;
				default:
					return false;
			}
		}
		if(sval instanceof Double) {
			try {
				val = CVBaseUtility.trim(val);
				if(val.length() == 0) {	// empty cell text counts as greater than any number
					switch(operator) {
						case 6:
						case 4:
							return true;
						default:
							return false;
					}
				} 
				// Double.parseDouble is tried first. If it throws, the book's NumberParser, which
				// can read formatted numbers, is tried next.
				return evaluateNumber(operator, Double.parseDouble(val), ((Double)sval).doubleValue());
			} catch(Exception e) {
				try{
				    NumberParser numberParser = book.m_numberParser;
				    numberParser.parse(book.m_FormatStrMgr, val.toCharArray());
					return evaluateNumber(operator, numberParser.getNumber(), ((Double)sval).doubleValue());
				} catch(Exception ex) {
				}
			}
		}
		
		// This line is reached when sval is not a Double, or when neither parser read the text.
		// For a Double, the comparison is then made against its toString form, such as "5.0".
		result = evaluateString(operator, val, CVApplication.getCollator(), getString(sval));
		
		return result;
	}
	
	/**
	 * Evaluate a string value with the cell value is rule.
	 */
	private boolean evaluateString(ABook book, byte operator, String val, Object fVal, Object sVal) {
		// Handles text cells. Text that parses as a number, such as "42", is compared exactly like
		// a numeric cell. Only text that fails to parse reaches the catch block and the collator
		// logic.
		boolean result = true;
		
		try {
			String ts = CVBaseUtility.trim(val);
		    NumberParser numberParser = book.m_numberParser;
		    numberParser.parse(book.m_FormatStrMgr, ts.toCharArray());
			double value = numberParser.getNumber();
			result = evaluateNumber(book, operator, value, fVal, sVal);
		} catch(Exception e) {
			if(operator==0 || operator==1) {
				if(fVal instanceof CVErr) {
					result = false;
				} else if(sVal instanceof CVErr) {
					result = false;
				} else {
					// Null bounds become "", so a missing second formula is treated as an empty
					// string bound.
					Object fval = fVal==null ? "" : fVal;
					Object sval = sVal==null ? "" : sVal;
					// With exactly one Boolean bound, the other, non-Boolean bound is the one
					// compared through getString. With two Boolean bounds, only not between holds.
					if((fval instanceof Boolean) || (sval instanceof Boolean)) {
						if(fval instanceof Boolean) {
							if(sval instanceof Boolean) {
								return operator == 1;
							}
						} else {
							sval = fval;
						}
						
						String str = getString(sval);
						result = CVApplication.getCollator().compare(val, str) > 0;
						result = (operator == 0) ? result : !result;
					} else {
						Collator collator = CVApplication.getCollator();
						// Case-insensitive ordering is set on the collator here, before the range
						// comparison.
						collator.setCaseSensitive(false);
						if((fval instanceof String) && (sval instanceof String)) {
							String fstr = (String)fval;
							String sstr = (String)sval;
							String tmp = null;
							// After this swap fstr is the larger bound and sstr the smaller. For
							// bounds "c" and "m", the text "f" lies between them and "x" does not.
							if(collator.compare(fstr, sstr) <= 0) {
								tmp = fstr;
								fstr = sstr;
								sstr = tmp;
							}
							if(operator == 0) {
								result = (collator.compare(val, sstr) >= 0
										&& collator.compare(val, fstr) <= 0);
							} else {
								result = (collator.compare(val, sstr) >= 0
										&& collator.compare(val, fstr) <= 0);
								result = !result;
							}
						} else {
							// When only one bound is text, between reduces to "text less than or
							// equal to that bound" through the single-value path, and not between
							// is false.
							if((fval instanceof String) && !(sval instanceof String)) {
								if(operator == 0) {
									result = evaluateString(book, (byte) 7, val, fval);
								} else {
									result = false;
								}
							} else if(!(fval instanceof String) && (sval instanceof String)) {
								if(operator == 0) {
									result = evaluateString(book, (byte) 7, val, sval);
								} else {
									result = false;
								}
							} else if((fval instanceof String) && (sval == null)) {
								if(operator == 0) {
									result = evaluateString(operator, val, collator, (String)fval);
								} else {
									result = false;
								}
							} else if(operator==1 || operator==3) {
								result = true;
							} else {
								result = false;
							}
						}
					}
				}
			} else {
				// Non-range operators on non-numeric text go to the single-value comparison
				// against the first formula's result.
				result = evaluateString(book, operator, val, fVal);
			}
		}
		
		return result;
	}
	
	/**
	 * Compare two string values.
	 */
	private static boolean evaluateString(byte operator, String val, Collator collator, String sval) {
		boolean result = true;
		switch(operator) {
		case 2:
			result = collator.compare(val, sval) == 0;
			break;
		case 3:
			result = collator.compare(val, sval) != 0;
			break;
		case 4:
			result = collator.compare(val, sval) > 0;
			break;
		case 5:
			result = collator.compare(val, sval) < 0;
			break;
		case 6:
			result = collator.compare(val, sval) >= 0;
			break;
		case 7:
			result = collator.compare(val, sval) <= 0;
			break;
		default:
			result = false;
		}
		
		return result;
	}

	
	public final void propertyChange(PropertyChangeEvent evt) {	}
	
	/**
	 * This method is called to clone this rule.
	 */
	public final ConditionalFormattingRule clone() {
		// The region index is passed to the constructor because copyProperties does not copy it.
		CellValueIsRule rule = new CellValueIsRule(regionIndex);
		copyProperties(rule);
		return rule;
	}

	/**
	 * This method is called to copy the properties at the cloning. 
	 */
	protected final void copyProperties(ConditionalFormattingRule rule) {
		super.copyProperties(rule);
		CellValueIsRule cRule = (CellValueIsRule)rule;
		cRule.operator = operator;
		// The clone gets its own copies of the formula arrays, so later edits to one rule's bytes
		// do not change the other rule.
		cRule.firstFormula = new byte[firstFormula.length];
		System.arraycopy(firstFormula, 0, cRule.firstFormula, 0, firstFormula.length);
		if(secondFormula != null) {
			cRule.secondFormula = new byte[secondFormula.length];
			System.arraycopy(secondFormula, 0, cRule.secondFormula, 0, secondFormula.length);
		}
	}
}
