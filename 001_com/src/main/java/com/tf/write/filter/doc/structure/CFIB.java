/*
 * Reads header fields from a Struct byte buffer, each getter decoding a value at a fixed offset
 * through getUINT8At, getINT16At, getUINT16At or getUINT32At. Flag getters re-read the 16-bit word
 * at offset 10 or the byte at offset 19, and return either one bit as 0 or 1 or a shifted
 * multi-bit field. The 16-bit count at offset 152 gives the number of 8-byte fc/lcb pairs that
 * begin at offset 154. get_fc and get_lcb check a byte offset against the end of that region, and
 * getEndOffset returns that end. isValidEncryped sorts the 32-bit value at offset 14 into accepted
 * and rejected cases.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

public class CFIB extends Struct implements FIBConstants {

    public CFIB() {
    }

    public CFIB(byte[] buffer) {
        super(buffer);
    }

    public CFIB(byte[] buffer, int start) {
        super(buffer, start);
    }

    public int get_wIdent() {
        return getUINT16At(0);
    }

    public int get_nFib() {
        return getUINT16At(2);
    }

    public int get_nProduct() {
        return getUINT16At(4);
    }

    public int get_lid() {
        return getUINT16At(6);
    }

    public int get_pnNext() {
        return getINT16At(8);
    }

    /**
     * Raw flag word; for 0x0104, get_fComplex and get_fEncrypted return 1 and the other single-bit
     * getters return 0.
     */
    public int get_flag10() {
        return getUINT16At(10);
    }

    public int get_fDot() {
        return ((get_flag10() & 0x1) != 0 ? 1 : 0);
    }

    public int get_fGlsy() {
        return ((get_flag10() & 0x2) != 0 ? 1 : 0);
    }

    public int get_fComplex() {
        return ((get_flag10() & 0x4) != 0 ? 1 : 0);
    }

    public int get_fHasPic() {
        return ((get_flag10() & 0x8) != 0 ? 1 : 0);
    }

    /**
     * Bits 4 to 7 form a count from 0 to 15; a flag word of 0x0050 gives 5.
     */
    public int get_cQuickSaves() {
        return ((get_flag10() & 0xf0) >> 4);
    }

    public int get_fEncrypted() {
        return ((get_flag10() & 0x100) != 0 ? 1 : 0);
    }

    public int get_fWhichTblStm() {
        return ((get_flag10() & 0x200) != 0 ? 1 : 0);
    }

    public int get_fReadOnlyRecommended() {
        return ((get_flag10() & 0x400) != 0 ? 1 : 0);
    }

    public int get_fWriteReservation() {
        return ((get_flag10() & 0x800) != 0 ? 1 : 0);
    }

    public int get_fExtChar() {
        return ((get_flag10() & 0x1000) != 0 ? 1 : 0);
    }

    public int get_fLoadOverride() {
        return ((get_flag10() & 0x2000) != 0 ? 1 : 0);
    }

    public int get_fFarEast() {
        return ((get_flag10() & 0x4000) != 0 ? 1 : 0);
    }

    public int get_fCrypto() {
        return ((get_flag10() & 0x8000) != 0 ? 1 : 0);
    }

    public int get_nFibBack() {
        return getUINT16At(12);
    }

    public long get_lKey() {
        return getUINT32At(14);
    }

    public int get_envr() {
        return getUINT8At(18);
    }

    /**
     * Bits 0 to 4 of this byte are single flags, and bits 5 to 7 form get_fSpare0 with a range of
     * 0 to 7.
     */
    public int get_flag19() {
        return getUINT8At(19);
    }

    public int get_fMac() {
        return ((get_flag19() & 0x1) != 0 ? 1 : 0);
    }

    public int get_fEmptySpecial() {
        return ((get_flag19() & 0x2) != 0 ? 1 : 0);
    }

    public int get_fLoadOverridePage() {
        return ((get_flag19() & 0x4) != 0 ? 1 : 0);
    }

    public int get_fFutureSavedUndo() {
        return ((get_flag19() & 0x8) != 0 ? 1 : 0);
    }

    public int get_fWord97Saved() {
        return ((get_flag19() & 0x10) != 0 ? 1 : 0);
    }

    public int get_fSpare0() {
        return ((get_flag19() & 0xe0) >> 5);
    }

    public int get_chs() {
        return getUINT16At(20);
    }

    public int get_chsTables() {
        return getUINT16At(22);
    }

    public long get_fcMin() {
        return getUINT32At(24);
    }

    public long get_fcMac() {
        return getUINT32At(28);
    }

    public int get_csw() {
        return getUINT16At(32);
    }

    public int get_wMagicCreated() {
        return getUINT16At(34);
    }

    public int get_wMagicRevised() {
        return getUINT16At(36);
    }

    public int get_wMagicCreatedPrivate() {
        return getUINT16At(38);
    }

    public int get_wMagicRevisedPrivate() {
        return getUINT16At(40);
    }

    /**
     * These _W6 getters read 16-bit values at offsets 42 to 58. The getters without the suffix
     * read separate 32-bit values at offsets 108 to 140.
     */
    public int get_pnFbpChpFirst_W6() {
        return getUINT16At(42);
    }

    public int get_pnChpFirst_W6() {
        return getUINT16At(44);
    }

    public int get_cpnBteChp_W6() {
        return getUINT16At(46);
    }

    public int get_pnFbpPapFirst_W6() {
        return getUINT16At(48);
    }

    public int get_pnPapFirst_W6() {
        return getUINT16At(50);
    }

    public int get_cpnBtePap_W6() {
        return getUINT16At(52);
    }

    public int get_pnFbpLvcFirst_W6() {
        return getUINT16At(54);
    }

    public int get_pnLvcFirst_W6() {
        return getUINT16At(56);
    }

    public int get_cpnBteLvc_W6() {
        return getUINT16At(58);
    }

    /**
     * Read as signed, unlike the neighbouring 16-bit fields.
     */
    public int get_lidFE() {
        return getINT16At(60);
    }

    public int get_clw() {
        return getUINT16At(62);
    }

    public long get_cbMac() {
        return getUINT32At(64);
    }

    public long get_lProductCreated() {
        return getUINT32At(68);
    }

    public long get_lProductRevised() {
        return getUINT32At(72);
    }

    public long get_ccpText() {
        return getUINT32At(76);
    }

    public long get_ccpFtn() {
        return getUINT32At(80);
    }

    public long get_ccpHdd() {
        return getUINT32At(84);
    }

    public long get_ccpMcr() {
        return getUINT32At(88);
    }

    public long get_ccpAtn() {
        return getUINT32At(92);
    }

    public long get_ccpEdn() {
        return getUINT32At(96);
    }

    public long get_ccpTxbx() {
        return getUINT32At(100);
    }

    public long get_ccpHdrTxbx() {
        return getUINT32At(104);
    }

    public long get_pnFbpChpFirst() {
        return getUINT32At(108);
    }

    public long get_pnChpFirst() {
        return getUINT32At(112);
    }

    public long get_cpnBteChp() {
        return getUINT32At(116);
    }

    public long get_pnFbpPapFirst() {
        return getUINT32At(120);
    }

    public long get_pnPapFirst() {
        return getUINT32At(124);
    }

    public long get_cpnBtePap() {
        return getUINT32At(128);
    }

    public long get_pnFbpLvcFirst() {
        return getUINT32At(132);
    }

    public long get_pnLvcFirst() {
        return getUINT32At(136);
    }

    public long get_cpnBteLvc() {
        return getUINT32At(140);
    }

    public long get_fcIslandFirst() {
        return getUINT32At(144);
    }

    public long get_fcIslandLim() {
        return getUINT32At(148);
    }

    public int get_cfclcb() {
        return getUINT16At(152);
    }

    /**
     * index is a byte offset into the Struct, not a pair number. With cfclcb 2 the region ends at
     * 154 + 16 = 170, so get_fc(162) reads offset 162 and get_fc(170) returns 0. A returned 0 can
     * mean either out of range or a stored zero.
     */
    public long get_fc(int index) {
        if (!isValid(index)) {
            return 0;
        }
        return getUINT32At(index);
    }

    // the lcb follows its fc by 4 bytes
    public long get_lcb(int index) {
        // The lcb sits 4 bytes after its fc, so the check covers the lcb's own offset:
        // get_lcb(162) tests and reads offset 166.
        if (!isValid(index + 4)) {
            return 0;
        }
        return getUINT32At(index + 4);
    }

    // fc/lcb pairs of 8 bytes each start at offset 154
    private boolean isValid(int index) {
        // cfclcb is at most 65535, so 65535 * 8 + 154 = 524434 fits in an int without overflow.
        return get_cfclcb() * 8 + 154 > index;
    }
    
    /**
     * First byte after the last pair; with cfclcb 0 this is 154.
     */
    public int getEndOffset() {
        return get_cfclcb() * 8 + 154;
    }
    
    public boolean isValidEncryped() {
        boolean result = true;
        // The cast keeps the low 32 bits, so stored values above 0x7FFFFFFF become negative ints.
        // This is how the negative int literal 0x9D77CE88 can match.
        int key = (int) get_lKey();
        switch (key) {
        case 0x34:
            break;
        case 0x9D77CE88:
        case 0xB8:
        case 0xBE:
        case 0xC2:
        case 0xC4:
        case 0xC6:
        case 0xE2:
        case 0xEA:
        case 0xEC:
            result = false;
            break;
        // Any value not listed returns false; the assertion runs only when JDebug.DEBUG is set.
        default:
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "invalid value: " + key, true);
            }
            result = false;
        }
        return result;
    }
}
