/*
 * Unpacks an 8-byte block of packed option bits from a Struct into one byte per flag and exposes
 * each flag as a boolean. setData reads four consecutive 16-bit words and masks each bit, then
 * shifts it down so every flag field holds 0 or 1. The last word also yields a 14-bit remainder.
 * The is-getters pass each stored byte to Util.isONOrOFF, and several negate that answer, so the
 * getter name states the opposite sense of the stored bit. dump prints the raw stored bytes under
 * JDebug.DUMP. setData must run before any getter, since until then every field is still its Java
 * default of 0.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

/**
 * Instances can be reused: setData assigns every one of the 50 flag fields and the remainder, so a
 * second call leaves nothing from the earlier block behind.
 */
public class COPTS3 {
    /**
     * Each flag byte holds only 0 or 1 once setData has run, because it is one masked bit shifted
     * down to position 0. Which bit sets a flag is decided by the mask in setData, not by the
     * order of these declarations.
     */
    private byte _fNoTabForInd;
    private byte _fNoSpaceRaiseLower;
    private byte _fSuppressSpbfAfterPageBreak;
    private byte _fWrapTrailSpaces;
    private byte _fMapPrintTextColor;
    private byte _fNoColumnBalance;
    private byte _fConvMailMergeEsc;
    private byte _fSuppressTopSpacing;
    private byte _fOrigWordTableRules;
    private byte _fTransparentMetafiles;
    private byte _fShowBreaksInFrames;
    private byte _fSwapBordersFacingPgs;
    private byte _fDoNotLeaveBackslashAlone;
    private byte _fDoNotExpandShiftReturn;
    private byte _fUlTrailSpace;
    private byte _fBalanceSingleByteDoubleByteWidth;
    private byte _fSuppressTopSpacingMac5;
    private byte _fTruncDxaExpand;
    private byte _fPrintBodyBeforeHdr;
    private byte _fNoLeading;
    private byte _fSpaceForUL;
    private byte _fMWSmallCaps;
    private byte _fSuppressTopSpacingWP;
    private byte _fTruncateFontHeight;
    private byte _fSubFontBySize;
    private byte _fLineWrapLikeWord6;
    private byte _fWw6BorderRules;
    private byte _fNoExtraLineSpacing;
    private byte _fSuppressBottomSpacing;
    private byte _fWpSpaceWidth;
    private byte _fWpJustification;
    private byte _fUsePrintMetrics;
    private byte _fShapeLayoutLikeWW8;
    private byte _fFootnoteLayoutLikeWW8;
    private byte _fDoNotUseHTMLParagraphAutoSpacing;
    private byte _fAdjustLineHeightInTable;
    private byte _fForgetLastTabAlignment;
    private byte _fAutoSpaceLikeWord95;
    private byte _fAlignTableRowByRow;
    private byte _fLayoutRawTableWidth;
    private byte _fLayoutTableRowsApart;
    private byte _fUseWord97LineBreakingRules;
    private byte _fBreakWrappedTables;
    private byte _fSnapToGridInCell;
    private byte _fWrapTextWithPunct;
    private byte _fUseAsianBreakRules;
    private byte _fDontAllowFieldEndSelect;
    private byte _fApplyBreakingRules;
    private byte _fUseWord2000TableStyleRules;
    private byte _fNoGrowAutoFit;
    /**
     * Holds bits 2 through 15 of the fourth word, a value from 0 to 16383 that always fits in a
     * short; no getter returns it and only dump prints it.
     */
    private short _reserved6_02;

