package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;

/**
 * SCellVector refer function include all numeric function. but the function is used for various meanings.
 * so it exists the BaseParamConverter classes which have various input function parameter for each meanings.
 * 
 * this class is for the case that function parameter is included string.
 */
public class StringBaseParamConverter extends BaseParamConverter {

	public StringBaseParamConverter(ABook book, int defaultSheet,
		int externalMask, boolean isRegionCalc,
		boolean isRefOnlySingle, boolean isMissArgAsEmpty) {
		super(book, defaultSheet, externalMask,
			isRegionCalc, isRefOnlySingle, isMissArgAsEmpty);
	}

	/**
	 * Set by setUserDefinedValue. initDefaultProperties resets all eight user values to "" only
	 * while this flag is set, and then clears it.
	 */
	protected boolean isUserDefinedValueDirty;

	protected String m_stringUserDefinedValue;
	protected String m_numberUserDefinedValue;
	protected String m_logicalUserDefinedValue;
	protected String m_errorUserDefinedValue;
	protected String m_refUserDefinedValue;
	protected String m_arrayUserDefinedValue;
	protected String m_emptyUserDefinedValue;
	protected String m_missArgUserDefinedValue;

	@Override
	protected void initDefaultProperties() {
		super.initDefaultProperties();

		// When nothing has been set since the last reset, the user values keep their current
		// contents.
		if (isUserDefinedValueDirty) {
			isUserDefinedValueDirty = false;

			m_stringUserDefinedValue = ""; //$NON-NLS-1$
			m_numberUserDefinedValue = ""; //$NON-NLS-1$
			m_logicalUserDefinedValue = ""; //$NON-NLS-1$
			m_errorUserDefinedValue = ""; //$NON-NLS-1$
			m_refUserDefinedValue = ""; //$NON-NLS-1$
			m_arrayUserDefinedValue = ""; //$NON-NLS-1$
			m_emptyUserDefinedValue = ""; //$NON-NLS-1$
			m_missArgUserDefinedValue = ""; //$NON-NLS-1$
		}
	}

	/**
	 * set user defined value of the variables before calculation.
	 * 
	 * @param type
	 *            the type of user defined value.
	 * @param value
	 *            the user defined value.
	 */
	public final void setUserDefinedValue(int type, String value) {
		isUserDefinedValueDirty = true;

		// Type codes 1 to 8 select the string, number, logical, error, reference, array, empty and
		// missing-argument values in that order. Any other code throws.
		switch (type) {
		case 1:
			m_stringUserDefinedValue = value;
			break;
		case 2:
			m_numberUserDefinedValue = value;
			break;
		case 3:
			m_logicalUserDefinedValue = value;
			break;
		case 4:
			m_errorUserDefinedValue = value;
			break;
		case 5:
			m_refUserDefinedValue = value;
			break;
		case 6:
			m_arrayUserDefinedValue = value;
			break;
		case 7:
			m_emptyUserDefinedValue = value;
			break;
		case 8:
			m_missArgUserDefinedValue = value;
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

}
