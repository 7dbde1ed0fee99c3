package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVFormulaCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.DerefVector;
import com.tf.spreadsheet.doc.formula.IStringConverter;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.nio.channels.IllegalSelectorException;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

/**
 * The DBTable class mimics the database table to store the database to facilitate getting results from various
 * database function based on a common source
 */
public final class DBTable {

	/** The none. */
	final private Object NONE = new Object();

	/** The name. */
	final private Object NAME = new Object();

	/** The number. */
	final private Object NUMBER = new Object();

	/** The func. */
	final private Object FUNC = new Object();

	/** The book. */
	private ABook book;

	/** The sheet index. */
	private int sheetIndex;

	/** The array. */
	private DerefArray array;

	/** The selected rows. */
	private int[] selectedRows;

	/** The formula calculator */
	private CVFormulaCalculator fc;

	/** From formula symbols */
	FormulaSymbols from = new FormulaSymbols();

	/** To formula symbols */
	FormulaSymbols to = new FormulaSymbols(new Locale("en_US")); // Always en_US

	/** Whether this table holds criteria rows. */
	private boolean isConditionTable;

	// ////////////////////////////////
	// Public methods
	// ////////////////////////////////

	/**
	 * Constructor.
	 *
	 * @param book the book
	 * @param refSheetIndex the ref sheet index
	 * @param crange the crange
	 * @param fc the fc
	 * @param isCondTable whether this is a criteria table; its rows are read in cell mode
	 */
	public DBTable(ABook book, int refSheetIndex, CVRange crange, CVFormulaCalculator fc, boolean isCondTable) {
		this.init(book, refSheetIndex, new DerefArray(book.getSheet(refSheetIndex), crange), fc);
		this.isConditionTable = isCondTable;
	}

	/**
	 * Note this public constructor is the same as the constructor above, just the isCondTable default to false.
	 */
	public DBTable(ABook book, int refSheetIndex, CVRange crange, CVFormulaCalculator fc) {
		this(book, refSheetIndex, crange, fc, false);
	}

	/**
	 * Constructor.
	 *
	 * @param book the book
	 * @param refSheetIndex the ref sheet index
	 * @param array the arr
	 * @param fc the fc
	 */
	private DBTable(ABook book, int refSheetIndex, DerefArray array, CVFormulaCalculator fc) {
		this.init(book, refSheetIndex, array, fc);
	}

	/**
	 * Constructor.
	 *
	 * @param book the book
	 * @param refSheetIndex the ref sheet index
	 * @param array the arr
	 * @param rows the rows
	 * @param fc the fc
	 */
	private DBTable(ABook book, int refSheetIndex, DerefArray array, CVFormulaCalculator fc, int[] rows) {
		this.init(book, refSheetIndex, array, fc);
		this.selectedRows = rows;
	}

	/**
	 * Initialize the DBTable object.
	 *
	 * @param book the book
	 * @param refSheetIndex the ref sheet index
	 * @param array the array of cells
	 * @param fc the formula calculator for evaluating criteria
	 */
	private void init(ABook book, int refSheetIndex, DerefArray array, CVFormulaCalculator fc) {
		this.book = book;
		this.sheetIndex = refSheetIndex;
		this.array = array;
		this.fc = fc;

		// Cells are turned into their display text so that headers and values compare as strings;
		// other objects fall back to toString.
		array.stringConverter = new IStringConverter() {
			public final String convert(Object obj) {
				Object ret = obj;
				while (ret instanceof ICell) {
					char[] chs = ( (ICell) ret ).getCellTextData(book, true).toCharArray();
					ret = new String(chs);
				}

				if (ret instanceof String) {
					return (String) ret;
				}

				return ret.toString();
			}
		};
	}

	// ////////////////////////////////
	// String processing methods
	// ////////////////////////////////

