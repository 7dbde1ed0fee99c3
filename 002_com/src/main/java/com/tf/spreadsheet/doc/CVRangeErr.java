/*
 * A two-dimensional range that acts as an error value. It has the same fixed value, error byte and
 * error text lookups as CVRange3DErr, and its own choice of class type.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ErrorValues;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.PtgManager;

/**
 * #ref!などのエラーになるレンジ
 * 
 */
public final class CVRangeErr extends CVRange implements IErr{

	/**
	 * @see com.tf.spreadsheet.doc.formula.function.lang.IValue#getValue()
	 */
	public final byte getValue() {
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
		// Every comparison reports equality, so error ranges sort as equal to any object.
		return 0;
	}
	
	protected final void initClassType(byte classType) {
		// A class type accepted as an error area or reference is kept. Otherwise the type is 42
		// for a single cell and 43 for a larger area.
		if(PtgManager.isPtgAreaErr(classType) || PtgManager.isPtgRefErr(classType))
			this.classType = classType;
		else if(isSingleCell())
			this.classType = 42;
		else
			this.classType = 43;
	}
}
