/*
 * Turns a cell value and number format into display text and a color. A prepare method must run
 * first; it resets the cache, and the first getFormattedText or getFormattedColor call runs parse
 * once, whose result both getters return until the next prepare.
 */
package com.tf.thinkdroid.calcchart.util;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.Format;

public final class FormatHelper {

	private ABook book;
	private ICell cell;
	private byte[] format;
	private short formatIndex;
	
	private ASheet sheet;

	private char[] formatChars;
	private boolean parsed;
	/**일단 텍스트일경우 체크를 한다.*/
	public boolean isText;
	
	private String formattedText;
	private int formattedColor;

	private void parse() {
		if (formatChars == null) {
			// Boolean and error cells use the sheet's display text, numbers the compiled format
			// with the 1904-date and show-zero options, anything else its cell data.
			if (cell.isLogicalCell() || cell.isErrorCell()) {
				formatChars = sheet.getDisp(cell, formatIndex);
			} else if (cell.isNumericCell()) {
				formatChars = book.m_FormatHandler.format(format,
						cell.getCellDoubleData(), book.getOptions().is1904Date(),
						sheet.isShowZeroValues());
			} else {
				formatChars = book.m_FormatHandler.format(format,
						cell.getCellData(book), book.getOptions().is1904Date());
			}

			if (formatChars == null) {
				formattedText = null;
				formattedColor = 0;
				parsed = true;
				return;
			}
		}

		
		char[] ch = formatChars;
		StringBuilder fmtText = new StringBuilder();
		int fmtColor = 0;

		// '\uffff' starts an escape: '_' skip, 'c' color (two chars), '*' repeat
		for (int i = 0, len = ch.length; i < len; i++) {
			if (ch[i] == '\uffff') {
				if (ch[++i] == '_') {
					i++;
				} else if (ch[i] == 'c') {
					// The two chars after 'c' form a 32-bit color, high half first: 0x00FF then
					// 0x0000 give 0x00FF0000. A later color escape replaces an earlier one; with
					// none the color is 0.
					fmtColor = ch[++i] << 16;
					fmtColor |= ch[++i];
				} else if (ch[i] == '*') {
					i++;
				}
			} else {
				fmtText.append(ch[i]);
			}
		}

		formattedText = fmtText.toString();
		formattedColor = fmtColor;
		parsed = true;
	}

	public final int getFormattedColor() {
		if (!parsed) {
			parse();
		}
		return formattedColor;
	}

	public final String getFormattedText() {
		if (!parsed) {
			parse();
		}
		return formattedText;
	}

	public final void prepare(ABook pBook, ASheet pActiveSheet, ICell pCell,
			short formatIndex) {
		book = pBook;
		sheet = pActiveSheet;
		parsed = false;
		formatChars = null;
		this.cell = pCell;

		Format format = (Format) pBook.m_FormatStrMgr.get(formatIndex);
		
		this.formatIndex = formatIndex;
		this.format = format.m_compiledFormat;
		
		isText = pBook.m_FormatHandler.isTextType(this.format);
	}

	public final void prepare(char[] formatChars) {
		book = null;
		cell = null;
		format = null;
		parsed = false;
		isText = false;
		if(formatChars != null){
			this.formatChars = formatChars.clone();
		}
	}
}