	/**
	 * Convert.
	 *
	 * @param str the str
	 *
	 * @return the string
	 *
	 * @throws Exception the exception
	 */
	private String convert(char[] str
	) throws Exception {
		char decMark = from.getDecimalSeperator();
		char paramSep = from.getFunctionParamSeperator();
		char areaMark = from.getUnionOperator();
		char newPSep = to.getFunctionParamSeperator();
		char newDMark = to.getDecimalSeperator();
		char newAMark = to.getUnionOperator();
		// Tracks each open parenthesis as FUNC when it follows a name, so that only separators
		// directly inside a function call are rewritten.
		Stack parenStack = new Stack();
		Object beforeToken = NONE;
		// Convert the formula
		for (int i = 0; i < str.length; i++) {
			char ch = str[i];
			// Quoted text is copied unchanged; skipToEndOfString returns the index of the closing
			// quote and the loop steps past it.
			if (ch == '\"') {
				i = skipToEndOfString(str, i);
				continue;
			} else if (ch == '(') {
				if (beforeToken == NAME) {
					parenStack.push(FUNC);
				} else {
					parenStack.push(NONE);
				}
				beforeToken = NONE;
			} else if (ch == ')') {
				// An unmatched closing parenthesis empties the stack and throws
				// EmptyStackException, which the caller catches.
				parenStack.pop();
				beforeToken = NONE;
			} else if (ch == '{') {
				i = processArray(str, i, from, to);
				continue;
			} else if (beforeToken == NUMBER && ch == decMark) {
				str[i] = newDMark;
			} else if (( beforeToken == NUMBER && ch == 'E' ) || ch == 'e') {
				// Exponent marks are left unchanged and keep the current token state.
			} else if (ch == paramSep && parenStack.size() > 0 && parenStack.peek() == FUNC) {
				str[i] = newPSep;
				beforeToken = NONE;
			} else if (beforeToken == NAME && ch == areaMark) {
				str[i] = newAMark;
				beforeToken = NONE;
			} else if (isOperChar(ch)) {
					beforeToken = NONE;
			} else if (Character.isDigit(ch)) {
				if (!( beforeToken == NAME || beforeToken == NUMBER )) {
					beforeToken = NUMBER;
				}
			} else {
				// A digit run followed by a letter, such as 12A, cannot be rewritten and makes the
				// whole conversion fail.
				if (beforeToken == NUMBER)
				// A name cannot follow a number directly.
				{
					throw new Exception();
				}
				beforeToken = NAME;
			}
		}
		return new String(str);
	}

	/**
	 * Is Operator character.
	 *
	 * @param ch the ch
	 *
	 * @return true, if is oper char
	 */
	private static boolean isOperChar(char ch
	) {
		return ( ch == ' ' || ch == '+' || ch == ';' || ch == '&' || ch == ',' || ch == '-' || ch == '*'
			|| ch == '/' || ch == '%' || ch == '^' || ch == '=' || ch == '(' || ch == ')' || ch == ':' || ch == '>' || ch == '<' );
	}

	/**
	 * Process array.
	 *
	 * @param str the str
	 * @param start the index of the opening brace
	 * @param from the from
	 * @param to the to
	 *
	 * @return the new index
	 *
	 * @throws Exception the exception
	 */
	private int processArray(char[] str, int start, FormulaSymbols from, FormulaSymbols to
	) throws Exception {
		char decMark = from.getDecimalSeperator();
		char colSep = from.getArrayColumnSeperator();
		char rowSep = from.getArrayRowSeperator();
		char newRSep = to.getArrayRowSeperator();
		char newCSep = to.getArrayColumnSeperator();
		char newDMark = to.getDecimalSeperator();
		// The last character is never examined; if no closing brace is found the caller continues
		// from the end of the string.
		for (int i = start; i < str.length - 1; i++) {
			char ch = str[i];
			if (ch == '}') {
				return i;
			} else if (ch == '\"') {
				i = skipToEndOfString(str, i);
				continue;
			} else if (ch == decMark) {
				// A decimal mark is accepted only when both neighbours up to the next separator or
				// operator are digits or spaces; for 1.5 both sides pass, for A.5 the conversion
				// throws.
				boolean isNumber = true;
				for (int j = i - 1; j >= 0; j--) {
					char tmpCh = str[j];
					if (tmpCh == colSep || tmpCh == '{' || isOperChar(tmpCh)) {
						break;
					} else if (!( Character.isDigit(tmpCh) || tmpCh == ' ' )) {
						isNumber = false;
						break;
					}
				}

				if (isNumber) {
					for (int j = i + 1; j < str.length; j++) {
						char tmpCh = str[j];
						if (tmpCh == colSep || tmpCh == '}' || isOperChar(tmpCh)) {
							break;
						} else if (!( Character.isDigit(tmpCh) || tmpCh == ' ' )) {
							isNumber = false;
							break;
						}
					}
				}

				if (isNumber) {
					str[i] = newDMark;
				} else {
					throw new Exception();
				}
			} else if (ch == colSep) {
				str[i] = newCSep;
			} else if (ch == rowSep) {
				str[i] = newRSep;
			}
		}
		// Could not find } in array constant.
		return str.length - 1;
	}

