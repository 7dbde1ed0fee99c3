/*
 * Decodes two consecutive 16-bit words of compatibility-option bits from a Struct into 32 one-bit
 * byte fields and answers each one as a boolean. Bits 0 to 11 of the first word feed the same
 * twelve flags that COPTS reads at the same positions. The top four bits, which COPTS keeps as one
 * reserved group, become separate flags here, and the second word fills sixteen more. setData must
 * be called before the getters, since every field is otherwise 0. Five getters return the negation
 * of the stored flag, so their names state the opposite sense of the field they read.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

public class COPTS2 {

    /**
     * Fields up to _fBalanceSingleByteDoubleByteWidth take bits 0 to 15 of the first word in
     * declaration order. Those from _fSuppressTopSpacingMac5 on take bits 0 to 15 of the second
     * word, also in order.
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

    /**
     * Reads the first word at offset and the second at offset + 2, so the Struct must hold both
     * words from offset onward. Each field gets (temp & mask) >> shift, and that is always 0 or 1
     * because every mask has exactly one bit set. For example, a first word of 32769 (32768 + 1)
     * gives _fNoTabForInd = 1 and _fBalanceSingleByteDoubleByteWidth = 1. Because temp is an int,
     * bit 15 shifts down to 1 without any sign extension.
     */
    public void setData(Struct ss, int offset) {
        int temp = ss.getUINT16At(offset);
        // i tracks the read position so that offset stays the start of the structure, and i moves
        // only once, by two.
        int i = offset;
        _fNoTabForInd = (byte) (temp & 1);
        _fNoSpaceRaiseLower = (byte) ((temp & 2) >> 1);
        _fSuppressSpbfAfterPageBreak = (byte) ((temp & 4) >> 2);
        _fWrapTrailSpaces = (byte) ((temp & 8) >> 3);
        _fMapPrintTextColor = (byte) ((temp & 16) >> 4);
        _fNoColumnBalance = (byte) ((temp & 32) >> 5);
        _fConvMailMergeEsc = (byte) ((temp & 64) >> 6);
        _fSuppressTopSpacing = (byte) ((temp & 128) >> 7);
        _fOrigWordTableRules = (byte) ((temp & 256) >> 8);
        _fTransparentMetafiles = (byte) ((temp & 512) >> 9);
        _fShowBreaksInFrames = (byte) ((temp & 1024) >> 10);
        _fSwapBordersFacingPgs = (byte) ((temp & 2048) >> 11);
        _fDoNotLeaveBackslashAlone = (byte) ((temp & 4096) >> 12);
        _fDoNotExpandShiftReturn = (byte) ((temp & 8192) >> 13);
        _fUlTrailSpace = (byte) ((temp & 16384) >> 14);
        _fBalanceSingleByteDoubleByteWidth = (byte) ((temp & 32768) >> 15);

        // Advances past the first word. Since temp is reused, every first-word flag must be
        // extracted above before this reassignment.
        i += 2;
        temp = ss.getUINT16At(i);
        _fSuppressTopSpacingMac5 = (byte) (temp & 1);
        _fTruncDxaExpand = (byte) ((temp & 2) >> 1);
        _fPrintBodyBeforeHdr = (byte) ((temp & 4) >> 2);
        _fNoLeading = (byte) ((temp & 8) >> 3);
        _fSpaceForUL = (byte) ((temp & 16) >> 4);
        _fMWSmallCaps = (byte) ((temp & 32) >> 5);
        _fSuppressTopSpacingWP = (byte) ((temp & 64) >> 6);
        _fTruncateFontHeight = (byte) ((temp & 128) >> 7);
        _fSubFontBySize = (byte) ((temp & 256) >> 8);
        _fLineWrapLikeWord6 = (byte) ((temp & 512) >> 9);
        _fWw6BorderRules = (byte) ((temp & 1024) >> 10);
        _fNoExtraLineSpacing = (byte) ((temp & 2048) >> 11);
        _fSuppressBottomSpacing = (byte) ((temp & 4096) >> 12);
        _fWpSpaceWidth = (byte) ((temp & 8192) >> 13);
        _fWpJustification = (byte) ((temp & 16384) >> 14);
        // This is the last bit of the second word: with mask 32768 and shift 15, a word of 32768
        // gives 1, and any word below 32768 gives 0.
        _fUsePrintMetrics = (byte) ((temp & 32768) >> 15);
    }

    /**
     * Plain getters pass the stored bit to Util.isONOrOFF and return its result as is.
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
     * Negated getter: it returns the opposite of Util.isONOrOFF on _fSpaceForUL, so it is true
     * exactly when that call is false for the stored bit.
     */
    public boolean isNoSpaceForUL() {
        return !Util.isONOrOFF(_fSpaceForUL);
    }

    /**
     * Unlike its neighbours, this getter reads a second-word flag without negation.
     */
    public boolean isMWSmallCaps() {
        return Util.isONOrOFF(_fMWSmallCaps);
    }

    /**
     * Bits 12 to 15 of the first word have only negated getters, named for the opposite of their
     * field. If Util.isONOrOFF reports a stored _fDoNotLeaveBackslashAlone of 1 as true, then this
     * returns false.
     */
    public boolean isDoLeaveBackslashAlone() {
        return !Util.isONOrOFF(_fDoNotLeaveBackslashAlone);
    }

    public boolean isDoExpandShiftReturn() {
        return !Util.isONOrOFF(_fDoNotExpandShiftReturn);
    }

    public boolean isNoUlTrailSpace() {
        return !Util.isONOrOFF(_fUlTrailSpace);
    }

    public boolean isNoBalanceSingleByteDoubleByteWidth() {
        return !Util.isONOrOFF(_fBalanceSingleByteDoubleByteWidth);
    }

    /**
     * Getters from here on read second-word flags and return Util.isONOrOFF's result without
     * negation.
     */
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
     * Prints the stored bytes rather than the getter results, so the five negated flags appear in
     * their stored sense, not in the sense their getters report. Nothing is printed unless
     * JDebug.DUMP is true.
     */
    public void dump() {
        if (JDebug.DUMP) {
            JDebug.dump_println(1, "COPTS2 : ");
            JDebug.dump_println(2, "fNoTabforInd() : " + _fNoTabForInd);
            JDebug.dump_println(2, "fNoSpaceRaiseLower() : " + _fNoSpaceRaiseLower);
            JDebug.dump_println(2, "fSuppressSpbfAfterPageBreak() : " + _fSuppressSpbfAfterPageBreak);
            JDebug.dump_println(2, "fWrapTrailSpaces() : " + _fWrapTrailSpaces);
            JDebug.dump_println(2, "fMapPrintTextColor() : " + _fMapPrintTextColor);
            JDebug.dump_println(2, "fNoColumnBalance() : " + _fNoColumnBalance);
            JDebug.dump_println(2, "fConvMailMergeEsc() : " + _fConvMailMergeEsc);
            JDebug.dump_println(2, "fSuppressTopSpacing() : " + _fSuppressTopSpacing);
            JDebug.dump_println(2, "fOrigWordTableRules() : " + _fOrigWordTableRules);
            JDebug.dump_println(2, "fTransparentMetafiles() : " + _fTransparentMetafiles);
            JDebug.dump_println(2, "fShowBreakInFrames() : " + _fShowBreaksInFrames);
            JDebug.dump_println(2, "fSwapBordersFacingPgs() : " + _fSwapBordersFacingPgs);
            JDebug.dump_println(2, "fDoNotLeaveBackslashAlone() : " + _fDoNotLeaveBackslashAlone);
            JDebug.dump_println(2, "fDoNotExpandShiftReturn() : " + _fDoNotExpandShiftReturn);
            JDebug.dump_println(2, "fUITrailSpace() : " + _fUlTrailSpace);
            JDebug.dump_println(2, "fBalanceSingleByteBoubleByteWidth() : " + _fBalanceSingleByteDoubleByteWidth);
            JDebug.dump_println(2, "fSuppressTopSpacingMac5() : " + _fSuppressTopSpacingMac5);
            JDebug.dump_println(2, "fTruncDxaExpand() : " + _fTruncDxaExpand);
            JDebug.dump_println(2, "fPrintBodyBeforeHdr() : " + _fPrintBodyBeforeHdr);
            JDebug.dump_println(2, "fNoLeading() : " + _fNoLeading);
            JDebug.dump_println(2, "fSpaceForUl() : " + _fSpaceForUL);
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
        }
    }

}
