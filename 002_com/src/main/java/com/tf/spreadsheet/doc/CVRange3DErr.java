/*
 * A three-dimensional range that acts as an error value. It keeps the sheet pair, cell corners,
 * absolute flags and XTI index of CVRange3D, answers the IErr queries with fixed table lookups,
 * and picks error-specific class types. CVRange3D.toErrorRange builds one from an existing range
 * and copies its class type onto it.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ErrorValues;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.PtgManager;

/**
 * #ref!などのエラーになる3Dリファレンス
 * 
 */
public final class CVRange3DErr extends CVRange3D implements IErr {

	public CVRange3DErr() {
		super();
	}

	public CVRange3DErr(int sheetIdx, boolean bRow1Abs, int row1,
			boolean bCol1Abs, int col1, int sheetIdx2, boolean bRow2Abs,
			int row2, boolean bCol2Abs, int col2) {
		super(sheetIdx, bRow1Abs, row1, bCol1Abs, col1, sheetIdx2, bRow2Abs,
				row2, bCol2Abs, col2);
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.function.lang.IValue#getValue()
	 */
	public final byte getValue() {
		// Returns the fixed value 3 whatever the range holds; getErrorValue and getErrorString
		// look up the same index 3 through CHAR_INDEX.
		return 3;
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.function.lang.IValue#getErrorValue()
	 */
	public final byte getErrorValue() {
		return ERROR_PTGS[CHAR_INDEX[3]];
	}

	/**
	 * また、エラーになるレンジの文字列を返す(「#REF!」など)。
	 */
	public String getErrorString() {
		return new String(ErrorValues.ERROR_CHARS[CHAR_INDEX[3]]);
	}

	/**
	 * @see com.tf.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		return 0;
	}

	/**
	 * 自分自身のコピーを作成する。
	 * 
	 * @return 自分自身のコピー
	 */
	public final CVRange3D clone() {
		// Delegates to cloneRange, so the copy is still a CVRange3DErr. Both sheet indexes, the
		// corners with their absolute flags (the negated relative flags) and the XTI index are
		// carried over.
		return cloneRange();
	}

	private CVRange3DErr cloneRange() {
		CVRange3DErr range = new CVRange3DErr(m_nSheet1, !isRow1Rel(), row1,
				!isCol1Rel(), col1, m_nSheet2, !isRow2Rel(), row2,
				!isCol2Rel(), col2);
		range.setXtiIndex(m_xtiIndex);
		return range;
	}

	protected final void initClassType(byte classType) {
		// Class types that PtgManager accepts as 3D error areas or references are kept as given.
		// Any other value becomes 60 when the sheets and the corners coincide, and 61 otherwise.
		if(PtgManager.isPtgAreaErr3d(classType) || PtgManager.isPtgRefErr3d(classType))
			this.classType = classType;
		else if(isSingleCell())
			this.classType = 60;
		else
			this.classType = 61;
	}
	
}