    /**
     * Reads 8 bytes, start to start+7, as four 16-bit words in ascending order, so the whole block
     * must lie inside the Struct. A local offset walks the words and start itself is left
     * unchanged. Every bit pattern is accepted as is.
     */
    public void setData(Struct s, int start) {
        int offset = start;
        // First word: bit 0 is the lowest-order bit, so a word of 0x8005 sets _fNoTabForInd,
        // _fSuppressSpbfAfterPageBreak and _fBalanceSingleByteDoubleByteWidth to 1 and the other
        // thirteen flags of this word to 0.
        int initValue = s.getUINT16At(offset);
        // The offset moves two bytes after each read so the next word is taken from the following
        // pair of bytes.
        offset += 2;
        this._fNoTabForInd = (byte) (initValue & 0x0001);
        this._fNoSpaceRaiseLower = (byte) ((initValue & 0x0002) >> 1);
        this._fSuppressSpbfAfterPageBreak = (byte) ((initValue & 0x0004) >> 2);
        this._fWrapTrailSpaces = (byte) ((initValue & 0x0008) >> 3);
        this._fMapPrintTextColor = (byte) ((initValue & 0x0010) >> 4);
        this._fNoColumnBalance = (byte) ((initValue & 0x0020) >> 5);
        this._fConvMailMergeEsc = (byte) ((initValue & 0x0040) >> 6);
        this._fSuppressTopSpacing = (byte) ((initValue & 0x0080) >> 7);
        this._fOrigWordTableRules = (byte) ((initValue & 0x0100) >> 8);
        this._fTransparentMetafiles = (byte) ((initValue & 0x0200) >> 9);
        this._fShowBreaksInFrames = (byte) ((initValue & 0x0400) >> 10);
        this._fSwapBordersFacingPgs = (byte) ((initValue & 0x0800) >> 11);
        this._fDoNotLeaveBackslashAlone = (byte) ((initValue & 0x1000) >> 12);
        this._fDoNotExpandShiftReturn = (byte) ((initValue & 0x2000) >> 13);
        this._fUlTrailSpace = (byte) ((initValue & 0x4000) >> 14);
        // Masking before shifting keeps the result at 0 or 1 even if the returned int carries bits
        // above 15; for 0x8005, (0x8005 & 0x8000) >> 15 is 1.
        this._fBalanceSingleByteDoubleByteWidth = (byte) ((initValue & 0x8000) >> 15);

        // Second word, at start+2, feeds the next sixteen flags with the same mask-and-shift
        // pattern, bit 0 first.
        initValue = s.getUINT16At(offset);
        offset += 2;
        this._fSuppressTopSpacingMac5 = (byte) (initValue & 0x0001);
        this._fTruncDxaExpand = (byte) ((initValue & 0x0002) >> 1);
        this._fPrintBodyBeforeHdr = (byte) ((initValue & 0x0004) >> 2);
        this._fNoLeading = (byte) ((initValue & 0x0008) >> 3);
        this._fSpaceForUL = (byte) ((initValue & 0x0010) >> 4);
        this._fMWSmallCaps = (byte) ((initValue & 0x0020) >> 5);
        this._fSuppressTopSpacingWP = (byte) ((initValue & 0x0040) >> 6);
        this._fTruncateFontHeight = (byte) ((initValue & 0x0080) >> 7);
        this._fSubFontBySize = (byte) ((initValue & 0x0100) >> 8);
        this._fLineWrapLikeWord6 = (byte) ((initValue & 0x0200) >> 9);
        this._fWw6BorderRules = (byte) ((initValue & 0x0400) >> 10);
        this._fNoExtraLineSpacing = (byte) ((initValue & 0x0800) >> 11);
        this._fSuppressBottomSpacing = (byte) ((initValue & 0x1000) >> 12);
        this._fWpSpaceWidth = (byte) ((initValue & 0x2000) >> 13);
        this._fWpJustification = (byte) ((initValue & 0x4000) >> 14);
        this._fUsePrintMetrics = (byte) ((initValue & 0x8000) >> 15);

        // Third word, at start+4, feeds sixteen more flags in the same way.
        initValue = s.getUINT16At(offset);
        offset += 2;
        this._fShapeLayoutLikeWW8 = (byte) (initValue & 0x0001);
        this._fFootnoteLayoutLikeWW8 = (byte) ((initValue & 0x0002) >> 1);
        this._fDoNotUseHTMLParagraphAutoSpacing = (byte) ((initValue & 0x0004) >> 2);
        this._fAdjustLineHeightInTable = (byte) ((initValue & 0x0008) >> 3);
        this._fForgetLastTabAlignment = (byte) ((initValue & 0x0010) >> 4);
        this._fAutoSpaceLikeWord95 = (byte) ((initValue & 0x0020) >> 5);
        this._fAlignTableRowByRow = (byte) ((initValue & 0x0040) >> 6);
        this._fLayoutRawTableWidth = (byte) ((initValue & 0x0080) >> 7);
        this._fLayoutTableRowsApart = (byte) ((initValue & 0x0100) >> 8);
        this._fUseWord97LineBreakingRules = (byte) ((initValue & 0x0200) >> 9);
        this._fBreakWrappedTables = (byte) ((initValue & 0x0400) >> 10);
        this._fSnapToGridInCell = (byte) ((initValue & 0x0800) >> 11);
        // Bits 12 and 13 go to _fDontAllowFieldEndSelect and _fApplyBreakingRules, and bits 14 and
        // 15 just below to _fWrapTextWithPunct and _fUseAsianBreakRules, an order that differs
        // from the field declarations; keep these masks paired with these fields when editing.
        this._fDontAllowFieldEndSelect = (byte) ((initValue & 0x1000) >> 12);
        this._fApplyBreakingRules = (byte) ((initValue & 0x2000) >> 13);
        this._fWrapTextWithPunct = (byte) ((initValue & 0x4000) >> 14);
        this._fUseAsianBreakRules = (byte) ((initValue & 0x8000) >> 15);

        // Fourth word, at start+6, is the last one read, so offset is not advanced afterwards;
        // only its two lowest bits are flags.
        initValue = s.getUINT16At(offset);
        this._fUseWord2000TableStyleRules = (byte) (initValue & 0x0001);
        this._fNoGrowAutoFit = (byte) ((initValue & 0x0002) >> 1);
        // Masking with 0xfffc drops the two flag bits before the shift; a word of 0xFFFF gives
        // 0xFFFC >> 2 = 16383 here, with both flags above set to 1.
        this._reserved6_02 = (short) ((initValue & 0xfffc) >> 2);
    }

