/*
 * Flattens a list of formula arguments into one String array for functions that take many
 * text-like parameters. init stores the argument objects and the masks, then getStringValues walks
 * them. Scalars (Boolean, String, Number, error, missing argument) are converted under the
 * external mask, while inline arrays, regions and ranges are expanded element by element under the
 * internal mask. Each mask holds a group of bits per value type that chooses keep-as-text, raise
 * an error, substitute the value set through setUserDefinedValue, or skip. A SkipException drops
 * only the current argument or cell, while a FunctionException or IllegalArgumentException ends
 * the whole call.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.SkipException;

import java.util.LinkedList;
import java.util.List;

public final class StringArrayParamConverter extends StringBaseParamConverter {
	public StringArrayParamConverter(ABook book,
		int defaultSheet,
		int externalMask,
		boolean bArrayCalc,
		boolean isRefOnlySingle, boolean isMissArgAsEmpty) {
		super(book, defaultSheet, externalMask, bArrayCalc,
			isRefOnlySingle, false);
	}


	/**
	 * Must run before getStringValues, which iterates m_objs; the masks passed here are the ones
	 * the convert methods read.
	 */
	public final void init(int defaultSheet, Object[] objs, int externalMask, int internalMask) {
		init(defaultSheet, externalMask, internalMask);

		m_objs = objs;
	}

	public Object[]       m_objs;

	/**
	 * Concatenates into a new array of length src.length + dst.length, src first; e.g. [a,b] and
	 * [c] give [a,b,c]. Callers use it inside loops, so each append copies everything gathered so
	 * far.
	 */
	private static String[] addDblArray(String[] src, String[] dst) {
		String[] res = new String[src.length + dst.length];
		System.arraycopy(src, 0, res, 0, src.length);
		System.arraycopy(dst, 0, res, src.length, dst.length);

		return res;
	}

	public final String[] getStringValues() throws FunctionException {

		// initializing
		String[] result = new String[0];
		// Scalar arguments collect here while expanded arrays and ranges collect in result, and
		// the two are joined only at the end, so all expanded values come before all scalar ones.
		// Example: arguments "a", a range holding x and y, and 5 yield x, y, a, 5.
		List<String> list = new LinkedList<String>();

		// get "String" type of array of objects from Object[]
		for (int i = 0; i < m_objs.length; i++) {

			// Catching SkipException per argument removes just this argument and lets the loop
			// carry on.
			try {

				Object obj = m_objs[i];
				// A DerefArray is replaced by its source so the type tests below see the
				// underlying value.
				if (obj instanceof DerefArray) {
					obj = ((DerefArray) obj).getSource();
				}

				if (obj instanceof Boolean) {
					list.add(convertLogical(m_externalMask, (Boolean) obj));
				} else if (obj instanceof String) {
					list.add(convertString(m_externalMask, (String) obj));
				} else if (obj instanceof Number) {
					list.add(convertNumber(m_externalMask, (Number) obj));
				} else if (obj instanceof IErr) {
					list.add(convertErr(m_externalMask, (IErr) obj));
				} else if (obj instanceof MissArg) {
					String missArg;
					if ((m_externalMask & 0x20000000) != 0) {
						missArg = ""; //$NON-NLS-1$
					} else if ((m_externalMask & 0x40000000) != 0) {
						throw new FunctionException(m_missArgErr);
					} else if ((m_externalMask & 0x80000000) != 0) {
						missArg = m_missArgUserDefinedValue;
					} else {
						throw new IllegalArgumentException();
					}
					list.add(missArg);
				} else if (obj instanceof Object[][]) {
					Object[][] objs = (Object[][]) obj;

					String[] res = null;

					// Inline arrays: 0x100000 drops the argument, 0x400000 raises the array error,
					// 0x200000 converts every element under the internal mask, and 0x800000
					// replaces the whole array by one user-defined string.
					if ((m_externalMask & 0x100000) != 0) {
						throw SkipException.SKIP_EXCEPTION;
					} else if ((m_externalMask & 0x400000) != 0) {
						throw new FunctionException(m_arrayErr);
					} else if ((m_externalMask & 0x200000) != 0) {
						res = convertObjectArray(objs);
					} else if ((m_externalMask & 0x800000) != 0) {
						res = new String[1];
						res[0] = m_arrayUserDefinedValue;
					} else {
						throw new IllegalArgumentException();
					}
					result = addDblArray(result, res);

				} else if (obj instanceof CVRegion) {

					// Multi-area references are accepted only when region calculation was enabled
					// at construction; otherwise they raise the reference error.
					if (!m_isRegionCalc) {
						throw new FunctionException(m_refErr);
					}

					result = addDblArray(result, convertExternalRegion(((CVRegion) obj)));
				} else if (obj instanceof CVRange) {

					result = addDblArray(result, convertExternalRange((CVRange) obj));
				}

			} catch (SkipException e) {
			}
		}


		String[] stringList = new String[list.size()];
		list.toArray(stringList);

		if (result != null) {
			stringList = addDblArray(result, stringList);
		}

		return stringList;
	}

	/**
	 * Reads row by row, left to right, so [[1,2],[3,4]] comes out as 1, 2, 3, 4. Any element that
	 * is not a Number, String, error or Boolean, including null, is converted as an empty cell,
	 * and a skip drops only that element.
	 */
	private String[] convertObjectArray(Object[][] objs) throws FunctionException {
		List<String> list = new LinkedList<String>();

		for (int r = 0; r < objs.length; r++) {
			for (int c = 0; c < objs[r].length; c++) {
				try {
					if (objs[r][c] instanceof Number) {
						list.add(convertNumber(m_internalMask, (Number) objs[r][c]));
					} else if (objs[r][c] instanceof String) {
						list.add(convertString(m_internalMask, (String) objs[r][c]));
					} else if (objs[r][c] instanceof IErr) {
						list.add(convertErr(m_internalMask, (IErr) objs[r][c]));
					} else if (objs[r][c] instanceof Boolean) {
						list.add(convertLogical(m_internalMask, (Boolean) objs[r][c]));
					} else {
						list.add(convertEmpty(m_internalMask));
					}
				} catch (SkipException e) {
				}

			}
		}

		String[] res = new String[list.size()];
		list.toArray(res);

		return res;
	}


	/**
	 * Areas are expanded in order and concatenated; a SkipException from any area escapes the loop
	 * and so drops the whole region.
	 */
	private String[] convertExternalRegion(CVRegion region) throws SkipException, FunctionException {
		// initializing
		String[] result = new String[0];

		for (int i = 0; i < region.getRefCount(); i++) {
			result = addDblArray(result, convertExternalRange(region.getRef(i)));
		}

		return result;
	}

	private String[] convertExternalRange(CVRange range) throws SkipException, FunctionException {

		String[] res = null;

		// Reference bits: 0x10000 skips, 0x40000 raises the reference error, 0x20000 reads the
		// cells, and 0x80000 substitutes one user-defined string.
		if ((m_externalMask & 0x10000) != 0) {
			throw SkipException.SKIP_EXCEPTION;
		} else if ((m_externalMask & 0x40000) != 0) {
			throw new FunctionException(m_refErr);
		} else if ((m_externalMask & 0x20000) != 0) {
			int lastSheet = 0;
			int firstSheet = 0;

			if (range instanceof CVRange3D) {
				// Ref3D case
				short xtiIndex = ((CVRange3D) range).getXtiIndex();
				// A reference into another workbook resolves to a single sheet, so its cells are
				// converted directly without the sheet loop.
				if (m_book.m_xtiMgr.isExternalSupbook(xtiIndex)) {
					ASheet externalSheet = CVFormulaOperation.getSheet(m_book, xtiIndex, range);
					return convertRef(externalSheet, range); // Ref have only 1 range.
				}

				// Within this book the xti entry gives an inclusive sheet span; e.g. sheets 2 to 4
				// are read in order 2, 3, 4 and their values concatenated.
				firstSheet = m_book.getFirstSheetIndex(xtiIndex);
				lastSheet = m_book.getLastSheetIndex(xtiIndex);

			} else {
				// Ref case
				// It's in same-book. So, start and end sheet are the m_sheetNum value.
				firstSheet = m_sheetNum;
				lastSheet = m_sheetNum;
			}

			res = new String[0];
			for (int i = firstSheet; i <= lastSheet; i++) {
				ASheet sheet = m_book.getSheet(i);
				String[] result = convertRef(sheet, range);

				if (result != null) {
					res = addDblArray(res, result);
				}
			}


		} else if ((m_externalMask & 0x80000) != 0) {
			res = new String[1];
			res[0] = m_refUserDefinedValue;
		} else {
			throw new IllegalArgumentException();
		}

		return res;
	}

	private String[] convertRef(ASheet sheet, CVRange range) throws FunctionException {

		// Each of the internal bits 0x10, 0x1, 0x100 and 0x1000 that is clear adds 4, 8, 0x10 and
		// 0x20 to the selector filter, and 3 is added unless 0x1000000 is set. With a mask of 0
		// the filter is 0x3F; with only 0x100 set it is 0x2F.
		int selectType = 0;
		if ((m_internalMask & 0x10) == 0) {
			selectType |= 4;
		}
		if ((m_internalMask & 1) == 0) {
			selectType |= 8;
		}
		if ((m_internalMask & 0x100) == 0) {
			selectType |= 0x10;
		}
		if ((m_internalMask & 0x1000) == 0) {
			selectType |= 0x20;
		}
		int filter;
		if ((m_internalMask & 0x1000000) == 0) {
			filter = selectType | 3;
		} else {
			filter = selectType;
		}

		int row1 = range.getRow1();
		int col1 = range.getCol1();
		int row2 = range.getRow2();
		int col2 = range.getCol2();
		RowBlockContainer.CellSelector cellSelector = sheet.getCellSelector((byte) filter, row1, col1, row2, col2);
		List<String> res = new LinkedList<String>();


		// Each selected cell is converted by kind; a skip drops just that cell, and a cell of no
		// known kind is traced and adds nothing.
		while (cellSelector.hasNext()) {
			ICell cell = cellSelector.rowCellSelector.next();
			try {
				if (cell.isBlankCell() || cell.isEmptyCell()) {
					res.add(convertEmpty(m_internalMask));
				} else if (cell.isNumericCell()) {
					Double num = new Double(cell.getCellDoubleData());

					res.add(convertNumber(m_internalMask, num));
				} else if (cell.isTextCell()) {
					String str = cell.getCellTextData(m_book, true);
					res.add(convertString(m_internalMask, str));
				} else if (cell.isLogicalCell()) {
					Boolean bool = new Boolean(cell.getCellLogicalData());
					res.add(convertLogical(m_internalMask, bool));
				} else if (cell.isErrorCell()) {
					res.add(convertErr(m_internalMask, CVErr.getErr(cell.getCellErrorData())));
				} else {
					TFLog.trace(TFLog.Category.CALC, "Unsupported Cell Type."); //$NON-NLS-1$
				}
			} catch (SkipException e) {
			}

		}
		String[] stringList = new String[res.size()];
		res.toArray(stringList);

		return stringList;
	}

	private String convertEmpty(int emptyMask) throws SkipException, FunctionException {
		String result = null;

		if ((emptyMask & 0x2000000) != 0) {
			result = ""; //$NON-NLS-1$
		} else if ((emptyMask & 0x4000000) != 0) {
			throw new FunctionException(m_emptyErr);
		} else if ((emptyMask & 0x8000000) != 0) {
			result = m_emptyUserDefinedValue;
		} else {
			throw new IllegalArgumentException();
		}

		return result;
	}

	/**
	 * check and convert an input value of Err type.
	 * 
	 * @return process-result of checking and converting
	 */
	private String convertErr(int errMask, IErr errObj) throws SkipException, FunctionException {
		String result = null;

		// With 0x4000 the FunctionException carries the input error's own value, so the function
		// fails with the error it was given.
		if ((errMask & 0x2000) != 0) {
			result = errObj.getErrorString();
		} else if ((errMask & 0x4000) != 0) {
			throw new FunctionException(errObj.getValue());
		} else if ((errMask & 0x8000) != 0) {
			result = m_errorUserDefinedValue;
		} else {
			throw new IllegalArgumentException();
		}

		return result;
	}

	/**
	 * check and convert an input value of Number type.
	 * 
	 * @return process-result of checking and converting
	 */
	private String convertNumber(int numberMask, Number numberObj) throws SkipException, FunctionException {
		String result = null;

		if ((numberMask & 0x20) != 0) {
			// Integral values print without a fraction: 3.0 gives "3" and 2.5 gives "2.5". A value
			// beyond long range such as 1e20 fails the equality because longValue saturates, so it
			// prints as "1.0E20".
			result = (numberObj.doubleValue() == numberObj.longValue())
				? Long.toString(numberObj.longValue())
				: Double.toString(numberObj.doubleValue());
		} else if ((numberMask & 0x40) != 0) {
			throw new FunctionException(m_numberErr);
		} else if ((numberMask & 0x80) != 0) {
			result = m_numberUserDefinedValue;
		} else {
			throw new IllegalArgumentException();
		}

		return result;
	}

	/**
	 * check and convert an input value of string type.
	 * 
	 * @return process-result of checking and converting
	 */
	private String convertString(int stringMask, String stringObj) throws SkipException, FunctionException {
		String result = null;

		if ((stringMask & 2) != 0) {
			result = stringObj;
		} else if ((stringMask & 4) != 0) {
			throw new FunctionException(m_stringErr);
		} else if ((stringMask & 8) != 0) {
			result = m_stringUserDefinedValue;
		} else {
			throw new IllegalArgumentException();
		}

		return result;
	}

	/**
	 * check and convert an input value of logical type.
	 * 
	 * @return process-result of checking and converting
	 * @throws FunctionException
	 */
	private String convertLogical(int logicalMask, Boolean obj) throws SkipException, FunctionException {
		String result = null;

		// Bits are tested in the order 0x200, 0x100, 0x400, so when several are set the earlier
		// one wins.
		if ((logicalMask & 0x200) != 0) {
			result = LogicalValues.getLogicalValue(obj);
		} else if ((logicalMask & 0x100) != 0) {
			throw SkipException.SKIP_EXCEPTION;
		} else if ((logicalMask & 0x400) != 0) {
			throw new FunctionException(m_logicalErr);
		} else if (logicalMask * 2048 != 0) {
			result = m_logicalUserDefinedValue;
		} else {
			throw new IllegalArgumentException();
		}

		return result;
	}
}
