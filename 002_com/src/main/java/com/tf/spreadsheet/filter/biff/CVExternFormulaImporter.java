/*
 * Rewrites 3-D reference and 3-D area tokens of an external name formula, resolving their sheet
 * range against a SupBook. In BIFF7 mode the stored external sheet index and sheet indices go
 * through convertExSheetIndex; otherwise the first and last tab are paired with the SupBook from
 * setSupBookIndex, so that must be called before parsing. Each token is written as a short XTI
 * index followed by rows and columns whose flags are moved to the top bit.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.ABook;

public final class CVExternFormulaImporter extends CVFormulaImporter {

	/** SupBook index */
	private int supBookIndex;

	/**
	 * Constructor.
	 * 
	 * @param book
	 *            ABook
	 * @param isBiff7
	 *            BIFF7인지 아닌지
	 */
	public CVExternFormulaImporter(ABook book, boolean isBiff7) {
		super(book, isBiff7);
	}

	/** Sets the SupBook whose external name formula is parsed next. */
	public final void setSupBookIndex(int supBookIndex) {
		this.supBookIndex = supBookIndex;
	}

	@Override
	protected final void writePtgArea3d() throws Exception {
		int col1, col2, rowFlag1, colFlag1, rowFlag2, colFlag2;
		int row1, row2, xti;

		if (m_isBiff7) {

			int exSheetIndex = readShort();
			// Eight bytes between the external sheet index and the sheet index are skipped; the
			// reads below depend on this exact layout.
			skip(8);
			int sheetIndex = readShort();
			int saveNamePos = readShort();

			row1 = readRow();
			row2 = readRow();
			col1 = readCol();
			col2 = readCol();

			// In BIFF7 the two flags sit in bits 15 and 14 of each row word, and the row keeps 14
			// bits; 0xC005 gives rowFlag 1, colFlag 1, row 5.
			rowFlag1 = (row1 & 0x8000) >> 15;
			colFlag1 = (row1 & 0x4000) >> 14;
			rowFlag2 = (row2 & 0x8000) >> 15;
			colFlag2 = (row2 & 0x4000) >> 14;

			row1 = row1 & 0x3FFF;
			row2 = row2 & 0x3FFF;

			xti = convertExSheetIndex(exSheetIndex, sheetIndex, saveNamePos);

		} else {

			int tabFirst = readShort();
			int tabLast = readShort();

			row1 = readRow();
			row2 = readRow();
			col1 = readCol();
			col2 = readCol();

			// Here the flags sit in the column words instead, and each column keeps only its low 8
			// bits; 0x8003 gives rowFlag 1, colFlag 0, col 3.
			rowFlag1 = (col1 & 0x8000) >> 15;
			colFlag1 = (col1 & 0x4000) >> 14;
			rowFlag2 = (col2 & 0x8000) >> 15;
			colFlag2 = (col2 & 0x4000) >> 14;

			col1 = col1 & 0xFF;
			col2 = col2 & 0xFF;

			// The XTI index comes from the SupBook set beforehand and the tab range; it is not
			// read from the stream.
			xti = m_book.m_xtiMgr.getIndexOf(supBookIndex, tabFirst, tabLast);
		}
		write((short) xti);

		writeRow(row1, rowFlag1, row2, rowFlag2);
		writeCol(col1, colFlag1, col2, colFlag2);
	}

	@Override
	protected final void writePtgRef3d() throws Exception {
		int col, rowFlag, colFlag, row, xti;

		if (m_isBiff7) {
			int exSheetIndex = readShort();
			skip(8);
			int sheetIndex = readShort();
			int saveNamePos = readShort();

			row = readRow();
			col = readCol();

			rowFlag = (row & 0x8000) >> 15;
			colFlag = (row & 0x4000) >> 14;
			row = row & 0x3FFF;

			xti = convertExSheetIndex(exSheetIndex, sheetIndex, saveNamePos);
		} else {
			int tabFirst = readShort();
			int tabLast = readShort();
			row = readRow();
			col = readCol();

			rowFlag = (col & 0x8000) >> 15;
			colFlag = (col & 0x4000) >> 14;
			col = col & 0xFF;

			xti = m_book.m_xtiMgr.getIndexOf(supBookIndex, tabFirst, tabLast);
		}
		write((short) xti);

		writeRow(row, rowFlag);
		writeCol(col, colFlag);
	}
}
