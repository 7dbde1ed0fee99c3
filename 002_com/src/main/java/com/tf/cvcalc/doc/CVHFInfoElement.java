/*
 * Holds one header/footer item: a cell font index paired with either literal text or a Byte code
 * from the constants below. HFElem2String turns the item into display text for a book. Page codes
 * give fixed text, date and time use the system locale's short format at call time, the file-name
 * code strips the directory from the document path, and other codes give the active sheet's name.
 */
package com.tf.cvcalc.doc;

import com.tf.common.framework.context.DocumentContext;
import com.tf.common.i18n.TFLocale;

import java.text.DateFormat;
import java.util.Date;

public final class CVHFInfoElement implements Cloneable{

	public static final Byte	PAGE_NUM	= 0;
	public static final Byte	TOTAL_PAGE	= 1;
	public static final Byte	DATE		= 2;
	public static final Byte	TIME		= 3;
	public static final Byte	FILE_NAME	= 4;
	public static final Byte	SHEET_NAME	= 5;
	
	/** the path of the xls file */
	public static final Byte	FILE_PATH	= 6;
	
	/** picture cell */
	public static final Byte	PICTURE		= 7;
	
	short				m_CellFontIndex;
	/**
	 * The codes are matched with Byte.equals, so only a Byte of the same value counts; an Integer
	 * 0, for example, is not taken as PAGE_NUM.
	 */
	Object				m_Element;		// 0 -> CurPage
										// 1 -> Total Page
										// 2 -> Date
										// 3 -> Time
										// 4 -> FileName
										// 5 -> SheetName
										// String ->String

	@Override
	public final Object clone() {
		CVHFInfoElement clon = null;
		try {
			clon = (CVHFInfoElement) super.clone();
		} catch (CloneNotSupportedException e) {
		}

		// String and Byte elements get fresh copies, while any other element type stays shared
		// between the original and the clone.
		if (m_Element instanceof String) {
			clon.m_Element = new String(m_Element.toString());
		} else if (m_Element instanceof Byte) {
			clon.m_Element = new Byte(((Byte) m_Element).byteValue());
		}

		return clon;
	}

	public final short getFontIndex() {
		return m_CellFontIndex;
	}

	public final Object getElement() {
		return m_Element;
	}

	public CVHFInfoElement(short index, Object element) {
		m_CellFontIndex = index;
		m_Element = element;
	}

	public static String HFElem2String(CVBook cvbook, CVHFInfoElement elem, boolean isPageContext) {
		Object element = elem.m_Element;
		String result;
		if(element instanceof String) {
			result = (String)element;
		} else if(element.equals(PAGE_NUM)) {
			result = "1";
		} else if(element.equals(TOTAL_PAGE)) {
			result = "?";
		} else if(element.equals(DATE)) {
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, TFLocale.getSystemLocale());
			result = dateFormat.format(new Date());
		} else if(element.equals(TIME)) {
			DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, TFLocale.getSystemLocale());
			result = timeFormat.format(new Date());
		} else if(element.equals(FILE_NAME)) {
			DocumentContext context = DocumentContext.getContext(cvbook);
			
			result = context.getFilePath();
			
			if(result == null) {
				result = "";
			}
			
			// Uses whichever separator comes last, so mixed paths work: dir\sub/a.xls gives a.xls.
			// With no separator the name is kept whole.
			int si = Math.max(result.lastIndexOf("\\"), result.lastIndexOf("/"));
			if (si != -1) {
				result = result.substring(si + 1);
			}
		} else {
			// Reached for SHEET_NAME and also for FILE_PATH, PICTURE or any other non-String code.
			result = cvbook.getSheet(cvbook.getActiveSheetIndex()).getName();
		}
		
		return result;
	}
}
