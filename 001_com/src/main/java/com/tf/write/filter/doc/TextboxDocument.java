/*
 * Reads two tables of the same layout, one for main-text and one for header textboxes: size+1
 * 32-bit FC values followed by size 22-byte FTXBXS records, stored as an int array and a list.
 * checkTableExtent runs before either field is replaced, so the extent is probed ahead of any
 * parsing.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.FTXBXS;
import com.tf.write.model.struct.Struct;

import java.util.ArrayList;

/**
 * 텍스트박스 데이터를 담은 클래스
 */
public final class TextboxDocument {

	ArrayList<FTXBXS> m_pFTXBXS;
	int[] m_pFTXBXS_FC;

	ArrayList<FTXBXS> m_pHdrFTXBXS;
	int[] m_pHdrFTXBXS_FC;

	public final void setDataTextBox(Struct table, int offset, int size) {
		checkTableExtent(table, offset, size);
		m_pFTXBXS = new ArrayList<FTXBXS>(size);
		// One more FC than there are records, so size 0 still reads a single FC.
		m_pFTXBXS_FC = new int[size + 1];
		int i = 0;
		while (i < size + 1) {
			m_pFTXBXS_FC[i++] = (int) table.getUINT32At(offset);
			offset += 4;
		}
		// each FTXBXS entry is 22 bytes
		for (i = 0; i < size; ++i) {
			FTXBXS itxbxs = new FTXBXS();
			// FTXBXS reads its own fields from this offset, and the loop then steps 22 bytes
			// regardless.
			itxbxs.setData(table, offset);
			m_pFTXBXS.add(itxbxs);
			offset += 22;
		}
		if (JDebug.DUMP)
			JDebug.dump_println(0, "\n %%% Main Textbox %%%%%%%%");
	}

	public final void setDataTextBoxHdr(Struct table, int offset, int size) {
		checkTableExtent(table, offset, size);
		m_pHdrFTXBXS = new ArrayList<FTXBXS>(size);
		m_pHdrFTXBXS_FC = new int[size + 1];
		int i = 0;
		while (i < size + 1) {
			m_pHdrFTXBXS_FC[i++] = (int) table.getUINT32At(offset);
			offset += 4;
		}
		// each FTXBXS entry is 22 bytes
		for (i = 0; i < size; ++i) {
			FTXBXS itxbxs = new FTXBXS();
			itxbxs.setData(table, offset);
			m_pHdrFTXBXS.add(itxbxs);
			offset += 22;
		}
		if (JDebug.DUMP)
			JDebug.dump_println(0, "\n %%% Header Textbox%%%%%%%%");
	}

	// the table has to hold (size + 1) FCs followed by size 22-byte FTXBXS entries
	private static void checkTableExtent(Struct table, int offset, int size) {
		// Computed in long so a large size cannot wrap; e.g. offset 100, size 2 gives 100 + 12 +
		// 44 = 156.
		long end = (long) offset + 4L * (size + 1) + 22L * size;
		if (size < 0 || offset < 0 || end > Integer.MAX_VALUE)
			throw new IndexOutOfBoundsException("Invalid textbox count: " + size);
		// Touches the last FC, at 108 in the example above.
		table.getUINT32At(offset + 4 * size);
		// With records present it also touches the last 16-bit word, at 154 in the example.
		if (size > 0)
			table.getUINT16At((int) end - 2);
	}

}
