package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.AFormulaInfoExtractor;
import com.tf.spreadsheet.doc.formula.Classifiable;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.PtgManager;

/**
 * An object which represents a name.
 */
public class CVName implements Classifiable {

	protected Object result;
	protected ABook m_book;
	protected int xtiIndex;
	protected byte[] m_btFormula;
	public String m_strName;
	public boolean globalName;
	public short m_sOption; // i.e. A flag area in the optional header
	private byte classType;

	public boolean isSelfComplete;
	public boolean isDirectReference;

	/**
	 * Constructs a name.
	 * 
	 * @param book - a book
	 * @param name - a name
	 * @param btFormula - a formula
	 * @param sheetIndex - an index of the sheet
	 * @param option - an option
	 * @param isGlobal - global flag
	 **/
	public CVName(ABook book, String name, byte[] btFormula, int sheetIndex, short option, boolean isGlobal) {
		m_book = book;
		m_btFormula = btFormula;
		setSheetIndex(sheetIndex);
		m_sOption = option;
		globalName = isGlobal;

		isSelfComplete = true;
		isDirectReference = true;

		if (ANameMgr.isBuiltInName(name)) {
			// built-in name flag
			m_sOption |= 0x20;
			name = ANameMgr.getRawName(name);
		}
		m_strName = name;
	}

	/**
	 * Default Constructor.
	 */
	public CVName() {

	}

	/**
	 * Returns a book.
	 * 
	 * @return A book.
	 **/
	public ABook getBook() {
		return m_book;
	}

	/**
	 * Returns a name.
	 * 
	 * @return A name.
	 **/
	public final String getName() {
		String name = m_strName;
		// built-in names are shown by their UI names
		if (isBuiltin()) {
			name = ANameMgr.getUIName(name);
		}
		return name;
	}

	/**
	 * Returns a formula.
	 * 
	 * @return A formula.
	 **/
	public final byte[] getFormula() {
		return m_btFormula;
	}

	/**
	 * Sets a formula.
	 * 
	 * @param formula - a formula
	 **/
	public final void setFormula(byte[] formula) {
		if (formula != null) {
			m_btFormula = new byte[formula.length];
			System.arraycopy(formula, 0, m_btFormula, 0, formula.length);
		} else {
			m_btFormula = null;
		}
	}

	/**
	 * Returns if is error or not.
	 * 
	 * @return if is error or not.
	 **/
	public final boolean isError() {
		return m_btFormula[2] == 0x1c;
	}

	/**
	 * Set error.
	 * 
	 * @param b - error byte
	 **/
	public final void setError(byte b) {
		m_btFormula[0] = 0x2;
		m_btFormula[1] = 0x0;
		m_btFormula[2] = 0x1c;
		switch (b) {
		case 0x0:
			m_btFormula[3] = 0x0;
			break;
		case 0x7:
			m_btFormula[3] = 0x7;
			break;
		case 0xf:
			m_btFormula[3] = 0xf;
			break;
		case 0x17:
			m_btFormula[3] = 0x17;
			break;
		case 0x1d:
			m_btFormula[3] = 0x1d;
			break;
		case 0x24:
			m_btFormula[3] = 0x24;
			break;
		case 0x2a:
			m_btFormula[3] = 0x2a;
			break;
		default:
			m_btFormula[3] = 0x1d;
			break;
		}
	}

	/**
	 * Returns if is hidden or not.
	 * 
	 * @return if is hidden or not.
	 **/
	public final boolean isHidden() {
		return (m_sOption & 1) == 1;
	}

	/**
	 * Returns if is builtin or not.
	 * 
	 * @return if is buitlin or not.
	 **/
	public final boolean isBuiltin() {
		return (m_sOption & 0x20) == 0x20;
	}

	/**
	 * Returns an index of the sheet.
	 * 
	 * @return An index of the sheet.
	 **/
	public final int getSheetIndex() {
		int sheetIndex;
		if (globalName) {
			sheetIndex = -1;
		} else {
			int xti = xtiIndex & 0xffff;
			CVXTI xtiTemp = (CVXTI) m_book.m_xtiMgr.get(xti);
			sheetIndex = xtiTemp.getIndexTabFirst();
		}
		return sheetIndex;
	}

	/**
	 * Sets an index of the sheet.
	 * 
	 * @param sheetIndex - an index of the sheet
	 **/
	public final void setSheetIndex(int sheetIndex) {
		xtiIndex = (short) m_book.findExternSheetIndex(sheetIndex, sheetIndex);
	}

	/**
	 * Shows the current name.
	 */
	@Override
	public String toString() {
		return m_strName;
	}

	/**
	 * Returns a result.
	 * 
	 * @return A result.
	 **/
	public final Object getResult() {
		return result;
	}

	/**
	 * Returns a region.
	 * 
	 * @return A region.
	 **/
	public final CVRegion getRegion() {
		CVRegion region = null;
		if (result != null) {
			if (result instanceof CVRegion) {
				region = (CVRegion) result;
			} else if (result instanceof CVRange && !(result instanceof IErr)) {
				region = new CVRegion();
				if (result instanceof CVRange3D) {
					region.setXti(((CVRange3D) result).getXtiIndex());
				}
				region.addRange((CVRange) result);
			}
		}
		return region;
	}

	/**
	 * Sets a result.
	 * 
	 * @param result - a result
	 **/
	public final void setResult(Object result) {
		this.result = result;
	}