    /**
     * Getters only read fields and have no side effects, so they can be called in any order and
     * any number of times after setData.
     */
    public boolean isNoTabForInd() {
        return Util.isONOrOFF(_fNoTabForInd);
    }

    public boolean isNoSpaceRaiseLower() {
        return Util.isONOrOFF(_fNoSpaceRaiseLower);
    }

    public boolean isSuppressSpbfAfterPageBreak() {
        return Util.isONOrOFF(_fSuppressSpbfAfterPageBreak);
    }

    public boolean isWrapTrailSpaces() {
        return Util.isONOrOFF(_fWrapTrailSpaces);
    }

    public boolean isMapPrintTextColor() {
        return Util.isONOrOFF(_fMapPrintTextColor);
    }

    public boolean isNoColumnBalance() {
        return Util.isONOrOFF(_fNoColumnBalance);
    }

    public boolean isConvMailMergeEsc() {
        return Util.isONOrOFF(_fConvMailMergeEsc);
    }

    public boolean isSuppressTopSpacing() {
        return Util.isONOrOFF(_fSuppressTopSpacing);
    }

    public boolean isOrigWordTableRules() {
        return Util.isONOrOFF(_fOrigWordTableRules);
    }

    public boolean isTransparentMetafiles() {
        return Util.isONOrOFF(_fTransparentMetafiles);
    }

    public boolean isShowBreaksInFrames() {
        return Util.isONOrOFF(_fShowBreaksInFrames);
    }

    public boolean isSwapBordersFacingPgs() {
        return Util.isONOrOFF(_fSwapBordersFacingPgs);
    }

    /**
     * Negated: returns the inverse of what Util.isONOrOFF reports for _fDoNotLeaveBackslashAlone,
     * which is why the getter name drops the Not the field carries.
     */
    public boolean isDoLeaveBackslashAlone() {
        return !Util.isONOrOFF(_fDoNotLeaveBackslashAlone);
    }

    /**
     * Same inversion for _fDoNotExpandShiftReturn, bit 13 of the first word.
     */
    public boolean isDoExpandShiftReturn() {
        return !Util.isONOrOFF(_fDoNotExpandShiftReturn);
    }

