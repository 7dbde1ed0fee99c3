package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * Returns a reference as text to a single cell in a worksheet.
 * 
 */
public class ADDRESS extends Function {

	/**
	 * Five scalar parameters: row, column, abs_num, a1 flag and sheet text; only the first two are
	 * always read.
	 */
	private static final int[] paramClasses = { 1, 1, 1, 1, 1 };

	/**
	 * Constructor of this class.
	 */
	public ADDRESS() {
		missArgPolicy = 1;
		super.m_paramDefIndex = 92;
		super.m_paramTypeIndex = 10;
	}

	/*
	 * (non-Javadoc) @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
	 */
	public final int[] getParamClasses() {
		return paramClasses;
	}

	/*
	 * (non-Javadoc) @see
	 * com.tf.spreadsheet.doc.formula.CVFormulaOperation#getReturnClass()
	 */
	public final int getReturnClass() {
		return 1;
	}

	/*
	 * (non-Javadoc) @see
	 * com.tf.spreadsheet.doc.formula.CVFormulaOperation#isPositionCalculatable
	 * ()
	 */
	public final boolean isPositionCalculatable() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final Object get(ABook book, Object[] arguments, int thisSheetIdx,
			int thisRow, int thisCol, int thisRangeSheetIdx, int thisRangeRow,
			byte paramAttrib, boolean isForArrayOrNested) {
		Object result;

		try {
			DoubleParamConverter doubleParamConverter = getDoubleParamConverter(book);
			doubleParamConverter.init(thisSheetIdx, thisRow, thisCol);

			int row = intValue(doubleParamConverter.getDoubleValue(arguments[0]));
			int col = intValue(doubleParamConverter.getDoubleValue(arguments[1]));
			int absNum = 1;
			boolean a1 = true;
			String externText = "";

			if (arguments.length >= 3) {
				// An omitted abs_num is read as 1, which is the default absolute reference.
				doubleParamConverter.setMissArgValueTo1(true);
				absNum = intValue(doubleParamConverter.getDoubleValue(arguments[2]));

				// Only 1 to 8 are accepted; anything else yields CVErr code 2 before the other
				// arguments are read.
				if (absNum <= 0 || absNum > 8) {
					return new CVErr((byte) 2);
				}

				// Values 5 to 8 fold onto 1 to 4, so 6 behaves like 2 and 8 like 4.
				if (absNum > 4) {
					absNum -= 4;
				}

				if (arguments.length >= 4) {
					LogicalParamConverter logicalParamConverter = getLogicalParamConverter(book);
					logicalParamConverter.init(thisSheetIdx, thisRow, thisCol);
					// An omitted a1 argument counts as true, which selects the A1 style.
					logicalParamConverter.setMissArgValueToTrue(true);
					a1 = logicalParamConverter.getLogicalValue(arguments[3]);

					if (arguments.length >= 5) {
						StringParamConverter stringParamConverter = getStringParamConverter(book);
						stringParamConverter.init(thisSheetIdx, thisRow, thisCol);
						externText = stringParamConverter.getStringValue(arguments[4]);
					}
				}
			}

			// A zero row or column passes this check and stays empty text; negatives or values
			// beyond the book limits give error code 2.
			if (row < 0 || row > book.getMaxRow() || col < 0 || col > book.getMaxCol()) {
				throw new FunctionException((byte) 2);
			}

			String rowText = (row == 0) ? "" : "" + row;
			String colText;

			if (col == 0) {
				colText = "";
			} else if (a1) {
				// The column number is 1-based here but the unparser takes a 0-based index, so
				// column 3 becomes "C".
				colText = RangeUnparser.getColPartString(col - 1, true, false, 0);
			} else { // R1C1 style
				colText = "" + col;
			}

			String formulaResult = "";
			result = formulaResult;

			// A1 style cannot express an empty row or column part, so a zero in either is an
			// error; R1C1 style can, for example "R[]C5" is avoided because the brackets are added
			// only to nonempty text.
			if (a1 && (row == 0 || col == 0)) {
				throw new FunctionException((byte) 2);
			}

			switch (absNum) {
			case 1: // The reference will be an absolute reference
				// An absolute reference needs both parts, so a zero row or column fails even in
				// R1C1 style.
				if (row <= 0 || col <= 0) {
					throw new FunctionException((byte) 2);
				}

				if (a1) {
					formulaResult = addSpecialSymbols(colText, a1, false)
							+ addSpecialSymbols(rowText, a1, false);
				} else {
					formulaResult = "R" + rowText + "C" + colText;
				}

				result = formulaResult;
				break;
			case 2: // The reference will be an absolute row; relative column
				if (row <= 0) {
					throw new FunctionException((byte) 2);
				}

				if (a1) {
					formulaResult = colText + addSpecialSymbols(rowText, a1, false);
				} else {
					// In R1C1 style a relative part is bracketed, for example row 2 column 3 gives
					// "R2C[3]".
					formulaResult = "R" + rowText + "C" + addSpecialSymbols(colText, a1, true);
				}

				result = formulaResult;
				break;
			case 3: // The reference will be a relative row; absolute column
				if (col <= 0) {
					throw new FunctionException((byte) 2);
				}

				if (a1) {
					formulaResult = addSpecialSymbols(colText, a1, false) + rowText;
				} else {
					formulaResult = "R" + addSpecialSymbols(rowText, a1, true) + "C" + colText;
				}

				result = formulaResult;
				break;
			case 4: // The reference will be a relative reference
				if (a1) {
					formulaResult = addSpecialSymbols(colText, a1, true)
							+ addSpecialSymbols(rowText, a1, true);
				} else {
					formulaResult = "R" + addSpecialSymbols(rowText, a1, true) + "C"
							+ addSpecialSymbols(colText, a1, true);
				}

				result = formulaResult;
				break;
			}

			// An empty sheet text adds no prefix; otherwise "Sheet1" with "$C$2" gives
			// "Sheet1!$C$2".
			if (!externText.equals("")) {
				result = externText + "!" + formulaResult;
			}
		} catch (com.tf.spreadsheet.doc.func.FunctionException fe) {
			result = new CVErr(fe.getErrorType());
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr((byte) 2);
		}

		return result;
	}

	/**
	 * Adds '$' in front of, or '[]' around, a row or column string in the
	 * formula.
	 * 
	 * @param str
	 *            a string.
	 * @param a1
	 *            true for the A1 reference style, false for the R1C1 style.
	 * @param relative
	 *            if false in the A1 style, '$' is added in front of the
	 *            string; if true in the R1C1 style, "[", "]" are added in
	 *            front of and the back of the string.
	 * @return <br>a string in which '$' or []'s are added to a row or column
	 *         string in the formula.
	 */
	private static final String addSpecialSymbols(String str, boolean a1, boolean relative) {
		// Empty text is returned unchanged, so a zero row or column never gets a lone "$" or "[]".
		if (!str.equals("")) {
			if (a1) {
				if (!relative) {
					str = "$" + str;
				}
			} else if (relative) {
				str = "[" + str + "]";
			}
		}

		return str;
	}
}
