/*
 * Converts one formula argument into a single String for functions that take a text-like
 * parameter. getStringValue unwraps a DerefArray and converts scalars directly under the external
 * mask. For an inline array, region or range it calls CVFormulaOperation.dereferenceArray and
 * converts the returned object under the internal mask in convertInternal. Each type's bits choose
 * keep-as-text, raise an error or substitute a value set through setUserDefinedValue, and no
 * matching bit gives an IllegalArgumentException. init must run first so the sheet and masks are
 * handed to the base.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.formula.MissArg;

public class StringParamConverter extends StringBaseParamConverter {

	public StringParamConverter(ABook book,
		int defaultSheet,
		int externalMask,
		boolean isRegionCalc,
		boolean isRefOnlySingle, boolean isMissArgAsEmpty) {
		super(book, defaultSheet, externalMask, isRegionCalc,
			isRefOnlySingle, isMissArgAsEmpty);
	}

	private int m_col;
	private int m_row;


	public final void init(int defaultSheet, int row, int col, int externalMask, int internalMask) {
		super.init(defaultSheet, externalMask, internalMask);

		m_row = row;
		m_col = col;
	}

	/**
	 * This overload hands 0 for both masks to the base init while still recording the cell
	 * position.
	 */
	@Override
	public final void init(int defaultSheet, int row, int col) {
		super.init(defaultSheet, 0, 0);

		m_row = row;
		m_col = col;
	}

	/**
	 * Returns null when the argument matches none of the tested types.
	 */
	public final String getStringValue(final Object originObj) throws FunctionException {

		Object obj;
		if (originObj instanceof DerefArray) {
			obj = ((DerefArray) originObj).getSource();
		} else {
			obj = originObj;
		}

		String result = null;
		if (obj instanceof Boolean) {
			result = convertLogical(m_externalMask, (Boolean) obj);
		} else if (obj instanceof String) {
			result = convertString(m_externalMask, (String) obj);
		} else if (obj instanceof Number) {
			result = convertNumber(m_externalMask, (Number) obj);
		} else if (obj instanceof IErr) {
			result = convertErr(m_externalMask, (IErr) obj);
		} else if (obj instanceof MissArg) {
			// Missing-argument bits sit at the top of the external mask; 0x80000000 is the int
			// sign bit, which the & test still reads correctly.
			if ((m_externalMask & 0x20000000) != 0) {
				result = ""; //$NON-NLS-1$
			} else if ((m_externalMask & 0x40000000) != 0) {
				throw new FunctionException(m_missArgErr);
			} else if ((m_externalMask & 0x80000000) != 0) {
				result = m_missArgUserDefinedValue;
			} else {
				throw new IllegalArgumentException();
			}
		} else if (obj == null) {
			// A null argument is treated as an empty cell and follows the external empty bits.
			result = convertEmpty(m_externalMask);
		} else if (obj instanceof Object[][]) {

			Object[][] objs = (Object[][]) obj;
			// 0x200000 dereferences the array and converts the returned object, 0x400000 raises
			// the reference error, and 0x800000 substitutes the user-defined array value.
			if ((m_externalMask & 0x200000) != 0) {
				Object ary = CVFormulaOperation.dereferenceArray(m_book, m_sheetNum, objs, 0, 0);
				result = convertInternal(ary);

			} else if ((m_externalMask & 0x400000) != 0) {
				throw new FunctionException(m_refErr);
			} else if ((m_externalMask & 0x800000) != 0) {
				result = m_arrayUserDefinedValue;
			} else {
				throw new IllegalArgumentException();
			}
		} else if (obj instanceof CVRegion) {

			if (!m_isRegionCalc) {
				throw new FunctionException(m_refErr);
			}

			CVRegion region = (CVRegion) obj;

			// Only the first area of the region is read; any further areas add nothing to the
			// result.
			result = convertExternal(region.getRef(0));

		} else if (obj instanceof CVRange) {

			result = convertExternal((CVRange) obj);
		}

		return result;
	}

	private String convertExternal(CVRange range) throws FunctionException {
		String result = null;
		if ((m_externalMask & 0x20000) != 0) {
			// When single references are required, a multi-cell range raises the reference error
			// before any cell is read.
			if (m_isRefOnlySingle && !range.isSingleCell()) {
				throw new FunctionException(m_refErr);
			}
			Object ary = CVFormulaOperation.dereferenceArray(m_book, m_sheetNum, range, 0, 0);
			result = convertInternal(ary);

		} else if ((m_externalMask & 0x40000) != 0) {
			throw new FunctionException(m_refErr);
		} else if ((m_externalMask & 0x80000) != 0) {
			result = m_refUserDefinedValue;
		} else {
			throw new IllegalArgumentException();
		}
		
		return result;
	}

	/**
	 * single value나 reference를 dereference한 후 사용.
	 * 
	 * @param value
	 *            처리할 객체
	 * 
	 */
	private String convertInternal(final Object value) throws FunctionException {
		// Objects of any other type fall through and give null.
		String result = null;

		if (value instanceof Boolean) {
			result = convertLogical(m_internalMask, (Boolean) value);
		} else if (value instanceof String) {
			result = convertString(m_internalMask, (String) value);
		} else if (value instanceof Number) {
			result = convertNumber(m_internalMask, (Number) value);
		} else if (value instanceof IErr) {
			result = convertErr(m_internalMask, (IErr) value);
		} else if (value == null) {
			result = convertEmpty(m_internalMask);
		}
		return result;
	}

	private String convertEmpty(int emptyMask) throws FunctionException {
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
	private String convertErr(int errMask, IErr errObj) throws FunctionException {
		String result = null;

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
	private String convertNumber(int numberMask, Number numberObj) throws FunctionException {
		String result = null;

		// Integral values print without a fraction: 4.0 gives "4" and 0.5 gives "0.5"; NaN has
		// longValue 0, fails the equality and prints as "NaN".
		if ((numberMask & 0x20) != 0) {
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
	private String convertString(int stringMask, String stringObj) throws FunctionException {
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
	private String convertLogical(int logicalMask, Boolean obj) throws FunctionException {
		String result = null;

		// Logical values have no skip bit here: 0x200 yields the text from LogicalValues and 0x400
		// raises the logical error.
		if ((logicalMask & 0x200) != 0) {
			result = LogicalValues.getLogicalValue(obj);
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
