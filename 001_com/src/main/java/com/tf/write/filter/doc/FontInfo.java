/*
 * Parses a font table into a list of FFN records and maps a font index to its font name.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.FFN;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

public final class FontInfo {

    /**
     * The table starts with a 32-bit entry count. Each FFN takes its _cbFfnM1 plus one bytes, so
     * the cursor moves by that amount; a _cbFfnM1 of 39 moves it 40 bytes to the next entry.
     */
    public final void setData(Struct pFontTable, int cbFontTableFC) {
        int cbEntries = (int)pFontTable.getINT32At(cbFontTableFC);
        cbFontTableFC += 4;

        for (int idx = 0; idx < cbEntries; ++idx) {
            FFN font = new FFN();

            font.setData(cbFontTableFC, pFontTable);
            this.m_pFFNArray.addElement(font);
            cbFontTableFC += font._cbFfnM1 + 1;

            if(JDebug.DUMP){
                font.dump_font(font, idx);
            }
        }
    }

    /**
     * An index past the end is clamped to the last font, so 7 in a 5-font table returns font 4.
     * With an empty table the index becomes -1 and get throws.
     */
    public final String getFontName(int ftc) {
        if (JDebug.DEBUG) {
            JDebug.ASSERT(ftc < this.m_pFFNArray.size(), "getFontName() assertion Failed : " + ftc, true);
        }
        if (ftc >= this.m_pFFNArray.size()) {
            ftc = this.m_pFFNArray.size() - 1;
        }

        FFN ffn = this.m_pFFNArray.get(ftc);
        String fontName = ffn.getFontName();

        return fontName;
    }

    public Vector<FFN> m_pFFNArray = new Vector<FFN>(); // size == cEntry
}