    /**
     * Inverted: when Util.isONOrOFF reports _fUlTrailSpace as on, this returns false, and the
     * other way round.
     */
    public boolean isNoUlTrailSpace() {
        return !Util.isONOrOFF(_fUlTrailSpace);
    }

    /**
     * Inverted for _fBalanceSingleByteDoubleByteWidth, bit 15 of the first word; a word of 0x8005
     * makes this return the inverse of the answer for a stored 1.
     */
    public boolean isNoBalanceSingleByteDoubleByteWidth() {
        return !Util.isONOrOFF(_fBalanceSingleByteDoubleByteWidth);
    }

    /**
     * _fSpaceForUL comes from bit 4 of the second word and is reported inverted, as the No in the
     * getter name marks.
     */
    public boolean isNoSpaceForUL() {
        return !Util.isONOrOFF(_fSpaceForUL);
    }

    /**
     * From here on the getters mostly follow the second word, bit 5 onward, and return
     * Util.isONOrOFF unchanged.
     */
    public boolean isMWSmallCaps() {
        return Util.isONOrOFF(_fMWSmallCaps);
    }

    public boolean isSuppressTopSpacingMac5() {
        return Util.isONOrOFF(_fSuppressTopSpacingMac5);
    }

    public boolean isTruncDxaExpand() {
        return Util.isONOrOFF(_fTruncDxaExpand);
    }

    public boolean isPrintBodyBeforeHdr() {
        return Util.isONOrOFF(_fPrintBodyBeforeHdr);
    }

    public boolean isNoLeading() {
        return Util.isONOrOFF(_fNoLeading);
    }

    public boolean isSuppressTopSpacingWP() {
        return Util.isONOrOFF(_fSuppressTopSpacingWP);
    }

    public boolean isTruncateFontHeight() {
        return Util.isONOrOFF(_fTruncateFontHeight);
    }

    public boolean isSubFontBySize() {
        return Util.isONOrOFF(_fSubFontBySize);
    }

    public boolean isLineWrapLikeWord6() {
        return Util.isONOrOFF(_fLineWrapLikeWord6);
    }

    public boolean isWw6BorderRules() {
        return Util.isONOrOFF(_fWw6BorderRules);
    }

    public boolean isNoExtraLineSpacing() {
        return Util.isONOrOFF(_fNoExtraLineSpacing);
    }

    public boolean isSuppressBottomSpacing() {
        return Util.isONOrOFF(_fSuppressBottomSpacing);
    }

    public boolean isWpSpaceWidth() {
        return Util.isONOrOFF(_fWpSpaceWidth);
    }

    public boolean isWpJustification() {
        return Util.isONOrOFF(_fWpJustification);
    }

    public boolean isUsePrintMetrics() {
        return Util.isONOrOFF(_fUsePrintMetrics);
    }

    /**
     * Third-word flags start here; most pass straight through, but the getters named with No or
     * DoNot below negate their field.
     */
    public boolean isShapeLayoutLikeWW8() {
        return Util.isONOrOFF(_fShapeLayoutLikeWW8);
    }

    public boolean isFootnoteLayoutLikeWW8() {
        return Util.isONOrOFF(_fFootnoteLayoutLikeWW8);
    }

    public boolean isDoNotUseHTMLParagraphAutoSpacing() {
        return Util.isONOrOFF(_fDoNotUseHTMLParagraphAutoSpacing);
    }

    /**
     * Inverted for _fAdjustLineHeightInTable, bit 3 of the third word.
     */
    public boolean isNoAdjustLineHeightInTable() {
        return !Util.isONOrOFF(_fAdjustLineHeightInTable);
    }

    public boolean isForgetLastTabAlignment() {
        return Util.isONOrOFF(_fForgetLastTabAlignment);
    }

    public boolean isAutoSpaceLikeWord95() {
        return Util.isONOrOFF(_fAutoSpaceLikeWord95);
    }

    public boolean isAlignTableRowByRow() {
        return Util.isONOrOFF(_fAlignTableRowByRow);
    }

    public boolean isLayoutRawTableWidth() {
        return Util.isONOrOFF(_fLayoutRawTableWidth);
    }

