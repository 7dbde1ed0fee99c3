/*
 * Logical converter base that adds three flags for how empty, error and missing-argument values
 * map to true.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;

public class LogicalBaseParamConverter extends BaseParamConverter {

	protected boolean m_isEmptyValueTrue;

	protected boolean m_isErrorValueTrue;

	protected boolean m_isMissArgValueTrue;

	public LogicalBaseParamConverter(ABook _book, int externalMask, int internalMask, boolean t, boolean f1, boolean f2) {

		super(_book, externalMask, internalMask, t, f1, f2);
	}

	/**
	 * Marks isDefaultSettingDirty before switching the flag, as the setter below also does.
	 */
	public final void setMissArgValueToTrue(boolean b) {

		isDefaultSettingDirty = true;
		m_isMissArgValueTrue = true;
	}

	public final void setEmptyValueToTrue(boolean b) {

		isDefaultSettingDirty = true;
		m_isEmptyValueTrue = true;
	}

}
