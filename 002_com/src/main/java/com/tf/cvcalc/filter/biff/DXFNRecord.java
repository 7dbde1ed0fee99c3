/*
 * Reads a differential cell format record from a BIFF stream and builds a DifferentialCellFormat
 * that holds only the properties the record sets. The constructor only hands the reader to Record.
 * parse then consumes the body in a fixed order: a 32-bit attribute mask, a 16-bit length, and
 * then the number-format, font, alignment, border, fill and protection blocks. Each block is read
 * only when its mask bit (25 to 30) is set. Inside a block, separate mask bits let each value into
 * the format only when they are clear. getDifferentialCellFormat returns the result.
 */
package com.tf.cvcalc.filter.biff;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.format.CellFormatBorderProperty;
import com.tf.spreadsheet.doc.format.CellFormatByteProperty;
import com.tf.spreadsheet.doc.format.CellFormatColorProperty;
import com.tf.spreadsheet.doc.format.CellFormatIntProperty;
import com.tf.spreadsheet.doc.format.CellFormatShortProperty;
import com.tf.spreadsheet.doc.format.CellFormatStringProperty;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.doc.util.CVColor;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.filter.FormatManager;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;
import com.tf.spreadsheet.filter.biff.Record;

import java.io.IOException;

public class DXFNRecord extends Record
{
    /**
     * parse fills this through set calls. If the mask selects no blocks, it stays empty.
     */
    protected DifferentialCellFormat differentialCellFormat = new DifferentialCellFormat();

    /**
     * constructor.
     * @param reader reader.
     */
    public DXFNRecord(IBiffRecordReader reader)
    {
        super(reader);
    }
    
