/*
 * Unpacks one 16-bit word of compatibility-option bit flags from a Struct into one byte field per
 * bit, and exposes each flag as a boolean through Util.isONOrOFF. setData must run before the
 * getters, because until then every field holds Java's default 0. Calling setData again overwrites
 * every field. dump prints the raw values, including the four-bit reserved group, when JDebug.DUMP
 * is set.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

public class COPTS {

    /**
     * Each flag field holds 0 or 1 from a single bit of the word, and the bit number is its
     * position in this list, starting at bit 0.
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
    /**
     * This field keeps bits 12 to 15 together, so it ranges from 0 to 15. It has no getter, and
     * only dump shows it.
     */
    private byte _reserved0_12;

    /**
     * Reads one value with getUINT16At at offset and splits it with a mask and a shift per field.
     * For example, a word of 2049 (2048 + 1) sets _fNoTabForInd and _fSwapBordersFacingPgs to 1
     * and leaves all other flags at 0.
     */
    public void setData(Struct ss, int offset) {
        int temp = ss.getUINT16At(offset);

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
        // Mask 61440 keeps the top four bits and the shift by 12 brings them down, so a word of
        // 61440 gives 15, which still fits in a byte.
        _reserved0_12 = (byte) ((temp & 61440) >> 12);
    }

    /**
     * Each getter passes its stored bit to Util.isONOrOFF and returns that result unchanged.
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
     * Prints the raw byte values, not the getter results, at indent level 2 under a level-1
     * header, and does nothing unless JDebug.DUMP is true.
     */
    public void dump() {
        if (JDebug.DUMP) {
            JDebug.dump_println(1, "COPTS : ");
            JDebug.dump_println(2, "fNoTabForInd() : " + _fNoTabForInd);
            JDebug.dump_println(2, "fNoSpaceRaiseLower() : " + _fNoSpaceRaiseLower);
            JDebug.dump_println(2, "fSuppressSpbfAfterPageBreak() : " + _fSuppressSpbfAfterPageBreak);
            JDebug.dump_println(2, "fWrapTrailSpaces() : " + _fWrapTrailSpaces);
            JDebug.dump_println(2, "fMapPrintTextColor() : " + _fMapPrintTextColor);
            JDebug.dump_println(2, "fNoColumnBalance() : " + _fNoColumnBalance);
            JDebug.dump_println(2, "fConvMailMergeEsc() : " + _fConvMailMergeEsc);
            JDebug.dump_println(2, "fSuppressTopSpacing() : " + _fSuppressTopSpacing);
            JDebug.dump_println(2, "fOrigWordTableRules() : " + _fOrigWordTableRules);
            JDebug.dump_println(2, "fTransparentMetafiles() : " + _fTransparentMetafiles);
            JDebug.dump_println(2, "fShowBreaksInFrames() : " + _fShowBreaksInFrames);
            JDebug.dump_println(2, "fSwapBordersFacingPgs() : " + _fSwapBordersFacingPgs);
            JDebug.dump_println(2, "reserved0_12() : " + _reserved0_12);
        }
    }

}