	/**
	 * Skip to end of string.
	 *
	 * @param str the formula string
	 * @param from the start index
	 *
	 * @return the end index
	 */
	private static int skipToEndOfString(char[] str, int from
	) {
		// A doubled quote inside a string is an escaped quote, so both characters are skipped; for
		// "a""b" the index of the final quote is returned.
		for (int i = from + 1; i < str.length - 1; i++) {
			if (str[i] == '\"') {
				if (str[i + 1] != '\"') {
					return i;
				} else {
					i++;
				}
			}
		}
		return str.length - 1;
	}

	// ////////////////////////////////
	// Database operation methods
	// ////////////////////////////////

	/**
	 * run database operation.
	 *
	 * @param name the name
	 * @param cond the condition table
	 *
	 * @return the operation result
	 */
	public final double[] operate(String name, DBTable cond) {
		double[] ret = null;
		// The field is matched against the header text exactly and case-sensitively.
		int colIdx = getColIndex(name);

		if (colIdx != -1) {
			DBTable match = selection(cond);
			if (match != null) {
				DBTable data = match.projection(colIdx);
				int rowCount = data.getRowNum();
				int valueCount = 0;
				// The first pass only counts values that parse as numbers, so the result array
				// holds numbers alone; text and empty cells are skipped, not read as zero.
				for (int i = 0; i < rowCount; i++) {
					Object obj = data.getRow(i).get(0);
					if (obj != null) {
						try {
							Double.valueOf(obj.toString());
							valueCount++;
						} catch (NumberFormatException ignored) {

						}
					}
				}

				ret = new double[valueCount];
				int k = 0;
				for (int i = 0; i < rowCount; i++) {
					DerefVector row = data.getRow(i);
					if (row.get(0) != null) {
						try {
							ret[k] = Double.valueOf(row.get(0).toString()).doubleValue();
							k++;
						} catch (NumberFormatException ignored) {

						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * run database operation.
	 *
	 * @param colIdx the colIdx
	 * @param cond the condition table
	 *
	 * @return the operation result
	 *
	 * @throws FunctionException the function exception
	 */
	public final double[] operate(int colIdx, DBTable cond
	) throws FunctionException {
		double[] ret = null;
		// The column number is 1-based; zero or a negative number returns null.
		if (colIdx > 0) {
			DBTable match = this.selection(cond);

			if (match != null) {
				DBTable data = match.projection(colIdx - 1);
				ret = new double[data.getRowNum()];
				for (int i = 0; i < ret.length; i++) {
					// Unlike the named form, one empty or non-numeric value here makes the whole
					// result an empty array.
					try {
						ret[i] = Double.valueOf(data.getRow(i).get(0).toString()).doubleValue();
					} catch (Exception ex) {
						return new double[0];
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Selection.
	 *
	 * @param cond the cond
	 *
	 * @return the DB table
	 */
	public final DBTable selection(DBTable cond
	) {
		Vector selected = new Vector();
		DBTable ret;
		// A criteria range with only a header row selects nothing and returns null rather than a
		// table of all records.
		if (cond.getRowNum() == 0) {
			ret = null;
		} else {
			// Criteria rows are combined with OR: a record matching any row is kept once, in the
			// order it was first matched.
			for (int i = 0; i < cond.getRowNum(); i++) {
				for (int j = 0; j < this.getRowNum(); j++) {
					if (matchCondition(cond, i,
						this, j)) {
						insertWithoutDuplicate(selected, j);
					}
				}
			}

			int[] selrows = new int[selected.size()];
			for (int i = 0; i < selrows.length; i++) {
				selrows[i] = ( (Integer) selected.get(i) ).intValue();
			}
			ret = new DBTable(book, sheetIndex, this.array, fc, selrows);
		}
		return ret;
	}

	/**
	 * Projection.
	 *
	 * @param idx the index
	 *
	 * @return the DB table
	 */
	public final DBTable projection(int idx
	) {
		DerefArray arr = this.array;
		// The new table shares selectedRows, which still index rows of the full array, so
		// projection keeps the same record filter.
		arr = new DerefArray(arr.impl.getSubArray(idx, 1, false));
		DBTable dbt = new DBTable(this.book, sheetIndex, arr, fc);
		dbt.selectedRows = selectedRows;
		return dbt;
	}

	// ////////////////////////////////
	// Convenience methods
	// ////////////////////////////////

	/**
	 * Gets the row.
	 *
	 * @param index the index
	 *
	 * @return the row
	 */
	public final DerefVector getRow(int index
	) {
		// Row 0 of the array is the header, so data row 0 is array row 1; with a selection, index
		// goes through selectedRows first.
		int rowIdx = selectedRows != null ? selectedRows[index] : index;
		DerefVector row = array.getVector(rowIdx + 1, true);
		if (this.isConditionTable) {
			row.setCellMode(true);
		}
		return row;
	}

	/**
	 * Gets the row num.
	 *
	 *
	 * @return the row num
	 */
	public final int getRowNum() {
		// The header row is not counted, so a range of one row has zero records.
		return ( selectedRows != null ? selectedRows.length : array.getFirstCount() - 1 );
	}

	/**
	 * Gets the colIdx index.
	 *
	 * @param name the name
	 *
	 * @return the colIdx index
	 */
	public final int getColIndex(String name
	) {
		int ret;
		for (ret = 0; ret < array.getVector(0, true).getCount(); ret++) {
			Object obj = array.get(0, ret);
			if (obj != null && name.compareTo(obj.toString()) == 0) {
				return ret;
			}
		}
		ret = -1;
		return ret;
	}

	/**
	 * Insert without duplicate.
	 *
	 * @param target the target
	 * @param value the value
	 */
	private static void insertWithoutDuplicate(Vector target, int value
	) {
		for (int i = 0; i < target.size(); i++) {
			if (( (Integer) target.elementAt(i) ).intValue() == value) {
				return;
			}
		}

		target.addElement(value);
	}

	/**
	 * Match condition.
	 *
	 * @param cond the cond
	 * @param condRow the condition row
	 * @param target the target
	 * @param targetRow the target row index
	 *
	 * @return true, if successful
	 */
	private final boolean matchCondition(DBTable cond, int condRow, DBTable target, int targetRow
	) {
		DerefVector srcVec = cond.getRow(condRow);
		DerefVector dstVec = target.getRow(targetRow);
		// Within one criteria row all columns must match (AND); an empty criteria cell accepts
		// every record.
		for (int i = 0; i < srcVec.getCount(); i++) {
			String name;
			DerefArray arr = cond.array;
			Object obj = arr.get(0, i);

			if (arr.stringConverter != null) {
				name = arr.stringConverter.convert(obj);
			} else {
				throw new IllegalSelectorException();
			}

			Object value = srcVec.get(i);

			if (value instanceof ICell) {
				ICell cell = (ICell) value;
				if (cell.isEmptyCell() || cell.isBlankCell()) {
					value = null;
				} else if (cell.isFormulaCell()) {
					if (name != null) {
						CVFormulaCell fc2 = (CVFormulaCell) cell;

						if (fc2.isTextCell()) {
							try {
								char[] chs = fc2.getCellTextData(book, true).toCharArray();
								value = this.convert(chs);
							} catch (Exception e) {
								e.printStackTrace();
								value = fc2.getCellTextData(book, true);
							}
						} else {
							value = fc2.getCellDoubleData();
						}
					}
				} else {
					if (cell.isTextCell()) {
						try {
							char[] chs = ( (ICell) value ).getCellTextData(book, true).toCharArray();
							value = this.convert(chs);
						} catch (Exception e) {
							e.printStackTrace();
							value = cell.getCellTextData(book, true);
						}
					} else {
						value = new Double(cell.getCellDoubleData());
					}
				}
			}

			// A criteria column whose header yields a null name is treated as a computed
			// criterion: its formula is evaluated per record.
			if (name == null && value == null) {
				continue;
			} else if (name == null) {
				if (value instanceof CVFormulaCell) {
					CVFormulaCell fc2 = (CVFormulaCell) value;
					byte[] formula = fc2.getFormula();
					// The formula is shifted down by the record index so its relative references
					// point at that record's row.
					if (targetRow > 0) {
						byte[] newFormula = new byte[formula.length];
						System.arraycopy(formula, 0, newFormula, 0, formula.length);
						CVFormulaModifier.copyRef(this.book, newFormula, fc2.getRowIndex(),
							fc2.getColIndex(), 0, targetRow, false);
						formula = newFormula;
					}
					try {
						Object result = this.fc.calc(100,
							null, formula, this.sheetIndex, fc2.getRowIndex(), fc2.getColIndex());

						return result instanceof Boolean && ( (Boolean) result ).booleanValue();
					} catch (LabelFormulaException ignored) {
						return false;
					}
				} else {
					return value instanceof Number;
				}
			} else {
				int colIdx = target.getColIndex(name);
				if (colIdx < 0) {
					// A criterion under a header that is not in the database passes only when it
					// is TRUE or a number.
					if (value instanceof Boolean) {
						if (( (Boolean) value ).booleanValue()) {
							continue;
						}
					} else if (value instanceof Number) {
						continue;
					}
					return false;
				} else {
					if (matchCondition(value, dstVec.get(colIdx))) {
						continue;
					}
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Match condition.
	 *
	 * @param condObj the cond object
	 * @param objToMatch the obj to match
	 *
	 * @return true, if successful
	 */
	private final boolean matchCondition(Object condObj, Object objToMatch
	) {
		String rhs;
		if (condObj == null) {
			return true;
		} else {
			rhs = condObj.toString();
		}
		String lhs;
		// An empty database cell is compared as "0".
		if (objToMatch == null) {
			lhs = "0";
		} else {
			lhs = objToMatch.toString();
		}

		// Two-character operators are tested before '<' and '>' so that "<=" is not read as "<"
		// followed by "=".
		try {
			int pos = rhs.indexOf("<=");
			if (pos != -1) {
				return matchCondition(1, rhs.substring(pos + 2), lhs);
			}
			pos = rhs.indexOf(">=");
			if (pos != -1) {
				return matchCondition(2, rhs.substring(pos + 2), lhs);
			}
			pos = rhs.indexOf("<>");
			if (pos != -1) {
				return matchCondition(3, rhs.substring(pos + 2), lhs);
			}
			pos = rhs.indexOf('<');
			if (pos != -1) {
				return matchCondition(4, rhs.substring(pos + 1), lhs);
			}
			pos = rhs.indexOf('>');
			if (pos != -1) {
				return matchCondition(5, rhs.substring(pos + 1), lhs);
			}
			if (rhs.startsWith("=")) {
				rhs = rhs.substring(1);
			}

			// Without an operator the test is a case-insensitive wildcard match, with a leading
			// "=" removed.
			return CVBaseUtility.matchWithWildCard(lhs.toLowerCase(), rhs.toLowerCase(), false);
		} catch (StringIndexOutOfBoundsException ignored) {
			return false;
		}
	}

	/**
	 * Match condition.
	 *
	 * @param op 1: <= 2: >= 3: <> 4: < 5: >
	 * @param stdObj the std obj
	 * @param objToMatch the obj to match
	 *
	 * @return true, if successful
	 */
	private final boolean matchCondition(int op, String stdObj, String objToMatch
	) {
		// Operands that parse as numbers or dates are compared numerically; d1 is the criterion,
		// so op 1 tests value <= criterion.
		double d1 = 0.0D;
		double d2 = 0.0D;
		boolean isNumber = true;
		try {
			d1 = Double.parseDouble(stdObj);
		} catch (NumberFormatException e1) {
			try {
				d1 = this.book.m_dateTimeParser.parse(stdObj, this.book.getOptions().is1904Date());
			} catch (NumberFormatException e2) {
				isNumber = false;
			}
		}
		if (isNumber) {
			try {
				d2 = Double.parseDouble(objToMatch);
			} catch (NumberFormatException e1) {
				try {
					d2 = this.book.m_dateTimeParser.parse(objToMatch, this.book.getOptions().is1904Date());
				} catch (NumberFormatException e2) {
					isNumber = false;
				}
			}
			if (isNumber) {
				switch (op) {
				case 1:
					return ( d1 >= d2 );
				case 2:
					return ( d1 <= d2 );
				case 3:
					return ( d1 != d2 );
				case 4:
					return ( d1 > d2 );
				case 5:
					return ( d1 < d2 );
				}

				return ( false );
			}
		}
		// When either side is not a number, the comparison is built as a formula and evaluated;
		// any failure yields false.
		boolean ret = false;
		byte[] formula = null;
		try {
			switch (op) {
			case 1:
				formula = book.getFormulaManager().getFormulaGenerator().generateCellFormulas("=" + stdObj + ">=" + objToMatch, sheetIndex, true);
				break;
			case 2:
				formula = book.getFormulaManager().getFormulaGenerator().generateCellFormulas("=" + stdObj + "<=" + objToMatch, sheetIndex, true);
				break;
			case 3:
				formula = book.getFormulaManager().getFormulaGenerator().generateCellFormulas("=" + stdObj + "<>" + objToMatch, sheetIndex, true);
				break;
			case 4:
				formula = book.getFormulaManager().getFormulaGenerator().generateCellFormulas("=" + stdObj + ">" + objToMatch, sheetIndex, true);
				break;
			case 5:
				formula = book.getFormulaManager().getFormulaGenerator().generateCellFormulas("=" + stdObj + " < " + objToMatch, sheetIndex, true);
				break;
			default:
				return ret;
			}
		} catch (Exception ignored) {
			return ret;
		}

		try {
			ret = ( (Boolean) fc.calc(100, formula, sheetIndex) ).booleanValue();
		} catch (Exception e) {
		}
		return ret;
	}

	// /////////////////////////////////////////////////////////////////
	// Database Count functions
	// below functions return the number field of records that match the given conditions within the database.

	/**
	 * get the number field of records matching the query conditions.
	 *
	 * @param phName the field name to be computed
	 * @param cond the condDBTable object that specifies the query conditions
	 *
	 * @return the number of matching records
	 *
	 * @throws FunctionException the function exception
	 */
	public final int DCOUNT(String phName, DBTable cond
	) throws FunctionException {
		int phIdx = getColIndex(phName);

		if (phIdx == -1) {
			throw new FunctionException((byte) 2);
		}

		DBTable match = selection(cond);
		if (match == null) {
			throw new FunctionException((byte) 2);
		}

		DBTable data = match.projection(phIdx);
		// projection never returns null, so only the checks above can raise the error.
		if (data == null) {
			throw new FunctionException((byte) 2);
		}

		// Count number
		int count = 0;
		for (int i = 0; i < data.getRowNum(); i++) {
			// Only values held as Number are counted; numeric text is not.
			if (data.getRow(i).get(0) instanceof Number) {
				count++;
			}
		}

		return count;
	}

	/**
	 * get the number field of records matching the query conditions. same as DCOUNT(String phName, DBTable cond) except
	 * that the field is given by its 1-based index.
	 *
	 * @param phIdx the index of the field to be counted
	 * @param cond the condition table that specifies the query conditions
	 *
	 * @return the number of matching records
	 *
	 * @throws FunctionException the function exception
	 */
	public final int DCOUNT(int phIdx, DBTable cond
	) throws FunctionException {
		if (phIdx <= 0) {
			throw new FunctionException((byte) 2);
		}

		DBTable match = selection(cond);
		if (match == null) {
			throw new FunctionException((byte) 2);
		}

		DBTable data = match.projection(phIdx - 1);
		if (data == null) {
			throw new FunctionException((byte) 2);
		}

		// Count number
		int count = 0;
		for (int i = 0; i < data.getRowNum(); i++) {
			if (data.getRow(i).get(0) instanceof Number) {
				count++;
			}
		}

		return count;
	}

	/**
	 * get the number of records matching the query conditions.
	 *
	 * @param cond the condition table that specifies the query conditions
	 *
	 * @return the number of matching records
	 *
	 * @throws FunctionException the function exception
	 */
	public final int DCOUNT(DBTable cond
	) throws FunctionException {
		DBTable match = selection(cond);
		if (match == null) {
			throw new FunctionException((byte) 2);
		}
		return match.getRowNum();
	}

	/**
	 * get the number field of qualified records.
	 *
	 * @param phName the field name to be computed
	 * @param cond the condition table that specifies the query conditions
	 *
	 * @return the number of matching fields
	 *
	 * @throws FunctionException the function exception
	 */
	public final int DCOUNTA(String phName, DBTable cond
	) throws FunctionException {
		int phIdx = getColIndex(phName);

		if (phIdx == -1) {
			throw new FunctionException((byte) 2);
		}

		DBTable match = selection(cond);
		if (match == null) {
			throw new FunctionException((byte) 2);
		}

		DBTable data = match.projection(phIdx);
		if (data == null) {
			throw new FunctionException((byte) 2);
		}

		// Count nonempty values
		int count = 0;
		for (int i = 0; i < data.getRowNum(); i++) {
			if (data.getRow(i).get(0) != null) {
				count++;
			}
		}

		return count;
	}

	/**
	 * get the number field of qualified records.
	 *
	 * @param phIdx the index of the field to be counted
	 * @param cond the condition table that specifies the query conditions
	 *
	 * @return the number of matching fields
	 *
	 * @throws FunctionException the function exception
	 */
	public final int DCOUNTA(int phIdx, DBTable cond
	) throws FunctionException {
		if (phIdx <= 0) {
			throw new FunctionException((byte) 2);
		}

		DBTable match = selection(cond);
		if (match == null) {
			throw new FunctionException((byte) 2);
		}

		DBTable data = match.projection(phIdx - 1);
		if (data == null) {
			throw new FunctionException((byte) 2);
		}

		// Count nonempty values
		int count = 0;
		for (int i = 0; i < data.getRowNum(); i++) {
			if (data.getRow(i).get(0) != null) {
				count++;
			}
		}

		return count;
	}

	/**
	 * get the number field of qualified records.
	 *
	 * @param cond the condition table that specifies the query conditions
	 *
	 * @return the number field of qualified records
	 *
	 * @throws FunctionException the function exception
	 */
	public final int DCOUNTA(DBTable cond
	) throws FunctionException {
		// Counting whole records ignores the field, so this is the same as DCOUNT.
		return DCOUNT(cond);
	}
	// end of Database Count functions
	// /////////////////////////////////////////////////////////////////

}