	/**
	 * Logical operator for equality
	 * 
	 * @param o - an object to compare
	 * @return if two objects are same or not.
	 */
	@Override
	public boolean equals(Object o) {
		boolean equal = false;

		if (o instanceof CVName) {
			CVName name = (CVName) o;
			if ((name.getSheetIndex() == getSheetIndex()) && (name.getName().equalsIgnoreCase(getName()))) {
				equal = true;
			}
		}

		return equal;
	}

	/**
	 * Sets Class(ref/value/array) of the tPtg for this class. If the class isn't set already, it sets a default class.
	 * 
	 * @param pClassType the class should be set to nClassType if the nClassType is tPtgClass except tPtg, otherwise a default class will be used.
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#setClassType(byte)
	 */
	@Override
	public final void setClassType(byte pClassType) {
		if (classType == '\u0000') {
			if (PtgManager.isPtgName(pClassType)) {
				classType = pClassType;
			} else {
				classType = 0x23;
			}
		}

		// Change the class to the set one.
		if (pClassType - 0x60 >= 0) {
			toArray();
		} else if (pClassType - 0x40 >= 0) {
			toValue();
		} else {
			toReference();
		}
	}

	/**
	 * Converts the class type to Class Array.
	 * 
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#toArray()
	 */
	@Override
	public final void toArray() {
		classType = (byte) ((classType & ~0x60) | 0x60);
	}

	/**
	 * Converts the class type to Class Value.
	 * 
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#toValue()
	 */
	@Override
	public final void toValue() {
		classType = (byte) ((classType & ~0x60) | 0x40);
	}

	/**
	 * Converts the class type to Class Ref.
	 * 
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#toReference()
	 */
	@Override
	public final void toReference() {
		classType = (byte) ((classType & ~0x60) | 0x20);
	}

	/**
	 * Checks if the class type is Class Ref or not.
	 * 
	 * @return True if the class type is Class Ref otherwise False.
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#isReference()
	 */
	@Override
	public final boolean isReference() {
		return (classType & 0x60) == 0x20;
	}

	/**
	 * Checks if the class type is Class Value or not.
	 * 
	 * @return True if the class type is Class Value otherwise False.
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#isValue()
	 */
	@Override
	public final boolean isValue() {
		return (classType & 0x60) == 0x40;
	}

	/**
	 * Checks if the class type is Class Array or not.
	 * 
	 * @return True if the class type is Class Array otherwise False.
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#isArray()
	 */
	@Override
	public final boolean isArray() {
		return (classType & 0x60) == 0x60;
	}

	/**
	 * Returns the class.
	 * 
	 * @return the class.
	 */
	@Override
	public final byte getClassType() {
		return classType;
	}

	/**
	 * Creates a new instance in this class. This is used in cloneForClass.
	 * 
	 * @return a new instance in this class.
	 */
	protected CVName createName() {
		return new CVName();
	}

	/**
	 * Clones this object for different class types.
	 */
	public CVName cloneForClass() {
		CVName newName = createName();
		newName.m_book = m_book;
		newName.m_btFormula = m_btFormula;
		newName.xtiIndex = xtiIndex;
		newName.m_sOption = m_sOption;
		newName.globalName = globalName;

		newName.isSelfComplete = isSelfComplete;
		newName.isDirectReference = isDirectReference;

		newName.m_strName = m_strName;
		newName.result = result;

		return newName;
	}

	/**
	 * Finds an index of the name which is having invalid character.
	 * 
	 * @param book - a book
	 * @param chars - an array of chars
	 * @param offset - an offset from an array of chars
	 * @param maxLength - a max length
	 * @return an index of the name which is having invalid character.
	 **/
	public static final int findInvalidCharIndex(ABook book, char[] chars, int offset, int maxLength) {
		int result = -1;

		try {
			// parse the name as a formula by adding the prefix "="
			int i = 0;
			String formula = "=" + String.valueOf(chars);
			byte[] fmlBuf = null;
			try {
				fmlBuf = book.getFormulaManager().getFormulaGenerator().generateReferenceLists(formula, book.getActiveSheetIndex(), true, true);
			}
			catch (Exception e) {
				try {
					fmlBuf = book.getFormulaManager().getFormulaGenerator().generateReferenceLists(formula, book.getActiveSheetIndex(), true);
				} catch (Exception ee) {
					// if fmlBuf == null, getFunctionArgumentType() will not be called.
				}
			}

			if (fmlBuf != null) {
				int type = AFormulaInfoExtractor.getFunctionArgumentType(book, fmlBuf);
				if (type == 0) {
					return i;
				}
			}

			char c = chars[offset];
			i = offset + 1;

			boolean isIllegal = ((c >= 0x20 && c <= 0x2D) || c == 0x2F || (c >= 0x3A && c <= 0x40) || c == 0x5B || (c >= 0x5D && c <= 0x5E) || c == 0x60 || (c >= 0x7B && c <= 0x80) || c == 0x0A);
			if (isIllegal || Character.isDigit(c))
				return i - 1;

			int nameMaxEndIndex = Math.min(maxLength, i + 254);
			for (; i <= nameMaxEndIndex; i++) {
				c = chars[i];
				if (!(Character.isJavaLetterOrDigit(c) || c == '.' || c == '_' || c == '?' || c == '\\'))
					return i;
			}
		} catch (Exception e) {
			return -1;
		}

		return result;
	}

	public final int getXtiIndex() {
    	return xtiIndex;
    }
}
