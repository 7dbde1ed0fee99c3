/*
 * Writes the XF table through a RecordWriter, one record with header 224 per XF. The order is a
 * default Normal style XF, 14 outline style XFs, an XF built from cell format 0, five additional
 * style XFs, and then one XF for each remaining cell format, so cell format i lands at XF position
 * 20 + i. Fixed records come from DefaultData, in a BIFF7 or BIFF8 variant chosen by
 * fmgr.isBiff7(). Format-based records pack CellFormat properties into bit fields through
 * getCellXf, with format 0 as the reference for border comparison.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * XF レコード記録用クラス
 * 
 * 既定のスタイル XF に続いて、ブックのセル書式ごとの XF を書き出します。
 */
import java.io.IOException;

public final class Xf {
    
    /**
     * Supplies the BIFF7 or BIFF8 choice and maps CellFormat values to the indexes packed into the
     * XF bits.
     */
    public FormatManager fmgr;
    
    public Xf(FormatManager fmgr) {
        this.fmgr = fmgr;
    }
    
    /**
     * XF レコードの記録を行う
     * 
     * @throws IOException 
     */
    public final void write(RecordWriter writer) throws IOException{
        int i;
        // Default Normal Style
        writer.writeHeader((short) 224);
        byte DefautlXFData[] = fmgr.isBiff7() ? DefaultData.NORMALSTYLE_XF_V5 : DefaultData.NORMALSTYLE_XF;
        writer.write(DefautlXFData, DefautlXFData.length);
        writer.writeAll();

        // Outline Style
        for (i = 0; i < 14; i++) {
            writer.writeHeader((short) 224);
            // The leading short differs between outline XFs: 0x01 for the first two, 0x02 for the
            // next two and 0x00 for the other ten. The default bytes that follow are the same for
            // all 14.
            if (i == 0 || i == 1) {
                writer.write((short) 0x01);
            } else if (i == 2 || i == 3) {
                writer.write((short) 0x02);
            } else {
                writer.write((short) 0x00);
            }

            byte buf[] = fmgr.isBiff7() ? DefaultData.OUTLINESTYLE_XF_V5 : DefaultData.OUTLINESTYLE_XF;
            writer.write(buf, buf.length);
            writer.writeAll();
        }

        // Normal Style 
        CellFormat f = (CellFormat)writer.getBook(). m_CFormatMgr.get(0);

        short font = f.getCellFont();
        short fmt = f.getFormat();
        
        // Format 0 is passed as both format and reference, so in BIFF8 its packed borders equal
        // the reference and 0x2000 stays clear.
        int[] cellInfo = this.getCellXf(f, f);
        writer.writeHeader((short) 224);
        writer.writeFontIndex(font, 2);
        writer.write(fmt);
        for (i = 0; i < cellInfo.length; i++) {
            // In BIFF8, element 5 holds fields from bit 26 upward, so it is written as an int and
            // every other element as a short. cellInfo therefore takes 14 bytes in BIFF8 and 12 in
            // BIFF7.
            if (!fmgr.isBiff7() && i == 5) {
                writer.write(cellInfo[i]);
            } else {
                writer.write((short) cellInfo[i]);
            }
        }
        writer.writeAll();

        // Style Combination Xf (Additional Style)
        for (i = 0; i < 5; i++) {
            writer.writeHeader((short) 224);
            byte[] xfInfo = (fmgr.isBiff7() ? DefaultData.ADDITIONALSTYLE_XF_V5 : DefaultData.ADDITIONALSTYLE_XF)[i];
            writer.write(xfInfo, xfInfo.length);
            writer.writeAll();
        }

        // Cell Format
        ABook book = writer.getBook();
        f = (CellFormat) book.m_CFormatMgr.get(0);
        CellFormat f2;
        // Walks formats 1 to count - 1 and stops at the first null, so formats after a gap get no
        // XF.
        for( i = 1 ;i < book.m_CFormatMgr.getCount(); i++ ){
            f2 = (CellFormat)book.m_CFormatMgr.get((short)i);

            if (f2 == null) {
				break;
			}
            
            font = f2.getCellFont();
            fmt = f2.getFormat();
            
            cellInfo = this.getCellXf(f2, f);
            
            writer.writeHeader((short) 224);
            writer.writeFontIndex(font, 2);
            writer.write(fmt);
            for (int j = 0; j < cellInfo.length; j++) {
                if (!fmgr.isBiff7() && j == 5) {
                    writer.write(cellInfo[j]);
                } else {
                    writer.write((short) cellInfo[j]);
                }
            }
            writer.writeAll();
        }

    }
    
