/*
 * Turns text into a reference. It first parses the text as a sheet-qualified or plain cell/range
 * reference. If parsing throws, it evaluates the text as a formula reference list, and if that
 * gives nothing usable it looks the text up as a defined name. The final result must be exactly
 * one range, otherwise the function gives code 3. The optional second argument defaults to true
 * and is passed on, inverted, as the style flag for the formula fallback.
 */
package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ANameMgr;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * Returns a reference indicated by a text string.
 * 
 */
public class INDIRECT extends Function {

	/**
	 * Both the text and the style flag take parameter class 1.
	 */
	private static final int[] paramClasses = { 1, 1 };

	/**
	 * Constructor of this class.
	 */
	public INDIRECT() {
		missArgPolicy = 1;
		super.m_paramDefIndex = 93;
		super.m_paramTypeIndex = 14;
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
		return 3;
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
			StringParamConverter stringParamConverter = getStringParamConverter(book);
			stringParamConverter.init(thisSheetIdx, thisRow, thisCol);

			// A missing second argument means a1 is true. A present one is cast to Boolean, so a
			// non-Boolean value throws and is reported as code 2 by the Throwable handler.
			result = indirect(book, thisSheetIdx, stringParamConverter
					.getStringValue(arguments[0]),
					arguments.length > 1 ? ((Boolean) arguments[1]).booleanValue()
							: true);
		} catch (com.tf.spreadsheet.doc.func.FunctionException fe) {
			result = new CVErr(fe.getErrorType());
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr((byte) 2);
		}

		return result;
	}

	private static Object indirect(ABook book, int thisSheetIdx, String str, boolean a1)
			throws FunctionException {
		// Null or empty text is rejected with code 3 before any parsing.
		if ((str == null) || (str.length() == 0)) {
			throw new FunctionException((byte) 3);
		}

		CVRange ref = null;

		try {
			// Only a '!' after at least one character counts as a sheet separator. Text such as
			// "!A1" takes the plain-reference branch.
			if (str.indexOf('!') > 0) {
				CVRange3D ref3D = new CVRange3D();
				ref = ref3D;

				if (str != null) {
					int delimiter = str.indexOf('!');
					String refText;

					if (delimiter >= 0) {
						// An unknown sheet name gives a negative index, and in that case no sheet
						// index is set on the 3D reference.
						int sheetIndex = book.getSheetIndex(str.substring(0, delimiter));

						if (sheetIndex >= 0) {
							ref3D.setSheetIndexies(sheetIndex);
						}

						refText = str.substring(delimiter + 1);
						// The xti index is derived from whatever first and last sheet indices
						// ref3D holds at this point.
						ref3D.setXtiIndex(book.m_xtiMgr.getIndexOfInternal(
								ref3D.getFirstSheetIndex(), ref3D.getLastSheetIndex()));
					} else {
						refText = str;
					}

					char[] refChars = refText.toCharArray();
					// Parsing starts at origin 0,0. Any exception raised here or above sends
					// control to the formula and name fallback.
					RangeParser.parseRefChars(book, ref, 0, 0, refChars, 0, refChars.length, false);
				}
			} else {
				CVRange ref2D = new CVRange();
				ref = ref2D;
				// Plain text such as "B3" is parsed the same way, with no sheet part.
				RangeParser.parseRefString(book, ref2D, 0, 0, str, false);
			}
		} catch (Exception e) {
			CVRegion region;

			try {
				// 참조로 파싱되지 않으면 수식 또는 이름으로 처리한다.
				CVFormulaCalculator fc = new CVFormulaCalculator(book);
				// The text gets a leading '=' so the formula generator treats it as an expression
				// on the calling sheet, with a1 inverted as the style flag.
				Object res = fc.calcReferenceLists(book.getFormulaManager().getFormulaGenerator()
						.generateReferenceLists("=" + str, thisSheetIdx, !a1, true), thisSheetIdx);

				// A null or error result means the text is next tried as a defined name.
				if ((res == null) || (res instanceof IErr)) {
					ANameMgr nameMgr = book.getNameMgr();
					CVName cvName = null;

					String[] tokens = nameMgr.tokenizeNameString(book, str);

					// Null tokens or the INVALID_FIRST_CHAR marker leave cvName null, which leads
					// to code 3 below.
					if ((tokens == null) || tokens[0].equals("INVALID_FIRST_CHAR")) {
						// 이름으로 파싱할 수 없는 잘못된 입력값임.
					} else {
						// One token is looked up against the active sheet. Two tokens are read as
						// sheet and name, so "Sheet2!Total" searches Sheet2 for Total.
						int sheet = book.getActiveSheetIndex();
						String name;

						if (tokens.length == 1) {
							name = tokens[0];
						} else {
							sheet = book.getSheetIndex(tokens[0]);
							name = tokens[1];
						}

						int idx = nameMgr.indexOf(name, sheet);

						if (idx == -1) {
							// If no sheet-level name matches, the lookup falls back to
							// indexOfDefName.
							idx = nameMgr.indexOfDefName(name);
						}

						if (idx >= 0) {
							cvName = nameMgr.get(idx);
						}
					}

					if (cvName != null) {
						// Only names that are direct references are evaluated. A global name is
						// evaluated without a sheet, and a local name on its own sheet index.
						if (cvName.isDirectReference) {
							byte[] tokenArray = cvName.getFormula();
							res = cvName.globalName ? fc.calcReferenceLists(tokenArray)
									: fc.calcReferenceLists(tokenArray, cvName.getSheetIndex());
						} else {
							throw new FunctionException((byte) 3);
						}
					} else {
						throw new FunctionException((byte) 3);
					}
				}

				region = (res instanceof CVRegion) ? (CVRegion) res : null;
			} catch (Exception e1) {
				// Any exception in the fallback, including the FunctionExceptions thrown above,
				// ends as code 3.
				throw new FunctionException((byte) 3);
			}

			// A union of two ranges, or a non-region result, is rejected, because only a
			// single-range list can become the result.
			if ((region == null) || (region.getRefCount() != 1)) {
				throw new FunctionException((byte) 3);
			}

			// 하나의 범위만 가진 참조 목록이면 그 범위를 결과로 사용한다.
			ref = region.getRef(0);
			ref.toReference();
		}

		return ref;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean mustAlwaysRecalc() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean addResultRangeForRecalc() {
		// Returns true, as does needRefInfoUpdateByResult below, while mustAlwaysRecalc returns
		// false.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean needRefInfoUpdateByResult() {
		return true;
	}
}