    /**
     * _fApplyBreakingRules is bit 13 of the third word, read just after _fDontAllowFieldEndSelect
     * at bit 12.
     */
    public boolean isApplyBreakingRules() {
        return Util.isONOrOFF(_fApplyBreakingRules);
    }

    /**
     * Inverted; _fBreakWrappedTables comes from bit 10 of the third word.
     */
    public boolean isDoNotBreakWrappedTables() {
        return !Util.isONOrOFF(_fBreakWrappedTables);
    }

    public boolean isDontAllowFieldEndSelect() {
        return Util.isONOrOFF(_fDontAllowFieldEndSelect);
    }

    /**
     * The field records the No form, bit 1 of the fourth word, and this getter returns its
     * inverse, so a stored 0 reads as the opposite of a stored 1 here.
     */
    public boolean isGrowAutoFit() {
        return !Util.isONOrOFF(_fNoGrowAutoFit);
    }

    public boolean isLayoutTableRowsApart() {
        return Util.isONOrOFF(_fLayoutTableRowsApart);
    }

    /**
     * Inverted for _fSnapToGridInCell, bit 11 of the third word.
     */
    public boolean isDoNotSnapToGridInCell() {
        return !Util.isONOrOFF(_fSnapToGridInCell);
    }

    /**
     * Bit 0 of the fourth word, passed through unchanged.
     */
    public boolean isUseWord2000TableStyleRules() {
        return Util.isONOrOFF(_fUseWord2000TableStyleRules);
    }

    public boolean isUseWord97LineBreakingRules() {
        return Util.isONOrOFF(_fUseWord97LineBreakingRules);
    }

    /**
     * Inverted for _fWrapTextWithPunct, which is read from bit 14 of the third word.
     */
    public boolean isNoWrapTextWithPunct() {
        return !Util.isONOrOFF(_fWrapTextWithPunct);
    }

    /**
     * Inverted for _fUseAsianBreakRules, which is read from bit 15 of the third word.
     */
    public boolean isDoNotUseAsianBreakRules() {
        return !Util.isONOrOFF(_fUseAsianBreakRules);
    }

