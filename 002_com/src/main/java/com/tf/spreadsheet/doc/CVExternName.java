package com.tf.spreadsheet.doc;

import java.util.Arrays;

import com.tf.spreadsheet.doc.util.CcObj;

/**
 * extern name info. class.
 * 
 */
public final class CVExternName extends CcObj {
	/**
	 * Set only through setOle2StorageName; the constructor leaves it 0 and clone copies it.
	 */
	private int m_nOle2StorageName;
	private String m_linkName;
	private short m_sClipboardFormat;

	String m_strName;

	private byte[] m_btFormula;

	private short m_sOption;
	private int m_nFuncIndex = -1;

	private Object result;
	private short m_sheetIndex = -1;

	/*
	 * @param name name.
	 * 
	 * @param btFormula formula data.
	 * 
	 * @param sOption option flags.
	 */
	public CVExternName(String name, byte[] btFormula, short sOption) {
		m_strName = name;
		m_btFormula = btFormula;
		m_sOption = sOption;
	}

	/*
	 * get formula data.
	 * 
	 * @return byte[] formula data.
	 */
	public final byte[] getFormula() {
		return m_btFormula;
	}

	public final String getName() {
		return m_strName;
	}

	public final int getOle2StorageName() {
		return m_nOle2StorageName;
	}

	public final void setOle2StorageName(int nOle2StorageName) {
		m_nOle2StorageName = nOle2StorageName;
	}

	public final String getLinkName() {
		return m_linkName;
	}

	public final void setLinkName(String linkName) {
		m_linkName = linkName;
	}

	public final boolean isOle() {
		// Bit 0x08 marks an OLE link and bit 0x10 a DDE link; either one makes this count as OLE
		// here, so an option of 0x18 also returns true.
		boolean bOle = (m_sOption & 0x08) == 0x08;
		boolean bDde = (m_sOption & 0x10) == 0x10;
		return bOle || bDde;
	}

	public final short getOption() {
		return m_sOption;
	}

	/*
	 * get copied object.
	 * 
	 *      the copied object.
	 */
	public final Object clone() {
		// The new object shares the formula array with this one, and link name, result and sheet
		// index are not copied.
		CVExternName ret = new CVExternName(m_strName, m_btFormula, m_sOption);
		ret.m_sClipboardFormat = this.m_sClipboardFormat;
		ret.m_nOle2StorageName = this.m_nOle2StorageName;
		ret.m_nFuncIndex = this.m_nFuncIndex;
		return ret;
	}

	public final boolean equals(Object obj) {
		// Throws ClassCastException for a non-CVExternName argument and NullPointerException for
		// null; the formula arrays compare by content.
		CVExternName externName = (CVExternName) obj;
		return externName.m_strName.equals(m_strName)
				&& Arrays.equals(externName.m_btFormula, m_btFormula)
				&& externName.m_sOption == m_sOption;
	}

	public final void setSheetIndex(int sheetIndex) {
		this.m_sheetIndex = (short) sheetIndex;
	}

	public final Object getResult() {
		return result;
	}

	public final void setResult(Object result) {
		this.result = result;
	}
}