    public int[] getCellXf(CellFormat format, CellFormat normal) {
    	// Six elements for BIFF7 and seven for BIFF8, each packing the bits of one field group.
    	int[] data = new int[fmgr.isBiff7() ? 6 : 7];
    	
    	for (int i = 0; i < data.length; i++) {
    		data[i] = 0;
    	}
    	
        // Element 0 takes locked 0x01, hidden 0x02 and prefix 0x08. Element 1 takes horizontal
        // alignment in the low bits, wrap 0x08, vertical alignment from bit 4 and rotation from
        // bit 8.
        if (format.isLocked()) {
            data[0] |= 0x01;
        }
        if (format.isHidden()) {
            data[0] |= 0x02;
        }
        if (format.isStrPrefix()) {
            data[0] |= 0x08;
        }
        if (format.iswrap()) {
            data[1] |= 0x08;
        }
        data[1] |= fmgr.getIndexHAlignment(format.getHAlign());
        data[1] |= fmgr.getIndexVAlignment(format.getVAlign()) << 4;
        data[1] |= fmgr.getRotation(format.getRotate()) << 8;
        short leftStyle = fmgr.getBorderIndex(format.getLeftStyle());
        short rightStyle = fmgr.getBorderIndex(format.getRightStyle());
        short topStyle = fmgr.getBorderIndex(format.getTopStyle());
        short bottomStyle = fmgr.getBorderIndex(format.getBottomStyle());
        // BIFF7 packs palette colors in 7-bit fields and border styles in 3-bit fields across
        // elements 2 to 5.
        if (fmgr.isBiff7()) {
            data[2] |= fmgr.getPaletteIndex(format.getPatternColor());
            data[2] |= fmgr.getPaletteIndex(format.getFillColor()) << 7;
            data[3] |= fmgr.getIndexPattern(format.getPatternType());
            data[3] |= bottomStyle << 6;
            data[3] |= fmgr.getPaletteIndex(format.getBottomColor()) << 9;
            data[4] |= topStyle;
            data[4] |= leftStyle << 3;
            data[4] |= rightStyle << 6;
            data[4] |= fmgr.getPaletteIndex(format.getTopColor()) << 9;
            data[5] |= fmgr.getPaletteIndex(format.getLeftColor());
            data[5] |= fmgr.getPaletteIndex(format.getRightColor()) << 7;
        } else {
            data[2] |= fmgr.getIndent((short) format.getIndent());
            if (format.isShrink()) {
                data[2] |= 0x10;
            }
            if (format.isMerged()) {
                data[2] |= 0x20;
            }
            // Direction 131072 sets 0x40 and Integer.MIN_VALUE sets 0x80; any other value leaves
            // both clear.
            if (format.getDirection() == 131072) {
                data[2] |= 0x40;
            } else if (format.getDirection() == Integer.MIN_VALUE) {
                data[2] |= 0x80;
            }
            // The four border styles take 4 bits each: left in bits 0-3, right 4-7, top 8-11 and
            // bottom 12-15.
            data[3] |= leftStyle;
            data[3] |= rightStyle << 4;
            data[3] |= topStyle << 8;
            data[3] |= bottomStyle << 12;
            int nDefaultStyle = fmgr.getBorderIndex(normal.getLeftStyle());
            nDefaultStyle |= fmgr.getBorderIndex(normal.getRightStyle()) << 4;
            nDefaultStyle |= fmgr.getBorderIndex(normal.getTopStyle()) << 8;
            nDefaultStyle |= fmgr.getBorderIndex(normal.getBottomStyle()) << 12;
            // 標準書式と異なる罫線を持っているかどうかのチェック
            if (data[3] != nDefaultStyle) {
                // Example: if the reference packs to 0 and this format's left style maps to 1,
                // data[3] is 1, the values differ, and 0x2000 is set.
                data[2] |= 0x2000;
            }
            // 罫線がある場合のみ罫線の色を設定
            if (leftStyle != 0) {
                data[4] |= fmgr.getPaletteIndex(format.getLeftColor());
            }
            if (rightStyle != 0) {
                data[4] |= fmgr.getPaletteIndex(format.getRightColor()) << 7;
            }
            // Diagonal flags start at bit 14 of element 4, above the left and right colors.
            data[4] |= fmgr.getDiagGrbit(format.getDiagGrbit()) << 14;
            if (topStyle != 0) {
                data[5] |= fmgr.getPaletteIndex(format.getTopColor());
            }
            if (bottomStyle != 0) {
                data[5] |= fmgr.getPaletteIndex(format.getBottomColor()) << 7;
            }
            short diagStyle = fmgr.getBorderIndex(format.getDiagStyle());
            if (diagStyle != 0) {
                data[5] |= fmgr.getPaletteIndex(format.getDiagColor()) << 14;
            }
            // Element 5 packs the top color in bits 0-6, the bottom color in 7-13, the diagonal
            // color in 14-20, the diagonal style from bit 21 and the pattern from bit 26.
            data[5] |= diagStyle << 21;
            // パターンと、パターンの色
            data[5] |= fmgr.getIndexPattern(format.getPatternType()) << 26;
            // Element 6 takes the pattern color in bits 0-6, the fill color in 7-13 and the pivot
            // button flag 0x4000.
            data[6] |= fmgr.getPaletteIndex(format.getPatternColor());
            data[6] |= fmgr.getPaletteIndex(format.getFillColor()) << 7;
            if (format.isPivotTableButton()) {
                data[6] |= 0x4000;
            }
        }
        return data;
    }
}