    /**
     * Prints nothing unless JDebug.DUMP is set; level 1 is the heading and level 2 each field. The
     * printed value is the raw stored byte, not the getter result, so where a getter negates its
     * field the dump shows the opposite sense of that getter.
     */
    public void dump() {
        if (JDebug.DUMP) {
            JDebug.dump_println(1, "COPTS3 : ");
            JDebug.dump_println(2, "fNoTabForInd() : " + _fNoTabForInd);
            JDebug.dump_println(2, "fNoSpaceRaiseLower() : " + _fNoSpaceRaiseLower);
            JDebug.dump_println(2, "fSuppressSpbfAfterPageBreak() : " + _fSuppressSpbfAfterPageBreak);
            JDebug.dump_println(2, "fWrapTrailSpaces() : " + _fWrapTrailSpaces);
            JDebug.dump_println(2, "fMapPrintTextColor() : " + _fMapPrintTextColor);
            JDebug.dump_println(2, "fNoColumnBalance() : " + _fNoColumnBalance);
            JDebug.dump_println(2, "fConvMailMergeEsc() : " + _fConvMailMergeEsc);
            JDebug.dump_println(2, "fSuppressTopSpacing() : " + _fSuppressTopSpacing);
            JDebug.dump_println(2, "fOrigWordTableRules() : " + _fOrigWordTableRules);
            JDebug.dump_println(2, "fTransParentMetaFiles() : " + _fTransparentMetafiles);
            JDebug.dump_println(2, "fShowBreaksInFrames() : " + _fShowBreaksInFrames);
            JDebug.dump_println(2, "fSwapBordersFacingPgs() : " + _fSwapBordersFacingPgs);
            JDebug.dump_println(2, "fDoNotLeaveBackslashAlone() : " + _fDoNotLeaveBackslashAlone);
            JDebug.dump_println(2, "fDoNotExpandShiftReturn() : " + _fDoNotExpandShiftReturn);
            JDebug.dump_println(2, "fUITrailSpace() : " + _fUlTrailSpace);
            JDebug.dump_println(2, "fBalanceSingleByteDoubleByteWidth() : " + _fBalanceSingleByteDoubleByteWidth);
            JDebug.dump_println(2, "fSuppressTopSpacingMac5() : " + _fSuppressTopSpacingMac5);
            JDebug.dump_println(2, "fTruncDxaExpand() : " + _fTruncDxaExpand);
            JDebug.dump_println(2, "fPrintBodyBeforeHdr() : " + _fPrintBodyBeforeHdr);
            JDebug.dump_println(2, "fNoLeading() : " + _fNoLeading);
            JDebug.dump_println(2, "fSpaceForUL() : " + _fSpaceForUL);
            JDebug.dump_println(2, "fMWSmallCaps() : " + _fMWSmallCaps);
            JDebug.dump_println(2, "fSuppressTopSpacingWp() : " + _fSuppressTopSpacingWP);
            JDebug.dump_println(2, "fTruncateFontHeight() : " + _fTruncateFontHeight);
            JDebug.dump_println(2, "fSubFontBySize() : " + _fSubFontBySize);
            JDebug.dump_println(2, "fLineWrapLikeWord6() : " + _fLineWrapLikeWord6);
            JDebug.dump_println(2, "fWw6BorderRules() : " + _fWw6BorderRules);
            JDebug.dump_println(2, "fNoExtraLineSpacing() : " + _fNoExtraLineSpacing);
            JDebug.dump_println(2, "fSuppressBottomSpacing() : " + _fSuppressBottomSpacing);
            JDebug.dump_println(2, "fWpSpaceWidth() : " + _fWpSpaceWidth);
            JDebug.dump_println(2, "fWpJustification() : " + _fWpJustification);
            JDebug.dump_println(2, "fUsePrintMetrics() : " + _fUsePrintMetrics);
            JDebug.dump_println(2, "fShapeLayoutLikeWW8() : " + _fShapeLayoutLikeWW8);
            JDebug.dump_println(2, "fFootnoteLayoutLikeWW8() : " + _fFootnoteLayoutLikeWW8);
            JDebug.dump_println(2, "fDoNotUseHTMLParagraphAutoSpacing() : " + _fDoNotUseHTMLParagraphAutoSpacing);
            JDebug.dump_println(2, "fAdjustLineHeightInTable() : " + _fAdjustLineHeightInTable);
            JDebug.dump_println(2, "fForgetLastTabAlignment() : " + _fForgetLastTabAlignment);
            JDebug.dump_println(2, "fAutoSpaceLikeWord95() : " + _fAutoSpaceLikeWord95);
            JDebug.dump_println(2, "fAlignTableRowByRow() : " + _fAlignTableRowByRow);
            JDebug.dump_println(2, "fLayoutRawTableWidth() : " + _fLayoutRawTableWidth);
            JDebug.dump_println(2, "fLayoutTableRowsApart() : " + _fLayoutTableRowsApart);
            JDebug.dump_println(2, "fUseWord97LineBreakingRules() : " + _fUseWord97LineBreakingRules);
            JDebug.dump_println(2, "fBreakWrappedTables() : " + _fBreakWrappedTables);
            JDebug.dump_println(2, "fSnapToGripInCell() : " + _fSnapToGridInCell);
            JDebug.dump_println(2, "fDontAllowFieldEndSelect() : " + _fDontAllowFieldEndSelect);
            JDebug.dump_println(2, "fApplyBreakingRules() : " + _fApplyBreakingRules);
            JDebug.dump_println(2, "fWrapTextWithPunct() : " + _fWrapTextWithPunct);
            JDebug.dump_println(2, "fUseAsianBreakRules() : " + _fUseAsianBreakRules);
            JDebug.dump_println(2, "fUseWord2000TableStyleRule() : " + _fUseWord2000TableStyleRules);
            JDebug.dump_println(2, "fNoGrowAutoFit() : " + _fNoGrowAutoFit);
            // The remainder is printed as a decimal number from 0 to 16383.
            JDebug.dump_println(2, "reserved6_0() : " + _reserved6_02);
        }
    }
}