    /**
     * Parse
     */
    @Override
    public void parse()
    {
        IBiffRecordReader reader = m_reader;
        // The block flags come from bits 25-30 of this mask. For example, 0x04000000 (bit 26 only)
        // makes parse read just the font block. When bits 0-18 and 31 are clear, they let
        // individual values inside the blocks be applied.
        final int attributes = reader.readInt();
        final int len = reader.readShort();
        // Each test masks one bit and shifts it down to 0 or 1. The layout of the stream is fixed
        // by the order of the reads below, not by the order of these flags.
        boolean isFontChanged = ((attributes & (1 << 26)) >> 26 == 1);
        boolean isAlignChanged = ((attributes & (1 << 27)) >> 27 == 1);
        boolean isBorderChanged = ((attributes & (1 << 28)) >> 28 == 1);
        boolean isFillChanged = ((attributes & (1 << 29)) >> 29 == 1);
        boolean isProtectionChanged = ((attributes & (1 << 30)) >> 30 == 1);
        boolean isXFDataFmtChanged = ((attributes & (1 << 25)) >> 25 == 1);
        /*
         * numFmt XF
         */
        if (isXFDataFmtChanged) {
            // For example, len 7 takes the string branch and len 6 takes the index-only branch.
            if ((len & 1) == 1) { // len odd -> formatCode String
                try {
                    // The index is read and dropped so that the reader moves on to the string's
                    // character count.
                    reader.readShort(); // formatIndex
                    reader.getPos();
                    int strLen = reader.readShort();
                    // The low bit of this option byte is passed to readString as its unicode flag.
                    boolean isUni = (reader.readByte() & 1) == 1;
                    CVUnicodeString parseStr = reader.readString(isUni, strLen);
                    reader.getPos();

                    this.differentialCellFormat.set(new CellFormatStringProperty((byte) 38,
                            parseStr.getText()));
                } catch (IOException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            } else {
                // XFNUMF XF
                reader.skip(1);
                // Only one byte is read as the format index, and it is cast to short before it is
                // stored.
                short formatIndex = (short) reader.readByte();
                this.differentialCellFormat.set(new CellFormatShortProperty((byte) 41, formatIndex));
            }
        }

        /*
         * font XFN
         */
        if (isFontChanged) {
            // The name area is a length byte followed by a fixed region. Both branches leave the
            // reader 63 bytes past the length byte: either 1 option byte plus a 62-byte region, or
            // a plain skip of 63.
            final int fontNameLen = reader.readByte();
            CVUnicodeString fontName = null;
            if (fontNameLen > 0) {
                final byte b = reader.readByte();
                final int startPos = reader.getPos();

                boolean uni = (b & 1) == 1;
                try {
                    fontName = reader.readString(uni, fontNameLen);
                    // skip total = 62byte - read.size = waste
                    final int skipCount = 62 - (reader.getPos() - startPos);
                    reader.skip(skipCount);
                } catch (IOException e) {
                    // If the read fails, fontName stays null, so no name property is set below.
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            } else {
                // skip all area
                reader.skip(63);
            }

        	// The skips between these fixed-size fields pass over unused bytes, so the later reads
        	// stay aligned.
        	final int height = reader.readInt(); // 4
            final int fStyle = reader.readInt(); // 4
            final int weight = reader.readShort(); // 2
            final int fColor = reader.readShort(); // 2
            final int fFamily = reader.readByte(); // 1
            reader.skip(3);
            final int df = reader.readInt(); // 4
            reader.skip(4);

            // These words act as guards for the values above. Bits 1 and 7 of family gate italic
            // and underline, isPost gates fColor, isFamily gates fFamily, and isStrike gates
            // weight. A zero bit or value means the value is applied.
            final int family = reader.readInt();
            final int isPost = reader.readInt();
            final int isFamily = reader.readInt();
            final int isStrike = reader.readInt();
            // cch 4
            reader.skip(4);
            reader.readInt();
            reader.readInt();
            final int cbHinf = reader.readShort();
            // When cbHinf is zero, hasFontName becomes true, and that stops the name from being
            // stored. A nonzero cbHinf lets a name that was read through.
            boolean hasFontName = (cbHinf == 0) ? true : false;
            // set more attr
            if (height != 0xFFFFFFFF) { // default 0xFFFFFFFF
                this.differentialCellFormat.set(new CellFormatIntProperty((byte) 36, CVUnitConverter
                        .twipToPixel(height)));
            }
            if (isPost == 0) {
                if (fColor != 0xFFFF) { // default 0xFFFF
                    this.differentialCellFormat.set(new CellFormatShortProperty((byte) 27, (short) fColor));
                }
            }
            if (isFamily == 0 && fColor != 0xFF) {
            	this.differentialCellFormat.set(new CellFormatShortProperty((byte) 26, (short) fFamily));
            }
            if (isStrike == 0) {
                if (weight != 0xFFFF) { // default 0xFFFF
                	this.differentialCellFormat.set(new CellFormatShortProperty((byte) 25, (short) weight));
                }
            }
            // The italic value is bit 1 of fStyle and the underline value is bit 7. For example,
            // fStyle 0x82 gives 1 for both.
            if (((family & 2) >> 1) == 0) { // italic            
            	this.differentialCellFormat.set(new CellFormatByteProperty((byte) 28, (byte) ((fStyle & 2) >> 1)));
            }
            if (((family & 0x80) >> 7) == 0) { // underline
            	this.differentialCellFormat.set(new CellFormatByteProperty((byte) 29, (byte) ((fStyle & 0x80) >> 7)));
            }
            // The colour word is mapped to a palette index through the format manager and then
            // wrapped in a CVColor.
            if (df != 0xFFFFFFFF) { // default 0xFFFFFFFF
                final byte bicolor = reader.getFormatMgr().getColorIndex(df);
                CVColor fontColor = new CVColor(1, bicolor);
                this.differentialCellFormat.set(new CellFormatColorProperty((byte) 5, fontColor));              
            }
            if (!hasFontName && fontName != null) {
                String temp = fontName.getText();
                this.differentialCellFormat.set(new CellFormatStringProperty((byte) 24, temp));
            }
        }

        /*
         * alignment XFN
         */
        if (isAlignChanged) {
            // XF_ALC + XF_ROT: HorAlign, VAlign, WrapText,
            // Justify, LeftIndent, RightIndent, BottomIndent, TopIndent,
            // Rotation
            final int alc = reader.readInt();
            // XF_IND: BitArray, IndentLevel, Indentation
            final int ind = reader.readInt();
            // Each alignment value is applied only when its mask bit (0-7 or 31) is clear. For
            // example, alc 0x0000002B gives halign code 3 from bits 0-2, wrap 1 from bit 3, and
            // valign code 2 from bits 4-6. FormatManager maps the halign and valign codes.
            if ((attributes & 1) == 0) { // halign
                this.differentialCellFormat.set(
                		new CellFormatByteProperty((byte) 15, (byte) FormatManager.getHAlignment(alc & 7)));
            }
            if (((attributes & (1 << 2)) >> 2) == 0) { // wraptext
                this.differentialCellFormat.set(
                		new CellFormatByteProperty((byte) 20, (byte) ((alc & 8) >> 3)));
            }
            if (((attributes & (1 << 1)) >> 1) == 0) { // valign
                this.differentialCellFormat.set(
                		new CellFormatByteProperty((byte) 16, (byte) FormatManager.getVAlignment(
                				(alc & 0x70) >> 4)));
            }
            // justify
            if (((attributes & (1 << 4)) >> 4) == 0) {
            	this.differentialCellFormat.set(new CellFormatByteProperty((byte) 21, (byte) ((alc & 0x80) >> 7)));
            }
            if (((attributes & (1 << 3)) >> 3) == 0) { // degree
                // Bits 8-15 of alc hold the rotation. For example, alc 0x00005A00 gives 90. The
                // byte cast turns values above 127 into negative numbers.
                int degree = ((alc & 0xFF00) >> 8);
                this.differentialCellFormat.set(new CellFormatByteProperty((byte) 17, (byte) degree));
                
            }
            // Bits 20 and 21 of alc are applied under mask bits 6 and 7.
            if (((attributes & (1 << 6)) >> 6) == 0) {
            	this.differentialCellFormat.set(new CellFormatByteProperty((byte) 22, (byte) ((alc & 0x100000) >> 20)));
            }
            if (((attributes & (1 << 7)) >> 7) == 0) {
            	this.differentialCellFormat.set(new CellFormatByteProperty((byte) 23, (byte) ((alc & 0x200000) >> 21)));
            }
            // text direction
            if (((attributes & (1 << 31)) >> 31) == 0) {
                // The bit-31 test above yields 0 or -1, because >> keeps the sign. The comparison
                // with zero still selects a clear bit. Bits 22-23 of alc give the direction code.
                this.differentialCellFormat.set(
                		new CellFormatByteProperty((byte) 19, (byte) FormatManager.getTextDirection((alc & 0x600000) >> 22)));
            }
            // indent
            if (((attributes & (1 << 5)) >> 5) == 0) {
    			// The indent starts from bits 16-19 of alc. The whole ind word replaces it unless
    			// ind is 0xFF. For example, alc 0x00030000 gives 3 when ind is 0xFF and gives 2
    			// when ind is 2.
    			int indent = (alc & 0xF0000) >> 16;
            	if (ind != 0xFF) {
            		indent = ind;
    			}
                this.differentialCellFormat.set(
                		new CellFormatByteProperty((byte) 18, (byte) indent));
            }
        }

        /*
         * border XFN
         */
        if (isBorderChanged) {
            // XF_BORDER: BorderType, PresetType, Color, BottomEdgeColor,
            // LeftRightEdge
            final int isBor = reader.readInt();
            // isBor holds four 4-bit style codes in bits 0-15 and two 7-bit colours at bits 16-22
            // and 23-29. isBor2 holds two more colours at bits 0-6 and 7-13. Mask bits 10-13 each
            // gate one edge, which pairs a style nibble with a colour.
            final int isBor2 = reader.readInt();
            if (((attributes & (1 << 10)) >> 10) == 0) {
                // For example, isBor 0x00080001 gives style code 1 and colour 8 for this edge.
                // Both are mapped through the format manager.
                byte leftduga = reader.getFormatMgr().getBorder((byte) (isBor & 0xf));
                byte leftCol = reader.getFormatMgr().getColorIndex((byte) ((isBor & 0x7f0000) >> 16));
                this.differentialCellFormat.set(
                		new CellFormatBorderProperty((byte) 8, new CVColor(1, leftCol), leftduga));
            }
            if (((attributes & (1 << 11)) >> 11) == 0) {
                byte outLineType = reader.getFormatMgr().getBorder((byte) ((isBor & 0xf0) >> 4));
                byte outLineColor = reader.getFormatMgr().getColorIndex((byte) ((isBor & 0x3f800000) >> 23));
                this.differentialCellFormat.set(
                		new CellFormatBorderProperty((byte) 9, new CVColor(1, outLineColor), outLineType));
            }
            if (((attributes & (1 << 12)) >> 12) == 0) {
                byte upduga = reader.getFormatMgr().getBorder((byte) ((isBor & 0xf00) >> 8));
                byte upCol = reader.getFormatMgr().getColorIndex((byte) (isBor2 & 0x7f));
                this.differentialCellFormat.set(
                		new CellFormatBorderProperty((byte) 6, new CVColor(1, upCol), upduga));
            }
            if (((attributes & (1 << 13)) >> 13) == 0) {
                byte downduga = reader.getFormatMgr().getBorder((byte) ((isBor & 0xf000) >> 12));
                byte downCol = reader.getFormatMgr().getColorIndex((byte) ((isBor2 & 0x3f80) >> 7));
                this.differentialCellFormat.set(
                		new CellFormatBorderProperty((byte) 7, new CVColor(1, downCol), downduga));
            }
        }

        /*
         * fill XFN
         */
        if (isFillChanged) {
            // XF_AREA: AreaStyle, FirstColor, SecondColor
            final int fill = reader.readInt();
            // fill carries the pattern in bits 10-15 and two 7-bit colours at bits 16-22 and
            // 23-29, gated by mask bits 16, 17 and 18. For example, fill 0x00400400 gives pattern
            // 1 and first colour 64.
            if (((attributes & (1 << 16)) >> 16) == 0) {
                byte pattern = reader.getFormatMgr().getPattern((byte) ((fill & 0xFC00) >> 10));
                this.differentialCellFormat.set(new CellFormatByteProperty((byte) 0, pattern));
            }
            if (((attributes & (1 << 17)) >> 17) == 0) {
                byte firAreaColor = reader.getFormatMgr().getColorIndex((byte) ((fill & 0x7f0000) >> 16));
                this.differentialCellFormat.set(new CellFormatColorProperty((byte) 1, new CVColor(1, firAreaColor)));
            }
            if (((attributes & (1 << 18)) >> 18) == 0) {
                byte secAreaColor = reader.getFormatMgr().getColorIndex((byte) ((fill & 0x3f800000) >> 23));
                this.differentialCellFormat.set(new CellFormatColorProperty((byte) 2, new CVColor(1, secAreaColor)));
            }
        }

        /*
         * protection XFN
         */
        if (isProtectionChanged) {
            // One 16-bit word is read. Bit 0 of lock is used when mask bit 8 is clear, and bit 1
            // is used when mask bit 9 is clear.
            final int lock = reader.readShort();
            if (((attributes & (1 << 8)) >> 8) == 0) {
                this.differentialCellFormat.set(new CellFormatByteProperty((byte) 43, (byte) (lock & 0x0001)));
            }
            if (((attributes & (1 << 9)) >> 9) == 0) {
                this.differentialCellFormat.set(new CellFormatByteProperty((byte) 43, (byte) ((lock & 0x0002) >> 1)));
            }
        }
        
    }

    
    /**
	 * @return the differentialCellFormat
	 */
	public final DifferentialCellFormat getDifferentialCellFormat() {
		// Returns the same object that parse fills, not a copy.
		return differentialCellFormat;
	}
}
