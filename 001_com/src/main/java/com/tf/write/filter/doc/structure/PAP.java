/*
 * Holds the paragraph properties of a Word binary document in a name-keyed map and fills that map
 * by decoding paragraph property opcodes one at a time. A caller passes each opcode, with the
 * buffer and offset of its operand, to uncompressPAPXOpCode. That method stores the decoded value
 * under a fixed key and returns how many operand bytes to skip; one opcode instead pulls a further
 * opcode list out of the WordDoc data stream and feeds it back through WordDoc. Most getters
 * return null for anything never set, and the frame, list, revision and table helpers read those
 * same keys to answer yes/no questions or to map stored codes into other code sets. Several
 * opcodes reuse objects already in the map, so repeated opcodes update one instance, and clone
 * copies the map while re-cloning the line spacing, border and shading values.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.TblStylePrPAP;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.RoStruct;
import com.tf.write.model.struct.Struct;
import com.seltatec.io.RoBinary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PAP {
    /**
     * Justification codes as stored under jc by opcodes 3 and 97; get_justificationCode passes
     * 0..9 through except that 4 and 5 trade places.
     */
    public static final int PAP_JC_LEFT = 0x00;
    public static final int PAP_JC_CENTER = 0x01;
    public static final int PAP_JC_RIGHT = 0x02;
    public static final int PAP_JC_BOTH = 0x03;
    public static final int PAP_JC_DISTRIBUTED = 0x04;
    public static final int PAP_JC_MEDIMUM_KASHIDA = 0x05;
    public static final int PAP_JC_LIST_TAB = 0x06;
    public static final int PAP_JC_HIGH_KASHIDA = 0x07;
    public static final int PAP_JC_LOW_KASHIDA = 0x08;
    public static final int PAP_JC_THAI_DISTRIBUTED = 0x09;

    /**
     * Vertical anchor codes for pcVert, the two-bit field taken from bits 4-5 of opcode 27's
     * operand; getFramePrVanchor maps the first three of them and treats any other value as its
     * default.
     */
    public static final int PAP_PCVERT_MARGIN = 0;
    public static final int PAP_PCVERT_PAGE = 1;
    public static final int PAP_PCVERT_TEXT = 2;
    public static final int PAP_PCVERT_NO_CHANG = 3;

    /**
     * Horizontal anchor codes for pcHorz, taken from bits 6-7 of opcode 27's operand;
     * getFramePrHanchor maps 0, 1 and 2 by value and leaves 3 on its default.
     */
    public static final int PAP_PCHORZ_COLUMN = 0;
    public static final int PAP_PCHORZ_MARGIN = 1;
    public static final int PAP_PCHORZ_PAGE = 2;
    public static final int PAP_PCHORZ_NO_CHANG = 3;

    /**
     * Negative constants spaced 4 apart, with 0 at the top, for dyaAbs; opcode 25 reads dyaAbs as
     * a signed 16-bit value, so negative codes like these survive into the stored Integer.
     */
    public static final int PAP_DYAABX_INLINE = 0;
    public static final int PAP_DYAABX_TOP = -4;                
    public static final int PAP_DYAABX_CENTER = -8;
    public static final int PAP_DYAABX_BOTTOM = -12;
    public static final int PAP_DYAABX_INSIDE = -16;
    public static final int PAP_DYAABX_OUTSIDE = -20;

    /**
     * The matching negative set for dxaAbs, which opcode 24 also reads as a signed 16-bit value.
     */
    public static final int PAP_DXAABX_LEFT = 0;
    public static final int PAP_DXAABX_CENTER = -4;                
    public static final int PAP_DXAABX_RIGHT = -8;
    public static final int PAP_DXAABX_INSIDE = -12;
    public static final int PAP_DXAABX_OUTSIDE = -16;

    /**
     * Wrapping codes stored under wr by opcode 35; getFramePrWrap passes 0, 1 and 2 through and
     * turns WR_NONE (3) into 5.
     */
    public static final int WR_AUTO = 0;
    public static final int WR_NOT_BESIDE = 1;
    public static final int WR_AROUND = 2;
    public static final int WR_NONE = 3;

    /**
     * Values opcode 58 stores under textDirection; getTextDirection renumbers them, for example
     * TEXT_DIREC_LR_TB (2) becomes 0 while TEXT_DIREC_TB_RL (1) stays 1.
     */
    public static final int TEXT_DIREC_TB_RL = 0x1;
    public static final int TEXT_DIREC_LR_TB = 0x2;
    public static final int TEXT_DIREC_BT_LR = 0x3;
    public static final int TEXT_DIREC_LR_TB_V = 0x4;
    public static final int TEXT_DIREC_TB_RL_V = 0x5;

    /**
     * Values for wAlignFont, which opcode 57 stores from a signed 16-bit read.
     */
    public static final int PAP_WALIGNFONT_HANGING = 0x0;
    public static final int PAP_WALIGNFONT_CENTER  = 0x1;
    public static final int PAP_WALIGNFONT_ROMAN = 0x2;
    public static final int PAP_WALIGNFONT_VARIABLE = 0x3;
    public static final int PAP_WALIGNFONT_AUTO = 0x4;


    /**
     * Every paragraph property lives here under a string key. A missing key means the property was
     * never set, which lets getters return null and so tell unset apart from an explicit zero.
     * Most values are Integer, dyaBefore, dyaAfter and tblDepth are Long, and structured
     * properties are objects, arrays or a list, so each getter's cast only works when the key was
     * written by its own setter.
     */
    private HashMap<String, Object> __properties = new HashMap<String, Object>();
    /**
     * Source of the data stream read by opcode 70; clone leaves it null, so a cloned PAP cannot
     * expand that opcode.
     */
    private WordDoc __wordDoc = null;


    /**
     * The WordDoc may be null, as clone passes; opcode 70 then stores nothing and only asserts in
     * debug builds.
     */
    public PAP(WordDoc pWordDoc)
    {
        __wordDoc = pWordDoc;
    }

    /**
     * Adopts the other PAP's map object itself rather than copying it, so after this call a set or
     * clear on either instance shows up in both. The WordDoc reference of this instance is left as
     * it was.
     */
    public void setData(PAP pPAP) {
        __properties = pPAP.__properties;
    }


    /**
     * Empties the map in place, which also empties any PAP that adopted this same map through
     * setData.
     */
    public void clearProperties() {
        __properties.clear();
    }

    /**
     * Removes both list keys, ilvl and ilfo, so isListPr returns false afterwards; a key that is
     * absent is simply skipped.
     */
    public void clearListProp() {
        if(get_ilvl() != null) {
            __properties.remove("ilvl");
        }
        if(get_ilfo() != null) {
            __properties.remove("ilfo");
        }
    }

    /**
     * Removes only the list level and keeps ilfo, so isListPr still returns true when ilfo is set.
     */
    public void clearListLevel() {
        if(get_ilvl() != null) {
            __properties.remove("ilvl");
        }
    }

    /**
     * Decodes one opcode whose operand starts at pBufOffset in pStruct, storing the result in this
     * map, and returns how many operand bytes the caller must advance past. The low nine bits pick
     * the case below and the top three bits give spra, the operand size class. For example 0x2403
     * gives group (0x0400 >> 10) = 1, spra 1 and case 3, so it stores jc from one signed byte.
     * Opcodes of any other group return 0 and change nothing.
     */
    public int uncompressPAPXOpCode(int pOpCode, Struct pStruct, int pBufOffset)
    {
        // Stays 0 only when the opcode is rejected; otherwise the size chosen after the switch
        // replaces it.
        int read = 0;
        // only paragraph sprms (sgc 1) are handled here
        if(((pOpCode & 0x1C00) >> 10) != 1) {
            return read;
        }

        // Top three bits of the opcode; 6 marks an operand that begins with its own length byte,
        // and any other value has a fixed size looked up from WordDoc at the end. For 0xC60D,
        // (0xC000 >> 13) gives 6.
        int spra = (pOpCode & 0xE000) >> 13;
        // operand size of a variable length sprm (spra 6)
        int varSize = 0;
        // The low nine bits select the property: 0xC60D masks to 0x00D, so it lands in case 13.
        switch(pOpCode & 0x1FF)
        {
            case 0:
                // When an old-properties revision is active, the map is first cut down to the
                // revision and table keys, so properties applied before the style opcode are
                // discarded while revision data survives; istd is then stored into the reduced
                // map.
                if(isFHasOldProps() && isPropRMark()) {
                    keepTrackingProperties();
                }
                set_istd(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("istd: " + get_istd().intValue());
                }
                break;

            // The operand is only skipped: a length byte and then that many bytes, all counted
            // into varSize; the bytes are read only for the dump.
            case 1:
            {
                int pos = pBufOffset;
                // Read unsigned, so a length byte of 0xFF means 255 bytes follow and varSize
                // becomes 256.
                int count = pStruct.getUINT8At(pos++);
                varSize = count + 1;
                if(JDebug.DUMP) {
                    System.out.println("~~~~~~~~~~~ : " + count);
                    for(int i=0; i<count; i++) {
                        System.out.println(Integer.toHexString(pStruct.getUINT8At(pos++)));
                    }
                }
            }
            break;

            // Accepted without storing anything; the returned size still comes from spra.
            case 2:
                break;

            // Signed byte read; opcode 97 writes the same jc key from an unsigned byte, and since
            // both use one map key the later opcode wins.
            case 3:
                set_jc(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("jc(1): " + pStruct.getINT8At(pBufOffset));
                }
                break;

            case 4:
                set_fSideBySide(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fSideBySide: " + get_fSideBySide().intValue());
                }
                break;

            case 5:
                set_fKeep(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fKeep: " + get_fKeep().intValue());
                }
                break;

            case 6:
                set_fKeepFollow(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fKeepFollow: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            case 7:
                set_fPageBreakBefore(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fPageBreakBefore: " + get_fPageBreakBefore().intValue());
                }
                break;

            case 8:
                set_brcl(pStruct.getINT8At(pBufOffset));
                break;

            case 9:
                set_brcp(pStruct.getINT8At(pBufOffset));
                break;

            // ilvl and ilfo together decide isListPr; clearListProp and clearListLevel remove them
            // again.
            case 10:
                set_ilvl(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("ilvl: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            case 11:
                set_ilfo(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("ilfo: " + pStruct.getINT16At(pBufOffset));
                }
                break;

            case 12:
                set_fNoLnn(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fNoLineNumb: " + get_fNoLnn().intValue());
                }
                break;

            // Tab stop changes: a length byte, a delete count with that many 16-bit positions,
            // then an add count with that many 16-bit positions followed by one descriptor byte
            // per added tab. New entries are appended after those already stored, so several tab
            // opcodes accumulate into the same arrays and list.
            case 13:
            {
                int pos = pBufOffset;
                // Total operand length plus the length byte itself; this, not the bytes walked
                // below, is what the method returns.
                varSize = pStruct.getUINT8At(pos++) + 1;

                // New deletions start at the count already stored, clamped to 0..64, so entries
                // written by earlier tab opcodes are kept.
                int itbdDelDefault = 0;
                if(get_itbdDelMac() != null)
                    itbdDelDefault = getTabCount(get_itbdDelMac());
                // The new total is the signed count byte plus the stored count, clamped to 0..64.
                // With 2 stored and 3 read, slots 2, 3 and 4 are filled and itbdDelMac becomes 5.
                int itbdDelMac = getTabCount(pStruct.getINT8At(pos++) + itbdDelDefault);
                set_itbdDelMac(itbdDelMac);
                if(itbdDelMac > 0) {
                    // the tab arrays hold at most 64 entries
                    if(itbdDelMac > 64) {
                        set_itbdDelMac(64);
                        itbdDelMac = 64;
                    }
                    // Reuses the stored 64-slot array when there is one, so positions below
                    // itbdDelDefault stay untouched.
                    int[] rgdxaDel = getRgDxaDel();
                    for(int i=itbdDelDefault; i<itbdDelMac; i++) {
                        rgdxaDel[i] = pStruct.getINT16At(pos);
                        pos += 2;
                    }
                    set_rgdxaDel(rgdxaDel);
                }

                // The add block follows straight after the deleted positions, so pos already
                // points at its count byte.
                int itbdAddDefault = 0;
                if(get_itbdAddMac() != null)
                    itbdAddDefault = getTabCount(get_itbdAddMac());
                int itbdAddMac = getTabCount(pStruct.getINT8At(pos++) + itbdAddDefault);
                set_itbdAddMac(itbdAddMac);
                if(itbdAddMac > 0) {
                    if(itbdAddMac > 64) {
                        itbdAddMac = 64;
                        set_itbdAddMac(itbdAddMac);
                    }
                    int[] rgdxaAdd = getRgDxaAdd();
                    for(int i=itbdAddDefault; i<itbdAddMac; i++) {
                        rgdxaAdd[i] = pStruct.getINT16At(pos);
                        pos += 2;
                    }
                    set_rgdxaAdd(rgdxaAdd);
                }

                // Pads the stored descriptor list with fresh TBD objects up to the new add count
                // while keeping existing ones, so rftbd.get(i) is valid for every index the loop
                // visits.
                List<TBD> rftbd = getRfTBD(itbdAddMac);
                for(int i=itbdAddDefault; i<itbdAddMac; i++) {
                    // Each descriptor byte packs alignment in bits 0-2 and leader in bits 3-5:
                    // 0x1A gives jc 0x1A & 7 = 2 and tlc (0x18 >> 3) = 3.
                    int tmp = pStruct.getUINT8At(pos++);
                    TBD tab = rftbd.get(i);
                    tab.set_jc((byte)(tmp & 0x07));
                    tab.set_tlc((byte)((tmp & 0x38) >> 3));
                }
                if(rftbd != null)
                    set_rftbd(rftbd);
            }
            break;

            case 14:
                set_dxaRight(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dxaRight: " + pStruct.getINT16At(pBufOffset));
                }
                break;

            case 15:
                if(JDebug.DUMP) {
                    System.out.println("dxaLeft: " + pStruct.getINT16At(pBufOffset));
                }
                set_dxaLeft(pStruct.getINT16At(pBufOffset));
                break;

            // Adds a signed 16-bit delta to the current left indent instead of replacing it. A
            // missing indent counts as 0 and a negative sum is stored as 0: 360 with a delta of
            // -720 gives -360, which becomes 0.
            case 16:
            {
                int nest = pStruct.getINT16At(pBufOffset);
                if(get_dxaLeft() == null)
                    set_dxaLeft(0);
                set_dxaLeft(nest + get_dxaLeft().intValue());
                if(get_dxaLeft().intValue() < 0)
                    set_dxaLeft(0);
                if(JDebug.DUMP) {
                    System.out.println("nest:  " + get_dxaLeft().intValue());
                }
            }
            break;

            case 17:
                if(JDebug.DUMP) {
                    System.out.println("dxaLeft1: " + pStruct.getINT16At(pBufOffset));
                }
                set_dxaLeft1(pStruct.getINT16At(pBufOffset));
                break;

            case 18:
            {
                // Line spacing is parsed into the stored LSPD when one exists, so that instance is
                // updated in place rather than replaced.
                LSPD lspd = getLSPD();
                lspd.setData(pStruct, pBufOffset);
                set_lspd(lspd);
                if(JDebug.DUMP) {
                    System.out.println("LSPD  dyaLine: " + lspd.get_dyaLine() + " fMultiLinespace: " + lspd.isMultiLinespace());
                }
            }
            break;

            case 19:
                set_dyaBefore(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dyaBefore: " + pStruct.getINT16At(pBufOffset));
                }
                break;

            case 20:
                set_dyaAfter(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dyaAfter: " + pStruct.getINT16At(pBufOffset));
                }
                break;

            // Works like case 13, except that each deleted tab carries two 16-bit values, a
            // position into rgdxaDel and a second value into rgdxaClose, so the delete block takes
            // 4 bytes per entry. The delete count here is read unsigned.
            case 21:
            {
                int pos = pBufOffset;
                varSize = pStruct.getUINT8At(pos++) + 1;

                int itbdDelDefault = 0;
                if(get_itbdDelMac() != null)
                    itbdDelDefault = getTabCount(get_itbdDelMac());
                int itbdDelMac = getTabCount(pStruct.getUINT8At(pos++) + itbdDelDefault);
                set_itbdDelMac(itbdDelMac);
                if(itbdDelMac > 0) {
                    if(itbdDelMac > 64) {
                        set_itbdDelMac(64);
                        itbdDelMac = 64;
                    }
                    int[] rgdxaDel = getRgDxaDel();
                    for(int i=itbdDelDefault; i<itbdDelMac; i++) {
                        rgdxaDel[i] = pStruct.getINT16At(pos);
                        pos += 2;
                    }
                    set_rgdxaDel(rgdxaDel);

                    // rgdxaClose is filled over the same index range as rgdxaDel, so both arrays
                    // stay aligned by tab index.
                    int[] rgdxaClose = getRgDxaClose();
                    for(int i=itbdDelDefault; i<itbdDelMac; i++) {
                        rgdxaClose[i] = pStruct.getINT16At(pos);
                        pos += 2;
                    }
                    set_rgdxaClose(rgdxaClose);
                }

                int itbdAddDefault = 0;
                if(get_itbdAddMac() != null)
                    itbdAddDefault = getTabCount(get_itbdAddMac());
                int itbdAddMac = getTabCount(pStruct.getINT8At(pos++) + itbdAddDefault);
                set_itbdAddMac(itbdAddMac);
                if(itbdAddMac > 0) {
                    // The add block mirrors case 13, with the same 64-slot reuse and the same
                    // append-from-existing-count rule.
                    int[] rgdxaAdd = getRgDxaAdd();
                    if(itbdAddMac > 64) {
                        itbdAddMac = 64;
                        set_itbdAddMac(itbdAddMac);
                    }
                    for(int i=itbdAddDefault; i<itbdAddMac; i++) {
                        rgdxaAdd[i] = pStruct.getINT16At(pos);
                        pos += 2;
                    }
                    set_rgdxaAdd(rgdxaAdd);
                }

                // Same padded list as in case 13; descriptors are read here as signed bytes, which
                // leaves bits 0-5 unchanged for the masks below.
                List<TBD> rftbd = getRfTBD(itbdAddMac);
                for(int i=itbdAddDefault; i<itbdAddMac; i++) {
                    int tmp = pStruct.getINT8At(pos++);
                    TBD tab = rftbd.get(i);
                    tab.set_jc((byte)(tmp & 0x07));
                    tab.set_tlc((byte)((tmp & 0x38) >> 3));
                }
                if(rftbd != null)
                    set_rftbd(rftbd);
            }
            break;

            case 22:
                set_fInTable(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fIntable: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            case 23:
                set_fTtp(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fTtp: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            // Read signed, so the negative PAP_DXAABX codes keep their sign in the stored value.
            case 24:
                set_dxaAbs(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dxaAbs: " + pStruct.getINT16At(pBufOffset));
                }
                break;

            case 25:
                set_dyaAbs(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dyaAbs: " + pStruct.getINT16At(pBufOffset));
                }
                break;

            // dxaWidth counts toward isInvalidFramePr but not toward isFramePr.
            case 26:
                set_dxaWidth(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dxaWidth: " + get_dxaWidth().intValue());
                }
                break;

            // One 16-bit word carries both anchors: bits 4-5 go to pcVert and bits 6-7 to pcHorz.
            // For 0x0060, pcVert = 0x20 >> 4 = 2 and pcHorz = 0x40 >> 6 = 1. Both keys are
            // written, so isFramePr becomes true.
            case 27:
            {
                int data = pStruct.getINT16At(pBufOffset);
                set_pcVert((data & 0x30) >> 4);
                set_pcHorz((data & 0xC0) >> 6);
                if(JDebug.DUMP) {
                    System.out.println("0x" + Integer.toHexString(data) + "    pcVert: " + get_pcVert().intValue() + "  pcHorz: " + get_pcHorz().intValue());
                }
            }
            break;

            // Cases 28-33 build a fresh BRC10 each time rather than reusing the stored one, so
            // each such opcode replaces the earlier border object outright.
            case 28:
            {
                BRC10 brc = new BRC10();
                brc.setData(pStruct, pBufOffset);
                set_brcTop10(brc);
            }
            break;

            case 29:
            {
                BRC10 brc = new BRC10();
                brc.setData(pStruct, pBufOffset);
                set_brcLeft10(brc);
                if(JDebug.DUMP) {
                    System.out.println("brcLeft10: ");
                }
            }
            break;

            case 30:
            {
                BRC10 brc = new BRC10();
                brc.setData(pStruct, pBufOffset);
                set_brcBottom10(brc);
                if(JDebug.DUMP) {
                    System.out.println("brcBottom10: ");
                }
            }
            break;

            case 31:
            {
                BRC10 brc = new BRC10();
                brc.setData(pStruct, pBufOffset);
                set_brcRight10(brc);
                if(JDebug.DUMP) {
                    System.out.println("brcRight10: ");
                }
            }
            break;

            case 32:
            {
                BRC10 brc = new BRC10();
                brc.setData(pStruct, pBufOffset);
                set_brcBetween10(brc);
            }
            break;

            case 33:
            {
                BRC10 brc = new BRC10();
                brc.setData(pStruct, pBufOffset);
                set_brcBar10(brc);
            }
            break;

            case 34:
                set_dxaFromText(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dxaFromText10: " + get_dxaFromText().intValue());
                }
                break;

            case 35:
                set_wr(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("wr: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            // Cases 36-41 parse the fixed-size border operand into the stored BRC, reusing it when
            // present; cases 78-83 write the same keys from a length-prefixed operand, so
            // whichever comes later wins.
            case 36:
            {
                BRC brcTop = getBrcTop();
                brcTop.setData(pStruct, pBufOffset);
                if(JDebug.DUMP) {
                    System.out.println("brcTop : 4");
                }
                set_brcTop(brcTop);
            }
            break;

            case 37:
            {
                BRC brcLeft = getBrcLeft();
                brcLeft.setData(pStruct, pBufOffset);
                set_brcLeft(brcLeft);
                if(JDebug.DUMP) {
                    System.out.println("brcLeft : 4");
                }
            }
            break;

            case 38:
            {
                BRC brcBottom = getBrcBottom();
                brcBottom.setData(pStruct, pBufOffset);
                set_brcBottom(brcBottom);
                if(JDebug.DUMP) {
                    System.out.println("brcBottom : 4");
                }
            }
            break;

            case 39:
            {
                BRC brcRight = getBrcRight();
                brcRight.setData(pStruct, pBufOffset);
                set_brcRight(brcRight);
                if(JDebug.DUMP) {
                    System.out.println("brcRight : 4");
                }
            }
            break;

            case 40:
            {
                BRC brcBetween = getBrcBetween();
                brcBetween.setData(pStruct, pBufOffset);
                set_brcBetween(brcBetween);
                if(JDebug.DUMP) {
                    System.out.println("brcBetween : 4");
                }
            }
            break;

            case 41:
            {
                BRC brcBar = getBrcBar();
                brcBar.setData(pStruct, pBufOffset);
                set_brcBar(brcBar);
                if(JDebug.DUMP) {
                    System.out.println("brcBar : 4");
                }
            }
            break;

            case 42:
                set_fNoAutoHyph(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fNoAutoHyph : " + get_fNoAutoHyph().intValue());
                }
                break;

            // The low 15 bits hold the height and the top bit a separate type flag: 0x8120 stores
            // wHeightAbs 0x120 = 288 and wHeightAbs_type 1. The read is unsigned so the top bit
            // does not sign-extend into the height.
            case 43:
            {
                int data = pStruct.getUINT16At(pBufOffset);
                set_wHeightAbs(data & 0x7fff);
                set_wHeightAbs_type((data & 0x8000) >> 15);
                if(JDebug.DUMP) {
                    System.out.println("------------------- wHeightAbs 설정해주세요 : " + get_wHeightAbs().intValue() + " wHeightAbs-type: " + get_wHeightAbs_type().intValue());
                }
            }
            break;

            // dcs holds two packed fields that getFramePrDropCap and getFramePrLines take apart
            // again.
            case 44:
                set_dcs(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dcs: " + get_dcs().intValue());
                }
                break;

            // Fixed-size shading operand parsed into the stored SHD; case 77 fills the same key
            // from a length-prefixed operand.
            case 45:
            {
                SHD shd = getSHD();
                shd.setData(pStruct, pBufOffset);
                set_shd(shd);
                if(JDebug.DUMP) {
                    System.out.println("shd : ");
                }
            }
            break;

            // dyaFromText and dxaFromText count toward isInvalidFramePr but not toward isFramePr.
            case 46:
                set_dyaFromText(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dyaFromText: " + get_dyaFromText().intValue());
                }
                break;

            // Writes the same key as case 34, so the later of the two opcodes wins.
            case 47:
                set_dxaFromText(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("dxaFromText: " + pStruct.getINT16At(pBufOffset));
                }
                break;

            case 48:
                set_fLocked(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fLocked: " + get_fLocked().intValue());
                }
                break;

            case 49:
                if(JDebug.DUMP) {
                    System.out.println("fWindowControl: " + pStruct.getINT8At(pBufOffset));
                }
                set_fWidowControl(pStruct.getINT8At(pBufOffset));
                break;

            // Skipped like case 1: the length byte plus count bytes become varSize and nothing is
            // stored.
            case 50:
            {
                int pos = pBufOffset;
                int count = pStruct.getUINT8At(pos++);
                varSize = count + 1;
                if(JDebug.DUMP) {
                    System.out.println("~~~~~~~~~~~ : " + count);
                    for(int i=0; i<count; i++) {
                        System.out.println(Integer.toHexString(pStruct.getINT8At(pos++)));
                    }
                }
            }
            break;

            case 51:
                if(JDebug.DUMP)
                    System.out.println("fKinsoku: " + pStruct.getINT8At(pBufOffset));
                set_fKinsoku(pStruct.getINT8At(pBufOffset));
                break;

            case 52:
                if(JDebug.DUMP)
                    System.out.println("fWordWrap: " + pStruct.getINT8At(pBufOffset));
                set_fWordWrap(pStruct.getINT8At(pBufOffset));
                break;

            case 53:
                set_fOverflowPunct(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fOverflowPunct: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            case 54:
                set_fTopLinePunct(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fTopLinePunct: " + get_fTopLinePunct().intValue());
                }
                break;

            case 55:
                if(JDebug.DUMP)
                    System.out.println("fAutoSpaceDE: " + pStruct.getINT8At(pBufOffset));
                set_fAutoSpaceDE(pStruct.getINT8At(pBufOffset));
                break;

            case 56:
                if(JDebug.DUMP)
                    System.out.println("fAutoSpaceDN: " + pStruct.getINT8At(pBufOffset));
                set_fAutoSpaceDN(pStruct.getINT8At(pBufOffset));
                break;

            case 57:
                set_wAlignFont(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("wAlignFont: " + get_wAlignFont().intValue());
                }
                break;

            case 58:
                set_textDirection(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("textDirection: " + get_textDirection().intValue());
                    System.out.println("1:tb-rl, 2:lr-tb, 3:bt-lr, 4:lr-tb-v, 5:tb-rl-v");
                }
                break;

            case 59:
                break;

            // The first byte is read signed as the operand length and is also the byte skipped
            // before ANLD parses the rest from pBufOffset + 1.
            case 62:
            {
                int count = pStruct.getINT8At(pBufOffset);
                varSize = count + 1;
                if(JDebug.DUMP) {
                    System.out.println("~~~~~~~~~~~ : " + count);
                }
                ANLD anld = getANLD();
                anld.setData(pStruct, pBufOffset + 1);
                set_anld(anld);
            }
            break;

            // Revision mark for paragraph properties, parsed into the stored RMark when one
            // exists. isPropRMark reads its fRMark, and together with fHasOldProps that decides
            // whether cases 0 and 100 keep or snapshot revision data. Case 111 does the same work.
            case 63:
            {
                varSize = pStruct.getINT8At(pBufOffset) + 1;
                RMark rMark = getMakedPropMark();
                rMark.setData(pStruct, pBufOffset + 1);
                set_propRMark(rMark);
                if(JDebug.DUMP) {
                    System.out.println(rMark.toString("PropRMark"));
                }
            }
            break;

            case 64:
                set_lvl(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("lvl: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            case 65:
                set_fBiDi(pStruct.getUINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fBiDi: " + get_fBiDi().intValue());
                }
                break;

            case 67:
                set_fNumRMins(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fNumRMIns: " + get_fNumRMins().intValue());
                }
                break;

            case 68:
                set_fCrLf(pStruct.getINT8At(pBufOffset));
                break;

            // The length byte is always consumed into varSize, but a NUMRM is parsed and stored
            // only when spra is 6; with any other spra the fixed size is returned and nothing is
            // kept.
            case 69:
            {
                int count = pStruct.getUINT8At(pBufOffset);
                varSize = count + 1;
                if(spra == 6) {
                    NUMRM numrm = new NUMRM();
                    numrm.setData(pStruct, pBufOffset + 1);
                    set_numrm(numrm);
                    if(JDebug.DUMP) {
                        System.out.println(numrm.toString());
                    }
                }
            }
            break;

            // Reads a 32-bit offset from the operand; at that offset in the WordDoc data stream
            // sits a 16-bit byte count followed by an opcode list. Each listed opcode is decoded
            // through WordDoc.uncompressSPRMOpCode rather than through this method directly. The
            // case sets no varSize, so its own return value comes from spra.
            case 70:
            {
                // the sprms are stored in the data stream at the given offset
                int fc = (int) pStruct.getINT32At(pBufOffset);
                if(__wordDoc != null) {
                    RoStruct readStruct = __wordDoc.get_DataStruct();
                    // count is the byte length of the opcode list that begins right after this
                    // 2-byte header.
                    int count = readStruct.getUINT16At(fc);
                    int pos = fc + 2;
                    // The list is wrapped in its own Struct, so loc starts at 0 at the first
                    // opcode.
                    RoBinary data = readStruct.getPartialBinary(pos, count);

                    Struct dataStruct = new Struct(data.getBytes());
                    int loc = 0;
                    // Each pass consumes a 2-byte opcode plus its returned operand size, and the
                    // loop ends once 2 or fewer bytes remain. With count 7: opcode 2 plus operand
                    // 1 leaves 4, the next opcode 2 plus operand 1 leaves 1, and the loop stops.
                    while(count > 2) {
                        int opCode = dataStruct.getUINT16At(loc);
                        loc += 2;
                        if(JDebug.DUMP) {
                            if(((opCode & 0x1C00) >> 10) == 0x1)
                                System.out.println("\t****sprms-hugePapx(PAP): " + Integer.toHexString(opCode));
                            else if(((opCode & 0x1C00) >> 10) == 0x5)
                                System.out.println("\t****sprms-hugePapx(TAP): " + Integer.toHexString(opCode));
                            else
                                System.out.println("\t****sprms-hugePapx(???): " + Integer.toHexString(opCode));
                        }
                        // WordDoc dispatches by opcode group, so an operand size of 0 or less
                        // moves past just the 2-byte opcode.
                        int operandSize = __wordDoc.uncompressSPRMOpCode(opCode, dataStruct, loc);
                        count -= 2;
                        if(operandSize > 0) {
                            count -= operandSize;
                            loc += operandSize;
                        }
                    }
                } else {
                    if(JDebug.DEBUG) {
                        JDebug.ASSERT(false, "WordDoc이 null입니다.", true);
                    }
                }
            }
            break;

            case 71:
                set_fUsePgsuSettings(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fUsePgsuSettiongs: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            case 72:
                set_fAdjustRight(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fAdjustRight: " + get_fAdjustRight().intValue());
                }
                break;

            case 73:
                set_tblDepth(pStruct.getINT32At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("tblDepth: " + pStruct.getINT32At(pBufOffset));
                }
                break;

            case 75:
                if(JDebug.DUMP) {
                    System.out.println("fEndCell: " + pStruct.getINT8At(pBufOffset));
                }
                set_fEndCell(pStruct.getINT8At(pBufOffset));
                break;

            case 76:
                set_fEndRow(pStruct.getINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fEndRow: " + pStruct.getINT8At(pBufOffset));
                }
                break;

            // Length-prefixed shading; SHD.setNewData reads after the length byte, and the stored
            // SHD is reused when present.
            case 77:
            {
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                SHD shd = getSHD();
                shd.setNewData(pStruct, pBufOffset + 1);
                set_shd(shd);
            }
            break;

            // Length-prefixed top border written into the same BRC key as case 36. Cases 79-83
            // follow the same pattern for the other edges, with cases 82 and 83 reading the length
            // byte signed.
            case 78:
            {
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                BRC brcTop = getBrcTop();
                brcTop.setNewData(pStruct, pBufOffset + 1);
                set_brcTop(brcTop);
                if(JDebug.DUMP) {
                    System.out.println("brcTop(new border) : ");
                }
            }
            break;

            case 79:
            {
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                BRC brcLeft = getBrcLeft();
                brcLeft.setNewData(pStruct, pBufOffset + 1);
                set_brcLeft(brcLeft);
                if(JDebug.DUMP) {
                    System.out.println("brcLeft(new border) : ");
                }
            }
            break;

            case 80:
            {
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                BRC brcBottom = getBrcBottom();
                brcBottom.setNewData(pStruct, pBufOffset + 1);
                set_brcBottom(brcBottom);
                if(JDebug.DUMP) {
                    System.out.println("brcBottom(new border) : ");
                }
            }
            break;

            case 81:
            {
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                BRC brcRight = getBrcRight();
                brcRight.setNewData(pStruct, pBufOffset + 1);
                set_brcRight(brcRight);
                if(JDebug.DUMP) {
                    System.out.println("brcRight(new border) : ");
                }
            }
            break;

            case 82:
            {
                varSize = pStruct.getINT8At(pBufOffset) + 1;
                BRC brcBetween = getBrcBetween();
                brcBetween.setNewData(pStruct, pBufOffset + 1);
                set_brcBetween(brcBetween);
                if(JDebug.DUMP) {
                    System.out.println("brcBetween(new border) : ");
                }
            }
            break;

            case 83:
            {
                varSize = pStruct.getINT8At(pBufOffset) + 1;
                BRC brcBar = getBrcBar();
                brcBar.setNewData(pStruct, pBufOffset + 1);
                set_brcBar(brcBar);
                if(JDebug.DUMP) {
                    System.out.println("brcBar(new border) : ");
                }
            }
            break;

            case 84:
                break;

            case 85:
                set_right_char(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("ind right-char: " + get_right_char().intValue());
                }
                break;

            case 86:
                set_left_char(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("ind  left-char: " + get_left_char().intValue());
                }
                break;

            case 87:
                set_first_line_char(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("first-line-char: " + get_first_line_char().intValue());
                }
                break;

            // Spacing in lines before and after the paragraph is read unsigned, unlike the indent
            // values around it.
            case 88:
                set_before_lines(pStruct.getUINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("before-lines: " + get_before_lines().intValue());
                }
                break;

            case 89:
                set_after_lines(pStruct.getUINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("after-lines: " + get_after_lines().intValue());
                }
                break;

            case 91:
                set_before_autospacing(pStruct.getUINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("before-autospacing: " + get_before_autospacing().intValue());
                }
                break;

            case 92:
                set_after_autospacing(pStruct.getUINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("after-autospacing: " + get_after_autospacing().intValue());
                }
                break;

            case 93:
                set_right(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("ind right: " + get_right().intValue());
                }
                break;

            case 94:
                set_left(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("ind  left: " + get_left().intValue());
                }
                break;

            case 96:
                set_first_line(pStruct.getINT16At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("first-line: " + get_first_line().intValue());
                }
                break;

            case 97:
                set_jc(pStruct.getUINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("jc(2): " + get_jc().intValue());
                }
                break;

            case 98:
                set_fSuppressOverlap(pStruct.getUINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("fSuppressOverlap: " + get_fSuppressOverlap().intValue());
                }
                break;

            // Stores the flag, and when a property revision is also active, keeps a clone of the
            // current map as propsRM, a snapshot of the properties before any later opcodes change
            // them. Order matters: the revision mark from case 63 or 111 must already be stored,
            // and the clone is taken before later opcodes run.
            case 100:
                set_fHasOldProps(pStruct.getUINT8At(pBufOffset));
                if(isFHasOldProps() && isPropRMark()) {
                    PAP prevPAP = (PAP) this.clone();
                    set_propsRM(prevPAP);
                }
                if(JDebug.DUMP)
                    System.out.println("fHasOldProps: " + get_fHasOldProps());
                break;

            case 101:
                break;

            // Table-style paragraph properties: a length byte, a 16-bit type, then count - 2 bytes
            // handed to TblStylePrPAP together with the type. With a length byte of 10, varSize is
            // 11, the type is read at pBufOffset + 1 and 8 bytes remain for setTblStylePr.
            case 102:
            {
                int pos = pBufOffset;
                int count = pStruct.getUINT8At(pos++);
                varSize = count + 1;
                if(JDebug.DUMP) {
                    System.out.println("tblStylePr의 paragraph 속성들~~~~~~~~~~~ : " + count);
                    System.out.println("type : " + Integer.toHexString(pStruct.getINT16At(pos)));
                }
                TblStylePrPAP tblStylePr = getTblStylePr();
                // The type is read again unsigned for use; the dump above prints it from a signed
                // read.
                int type = pStruct.getUINT16At(pos);
                pos += 2;
                // Removing the 2 type bytes leaves count as the size of the property data that
                // follows.
                count -= 2;
                tblStylePr.setTblStylePr(type, pStruct, pos, count);
                set_tblStylePr(tblStylePr);
            }
            break;

            case 103:
                break;

            case 107:
                break;

            // Builds a fresh TableStyleInfo from the bytes after the length byte; dump prints its
            // istd.
            case 108:
            {
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                TableStyleInfo tableStyleInfo = new TableStyleInfo();
                tableStyleInfo.setData(pStruct, pBufOffset + 1);
                set_tableStyleInfo(tableStyleInfo);
            }
            break;

            case 109:
                set_fContextualSpacing(pStruct.getUINT8At(pBufOffset));
                if(JDebug.DUMP) {
                    System.out.println("contextualSpacing: " + get_fContextualSpacing().intValue());
                }
                break;

            case 111:
            {
                varSize = pStruct.getINT8At(pBufOffset) + 1;
                RMark rMark = getMakedPropMark();
                rMark.setData(pStruct, pBufOffset + 1);
                set_propRMark(rMark);
                if(JDebug.DUMP)
                    System.out.println(rMark.toString("PropRMark"));
            }
            break;

            // Unknown opcodes of this group are skipped: only a variable-length one needs its
            // length byte read, and every other size class takes its fixed size from spra.
            default:
                if(JDebug.DEBUG)
                    JDebug.NOTIFY("Paragraph의 새로운 속성이 있네요.------------------------------------------------------------------------------------ " + Integer.toHexString(pOpCode));
                if(spra == 6) {
                    varSize = pStruct.getUINT8At(pBufOffset) + 1;
                }
                break;
        }

        // With spra 6 the result is varSize, which includes the length byte, so a length of 5
        // yields 6; a variable-length opcode whose case set no varSize yields 0. Every other spra
        // returns WordDoc.getSpraOperandSize(spra).
        if(spra != 6) {
            read = WordDoc.getSpraOperandSize(spra);
        } else {
            read = varSize;
        }
        return read;
    }

    /**
     * Converts a stored textDirection into another numbering: 1 to 1, 2 to 0, 3 to 2, 4 to 3 and 5
     * to 4. Any other value, 0 included, returns 0 after an assertion in debug builds.
     */
    public static int getTextDirection(int prlVal) {
        int ret = 0;
        switch(prlVal)
        {
            case TEXT_DIREC_TB_RL :
                ret = 0x01;
                break;
            case TEXT_DIREC_LR_TB :
                ret = 0x00;
                break;
            case TEXT_DIREC_BT_LR :
                ret = 0x02;
                break;
            case TEXT_DIREC_LR_TB_V :
                ret = 0x03;
                break;
            case TEXT_DIREC_TB_RL_V :
                ret = 0x04;
                break;
            default:
                if(JDebug.DEBUG)
                {
                    JDebug.ASSERT(false, "textDirection 값이 적절하지 않습니다.", true);
                }
                ret = 0x00;
                break;
        }
        return ret;
    }

    /**
     * Maps a stored jc value into the output code set: 0-3 and 6-9 pass through while 4 becomes 5
     * and 5 becomes 4. Values outside 0..9 return 0, with an assertion in debug builds.
     */
    public static int get_justificationCode(int jcVal)
    {
        int code = 0x00;
        switch(jcVal){
        case 0 :
            code = 0x00;
            break;
        case 1 :
            code = 0x01;
            break;
        case 2 :
            code = 0x02;
            break;
        case 3 :
            code = 0x03;
            break;
        case 4 :
            code = 0x05;
            break;
        case 5 :
            code = 0x04;
            break;
        case 6:
            code = 0x06;
            break;
        case 7:
            code = 0x07;
            break;
        case 8:
            code = 0x08;
            break;
        case 9:
            code = 0x09;
            break;
        default :
            if(JDebug.DEBUG)
                JDebug.ASSERT(false, "invalid value -- jc : " + jcVal, true);
            break;
        }

        return code;
    }

    /**
     * True as soon as any one of the seven keys has been set, even to 0, since only presence is
     * checked.
     */
    public boolean isFramePr(){
        // dcs, wr, wHeightAbs, pcHorz, pcVert, dxaAbs, dyaAbs 7가지중 하나라도 있으면 됩니다.
        // 표준 FramePr에서의 vSpace, hSpace는 좌우상하공간이지요. 이것만 있다고 FramePr이 되지는 않습니다.
        if(get_dcs()!=null || get_wHeightAbs()!= null || get_wr()!=null || get_pcHorz()!=null
                    || get_pcVert()!=null || get_dxaAbs()!=null || get_dyaAbs()!=null){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Unlike isFramePr, a key counts here only when it is set to a non-zero value. With dcs set to
     * 0 and nothing else, isFramePr returns true and this method also returns true.
     */
    public boolean isInvalidFramePr() {
        // dxaAbs(좌우변경), dyaAbs(상하이동), pcVert(위치기준:세로), pcHorz(위치기준:가로),
        // dxaFromText(장자리에서그림간거리좌우), dyaFromText(장자리에서그림간거리장하), dcs(글자장식),
        // dxaWidth(framePr폭), wHeightAbs(framePr고), wr(텍스트레이아웃)
        // 위의 모든 조건이 없다면 invalid하다고 판단하자.

        if((get_dxaAbs()==null || get_dxaAbs()==0) &&
            (get_dyaAbs()==null || get_dyaAbs()==0) && (get_pcVert()==null || get_pcVert()==0) &&
            (get_pcHorz()==null || get_pcHorz()==0) && (get_dxaFromText()==null || get_dxaFromText()==0) &&
            (get_dyaFromText()==null || get_dyaFromText()==0) && (get_dcs()==null || get_dcs()==0) &&
            (get_dxaWidth()==null || get_dxaWidth()==0) && (get_wHeightAbs()==null || get_wHeightAbs()==0) &&
            (get_wr()==null || get_wr()==0)){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Passes the stored Integer straight to Util.isONOrOFF; get_endCell handles the unset case
     * itself instead.
     */
    public boolean get_ttp(){
        return Util.isONOrOFF(get_fTtp());
    }

    /**
     * Returns false when fEndCell was never set; otherwise Util.isONOrOFF judges the value.
     */
    public boolean get_endCell(){
        if(get_fEndCell() == null)
            return false;
        int value = get_fEndCell().intValue();
        return Util.isONOrOFF(value);
    }

    /**
     * Same as get_ttp, for the fEndRow key.
     */
    public boolean get_endRow(){
        return Util.isONOrOFF(get_fEndRow());
    }

    /**
     * Passes 0..4 through; any other value returns 0 and calls JDebug.ASSERT whatever the debug
     * flag says.
     */
    public static int get_textAlignment (int value){
        int ret = 0x00;
        switch(value){
            case 0: ret = 0x00; break;
            case 1: ret = 0x01; break;
            case 2: ret = 0x02; break;
            case 3: ret = 0x03; break;
            case 4: ret = 0x04; break;
            default : 
                JDebug.ASSERT (false, "Invalid Value"+value, true);
        }
        return ret;
    }

    /**
     * Low three bits of dcs, so dcs 0x1A gives 2. dcs must be set, since unboxing a missing value
     * throws NullPointerException.
     */
    public int getFramePrDropCap(){
        int dcs = get_dcs();
        int drop = dcs&0x07;
        return drop;
    }

    /**
     * Bits 3-6 of dcs: for 0x1A, (0x1A & 0x78) >> 3 = 0x18 >> 3 = 3. dcs must be set.
     */
    public int getFramePrLines (){
        int dcs = get_dcs();
        int lines = (dcs & 0x78)>>3;
        return lines;
    }

    /**
     * wr must be set, because it is unboxed; 0, 1 and 2 pass through, WR_NONE becomes 5 and
     * anything else becomes 0.
     */
    public int getFramePrWrap(){
        int wr = get_wr();
        int ret = 0x00;
        switch(wr){
            case WR_AUTO : ret = 0x00; break;
            case WR_NOT_BESIDE : ret = 0x01; break;
            case WR_AROUND : ret = 0x02; break;
            case WR_NONE : ret = 0x05; break; 
            default:
                if(JDebug.DEBUG)
                    JDebug.ASSERT (false, "Invalid Value - FramePr_Wrap: " + wr, true);
                ret= 0x00;
                break;
        }
        return ret;
    }

    /**
     * pcHorz 0, 1 and 2 become 1, 2 and 3; 3 and any other value keep the default 1. pcHorz must
     * be set, because the switch unboxes it.
     */
    public int getFramePrHanchor (){
        int ret = 0x01;
        switch(get_pcHorz()){
            case 0: ret = 0x01; break;
            case 1: ret = 0x02; break;
            case 2: ret = 0x03; break;
            default :
                if(JDebug.DEBUG)
                    JDebug.ASSERT(false, "Invalid Value", true);
                break;
        }

        return ret;
    }

    /**
     * Margin becomes 2, page 3 and text 1; PAP_PCVERT_NO_CHANG and any other value keep the
     * default 2. pcVert must be set.
     */
    public int getFramePrVanchor(){
        int ret = 0x02;
        int pcVert = get_pcVert();
        switch(pcVert){
            case PAP_PCVERT_MARGIN:
                ret = 0x02; break;
            case PAP_PCVERT_PAGE:
                ret = 0x03; break;
            case PAP_PCVERT_TEXT:
                ret = 0x01; break;
            default:
                if(JDebug.DEBUG)
                    JDebug.ASSERT(false, "Invalid Value pcVert: "+pcVert, true);
                break;
        }
        return ret;
    }

    /**
     * Passes the stored fLocked value to Util.isONOrOFF.
     */
    public boolean getFramePrAnchorLock(){
        return Util.isONOrOFF(get_fLocked());
    }

    /**
     * A paragraph counts as a list item as soon as either list key is present, whatever its value.
     */
    public boolean isListPr(){
        return get_ilfo() != null || get_ilvl() != null;
    }

    /**
     * True only when a property revision mark is stored and CHP.isEffectEtc accepts its fRMark
     * value; cases 0 and 100 use this to decide whether to keep or snapshot revision data.
     */
    public boolean isPropRMark(){
        return get_propRMark()!=null ? CHP.isEffectEtc(get_propRMark().getFRMark().intValue()) : false;
    }

    /**
     * False when the flag was never set; otherwise Util.isONOrOFF decides.
     */
    public boolean isFHasOldProps(){
        return get_fHasOldProps() != null ? Util.isONOrOFF(get_fHasOldProps().intValue()) : false;
    }

    /**
     * True only while no key is stored; reading get_tblDepth inserts a default, so that call alone
     * makes this false.
     */
    public boolean isEmpty() {
        return __properties.isEmpty();
    }

    /**
     * The copy gets its own HashMap with the same entries and a null WordDoc. Only the line
     * spacing, border and shading values are replaced with the results of their own clone(). The
     * tab arrays and list, ANLD, revision objects, NUMRM, PHE and table style objects stay shared
     * with this instance, so changing them in place through either PAP affects both.
     */
    public Object clone(){
        PAP _pap = new PAP(null);

        _pap.__properties = (HashMap<String, Object>)__properties.clone();

        // Each of these is replaced only when present, so keys that are absent stay absent in the
        // copy.
        if(get_lspd() != null) _pap.set_lspd(get_lspd().clone());
        if(get_brcTop() != null) _pap.set_brcTop(get_brcTop().clone());
        if(get_brcLeft() != null) _pap.set_brcLeft(get_brcLeft().clone());
        if(get_brcBottom() != null) _pap.set_brcBottom(get_brcBottom().clone());
        if(get_brcRight() != null) _pap.set_brcRight(get_brcRight().clone());
        if(get_brcBetween() != null) _pap.set_brcBetween(get_brcBetween().clone());
        if(get_brcBar() != null) _pap.set_brcBar(get_brcBar().clone());
        if(get_brcTop10() != null) _pap.set_brcTop10(get_brcTop10().clone());
        if(get_brcLeft10() != null) _pap.set_brcLeft10(get_brcLeft10().clone());
        if(get_brcBottom10() != null) _pap.set_brcBottom10(get_brcBottom10().clone());
        if(get_brcRight10() != null) _pap.set_brcRight10(get_brcRight10().clone());
        if(get_brcBetween10() != null) _pap.set_brcBetween10(get_brcBetween10().clone());
        if(get_brcBar10() != null) _pap.set_brcBar10(get_brcBar10().clone());
        if(get_shd() != null) _pap.set_shd(get_shd().clone());

        return _pap;
    }    

    /**
     * Rebuilds the map to hold only the revision and table keys propRMark, propsRM, numrm,
     * fInTable, fEndCell, tblDepth and fTtp. Everything else is dropped, fHasOldProps included.
     * Because get_tblDepth inserts 1 when the key is absent, tblDepth is always carried over.
     * Values move over by reference.
     */
    public void keepTrackingProperties() {
        PAP tracker = new PAP(__wordDoc);
        
        if(get_propRMark()!=null){
            tracker.set_propRMark(get_propRMark());
        }
        if(get_propsRM()!=null){
            tracker.set_propsRM(get_propsRM());
        }
        if(get_numrm()!=null){
            tracker.set_numrm(get_numrm());
        }
        if(get_fInTable()!=null){
            tracker.set_fInTable(get_fInTable());
        }
        if(get_fEndCell()!=null){
            tracker.set_fEndCell(get_fEndCell());
        }
        if(get_tblDepth()!=null){
            tracker.set_tblDepth(get_tblDepth());
        }
        if(get_fTtp()!=null){
            tracker.set_fTtp(get_fTtp());
        }
        // Swaps in the tracker's new map; any PAP that adopted the old map through setData keeps
        // the old contents.
        __properties = tracker.__properties;
    }

    /**
     * Prints every property that is set, and only when JDebug.DUMP is on. It reads through the
     * getters, so get_tblDepth adds a tblDepth of 1 to the map as a side effect.
     */
    public void dump() {
        if(JDebug.DUMP) {
            //--공통부분 --------

            if(get_istd() != null) {
                JDebug.dump_println(1, "istd (스타일 ID): "+get_istd().intValue());
            }
            if(get_jc() != null) {
                JDebug.dump_println(1, "jc (정렬): "+get_jc());
            }
            if(get_dxaRight() != null) {
                JDebug.dump_println(1, "dxaRight(오른쪽에서 들여쓰기) : "+get_dxaRight().intValue());
            }
            if(get_dxaLeft() != null) {
                JDebug.dump_println(1, "dxaLeft(왼쪽에서 들여쓰기) : "+get_dxaLeft().intValue());
            }
            if(get_dxaLeft1() != null) {
                JDebug.dump_println(1, "dxaLeft1(첫줄 들여쓰기) : "+get_dxaLeft1().intValue());
            }
            if(get_fUsePgsuSettings() != null) {
                JDebug.dump_println(1, "fUsePgsuSettings([페이지설정]에서 지정된 줄수에 맞춰 줄 간격 조정) : "+get_fUsePgsuSettings().intValue());
            }
            LSPD lspd = get_lspd();
            if(lspd != null) {
                lspd.dump();
            }
            if(get_dyaBefore() != null) {
                JDebug.dump_println(1, "dyaBefore(단락 앞) : "+get_dyaBefore().intValue());
            }
            if(get_dyaAfter() != null) {
                JDebug.dump_println(1, "dyaAfter(단락 뒤) : "+get_dyaAfter().intValue());
            }
            if(get_fWidowControl() != null) {
                JDebug.dump_println(1, "WindowControl(단락의 첫줄이나 마지막줄 분리 방지) : "+get_fWidowControl());
            }
            if(get_fKeepFollow() != null) {
                JDebug.dump_println(1, "KeepNext(현재의 단락과 다음 단락을 항상 같은 페이지에 배치) : "+get_fKeepFollow());
            }
            if(get_fKeep() != null) {
                JDebug.dump_println(1, "KeepLine(현재 단락을 나누지 않음) : "+get_fKeep());
            }
            if(get_fPageBreakBefore() != null) {
                JDebug.dump_println(1, "PageBreakBefore(현재 단락앞에서 페이지 나누기) : "+get_fPageBreakBefore());
            }
            if(get_fNoLnn() != null) {
                JDebug.dump_println(1, "suppressLineNumbers(줄번호 건너뜀) : "+get_fNoLnn());
            }
            if(get_fNoAutoHyph() != null) {
                JDebug.dump_println(1, "suppressAutoHyphen(하이픈 넣지 않음) : "+get_fNoAutoHyph());
            }
            if(get_fWordWrap() != null) {
                JDebug.dump_println(1, "WordWrap(한글단어 잘림허용 않음) : "+get_fWordWrap());
            }
            if(get_fAutoSpaceDE() != null) {
                JDebug.dump_println(1, "AutoSpaceDE(한글과 영어 간격 자동조절) : "+get_fAutoSpaceDE());
            }
            if(get_fAutoSpaceDN() != null) {
                JDebug.dump_println(1, "AutoSpaceDN(한글과 숫자 간격 자동조절) : "+get_fAutoSpaceDN());
            }
            if(get_lvl() != null) {
                JDebug.dump_println(1, "Outline Level(개요수준) : "+get_lvl().intValue());
            }
            if(get_ilvl() != null) {
                JDebug.dump_println(1, "ilvl() : "+get_ilvl().intValue());
            }
            if(get_ilfo() != null) {
                JDebug.dump_println(1, "ilfo() : "+get_ilfo().intValue());
            }
            if(get_wr() != null) {
                JDebug.dump_println(1, "wr : "+get_wr().intValue());
            }

            //table 관련 속성들
            if(get_fInTable() != null) {
                JDebug.dump_println(1, "Intable(PAP) : "+get_fInTable().intValue());
            }
            if(get_fTtp() != null) {
                JDebug.dump_println(1, "fTtp(PAP) : "+get_ttp());
            }
            if(get_fEndCell() != null) {
                JDebug.dump_println(1, "fIncludeTable(PAP) : "+get_endCell());
            }
            if(get_fEndRow() != null) {
                JDebug.dump_println(1, "fEndRow(PAP) : "+get_endRow());
            }
            if(get_tblDepth() != null) {
                JDebug.dump_println(1, "tblDepth(PAP) : "+get_tblDepth().intValue());
            }

            if(get_pcVert() != null) {
                JDebug.dump_println(1, "pcVert(PAP) : "+get_pcVert().intValue());
            }
            if(get_pcHorz() != null) {
                JDebug.dump_println(1, "pcHorz(PAP) : "+get_pcHorz().intValue());
            }
            if(get_brcp() != null) {
                JDebug.dump_println(1, "brcp(PAP) : "+get_brcp().intValue());
            }
            if(get_brcl() != null) {
                JDebug.dump_println(1, "brcl(PAP) : "+get_brcl().intValue());
            }
            if(get_fSideBySide() != null) {
                JDebug.dump_println(1, "fSideBySide(PAP) : "+get_fSideBySide().intValue());
            }
            PHE phe = get_phe();
            if(phe != null) {
                phe.dump(this);
            }
            if(get_fCrLf() != null) {
                JDebug.dump_println(1, "fCrLf(PAP) : "+get_fCrLf().intValue());
            }
            if(get_fAdjustRight() != null) {
                JDebug.dump_println(1, "fAdjustRight(PAP) : "+get_fAdjustRight().intValue());
            }
            if(get_fKinsoku() != null) {
                JDebug.dump_println(1, "fKinsoku(PAP) : "+get_fKinsoku().intValue());
            }
            if(get_fOverflowPunct() != null) {
                JDebug.dump_println(1, "fOverflowPunct(PAP) : "+get_fOverflowPunct().intValue());
            }
            if(get_fTopLinePunct() != null) {
                JDebug.dump_println(1, "fTopLinePunct(PAP) : "+get_fTopLinePunct().intValue());
            }
            if(get_wAlignFont() != null) {
                JDebug.dump_println(1, "wAlignFont(PAP) : "+get_wAlignFont().intValue());
            }
            if(get_textDirection() != null) {
                JDebug.dump_println(1, "textDirection(PAP) : "+get_textDirection());
            }

            if(get_fLocked() != null) {
                JDebug.dump_println(1, "fLocked(PAP) : "+get_fLocked().intValue());
            }
            if(get_dxaAbs() != null) {
                JDebug.dump_println(1, "dxaAbs(PAP) : "+get_dxaAbs().intValue());
            }
            if(get_dyaAbs() != null) {
                JDebug.dump_println(1, "dyaAbs(PAP) : "+get_dyaAbs().intValue());
            }
            if(get_dxaWidth() != null) {
                JDebug.dump_println(1, "dxaWidth(PAP) : "+get_dxaWidth().intValue());
            }

            BRC brcTop = get_brcTop();
            if(brcTop != null)
                brcTop.dump("brcTop");
            BRC brcLeft = get_brcLeft();
            if(brcLeft != null)
                brcLeft.dump("brcLeft");
            BRC brcBottom = get_brcBottom();
            if(brcBottom != null)
                brcBottom.dump("brcBottom");
            BRC brcRight = get_brcRight();
            if(brcRight != null)
                brcRight.dump("brcRight");
            BRC brcBetween = get_brcBetween();
            if(brcBetween != null)
                brcBetween.dump("brcBetween");
            BRC brcBar = get_brcBar();
            if(brcBar != null)
                brcBar.dump("brcBar");

            if(get_dxaFromText() != null) {
                JDebug.dump_println(1, "dxaFromText(PAP) : "+get_dxaFromText().intValue());
            }
            if(get_dyaFromText() != null) {
                JDebug.dump_println(1, "dyaFromText(PAP) : "+get_dyaFromText().intValue());
            }
            //table 스타일 ID값  추가.
            if(get_tableStyleInfo() != null) {
                JDebug.dump_println(1, "tblIstd(table style index): " + get_tableStyleInfo().get_istd());
            }

            dump_tab();
        }
    }

    /**
     * Prints deleted tab positions and then added tabs, but only when a descriptor list exists.
     * The counts come from itbdDelMac and itbdAddMac, which the tab opcodes store before rftbd, so
     * both are present whenever the list came from those opcodes.
     */
    public void dump_tab() {
        if(JDebug.DUMP) {
            List<TBD> list = get_rftbd();
            if(list != null) {
                int addCount = get_itbdDelMac();
                for(int i=0;i<addCount;i++) {
                    if(JDebug.DUMP) {
                        JDebug.dump_println(1, "--Tab(Del): ");
                        JDebug.dump_println(2, "pos : "+get_rgdxaDel()[i]);
                    }
                }

                int delCount = get_itbdAddMac();
                for(int i=0;i<delCount;i++) {
                    if(addCount+i ==1) System.out.println();
                    TBD tab = list.get(i);

                    if(JDebug.DUMP) {
                        JDebug.dump_println(1, "--Tab: ");
                        JDebug.dump_println(2, "val : "+tab.get_TBD_jc() );
                        JDebug.dump_println(2, "leader : "+tab.get_TBD_tlc());
                        JDebug.dump_println(2, "pos : "+get_rgdxaAdd()[i]);
                    }
                }
            }
        }
    }

    public void dumpKeys() {
    }

    /**
     * Returns the stored LSPD or a new one that is not yet in the map; the caller must store it
     * with set_lspd, as case 18 does.
     */
    private LSPD getLSPD() {
        LSPD lspd = get_lspd();
        if(lspd == null) {
            lspd = new LSPD();
        }
        return lspd;
    }

    /**
     * The six edge helpers each fetch their stored border through getBrc.
     */
    private BRC getBrcTop() {
        return getBrc(get_brcTop());     
    }
    private BRC getBrcLeft() {
        return getBrc(get_brcLeft());     
    }
    private BRC getBrcBottom() {
        return getBrc(get_brcBottom());     
    }
    private BRC getBrcRight() {
        return getBrc(get_brcRight());     
    }
    private BRC getBrcBetween() {
        return getBrc(get_brcBetween());     
    }
    private BRC getBrcBar() {
        return getBrc(get_brcBar());     
    }
    /**
     * Returns the stored border for reuse, or a new BRC that is not yet in the map until the
     * caller stores it.
     */
    private BRC getBrc(BRC brc) {
        if(brc == null) {
            brc = new BRC();
        }
        return brc;
    }

    /**
     * Stored SHD for reuse, or a new one that cases 45 and 77 then store with set_shd.
     */
    private SHD getSHD() {
        SHD shd = get_shd();
        if(shd == null) {
            shd = new SHD();
        }
        return shd;
    }

    /**
     * Stored ANLD for reuse, or a new one that case 62 then stores.
     */
    private ANLD getANLD() {
        ANLD anld = get_anld();
        if(anld == null) {
            anld = new ANLD();
        }
        return anld;
    }

    /**
     * Stored revision mark for reuse, or a new one that cases 63 and 111 then store.
     */
    private RMark getMakedPropMark() {
        RMark mark = get_propRMark();
        if(mark == null) {
            mark = new RMark();
        }
        return mark;
    }

    private int[] getRgDxaDel() {
        return getRgDxa(get_rgdxaDel());
    }

    private int[] getRgDxaClose() {
        return getRgDxa(get_rgdxaClose());
    }

    private int[] getRgDxaAdd() {
        return getRgDxa(get_rgdxaAdd());
    }

    /**
     * Supplies a 64-slot array when none is stored, matching the clamp in getTabCount, so every
     * index the tab opcodes write stays in range.
     */
    private int[] getRgDxa(int _rgDxa[]) {
        if(_rgDxa == null) {
            _rgDxa = new int[64];
        }
        return _rgDxa;
    }

    /**
     * Never returns null: it fills the list with default TBD entries until it has addCount items,
     * keeps existing entries and never shrinks the list. A new list stays out of the map until the
     * caller calls set_rftbd.
     */
    private List<TBD> getRfTBD(int addCount) {
        List<TBD> directList = get_rftbd();
        if(directList == null) {
            directList = new ArrayList<TBD>(addCount);
        }
        while(directList.size() < addCount) {
            directList.add(new TBD());
        }
        return directList;
    }

    // the tab arrays hold at most 64 entries
    private static int getTabCount(int count) {
        // For example -3 gives 0, 5 stays 5 and 70 gives 64.
        return Math.max(0, Math.min(count, 64));
    }

    /**
     * Stored table style properties for reuse, or a new TblStylePrPAP that case 102 then stores.
     */
    private TblStylePrPAP getTblStylePr(){
        TblStylePrPAP tblStylePrPap = get_tblStylePr();
        if(tblStylePrPap == null){
            tblStylePrPap = new TblStylePrPAP();
        }
        return tblStylePrPap;
    }


    //--문단 특징 ---------------------------------

    public Integer get_istd() {
        // The accessors below each read or write one key of __properties; a getter returns null
        // for a key never set, and each setter boxes its value so that the getter's cast matches.
        return (Integer) __properties.get("istd");
    }
    public void set_istd (int istd) {
        __properties.put ("istd", new Integer(istd));
    }
    public Integer get_jc() {
        return (Integer) __properties.get("jc");
    }
    public void set_jc(int jc) {
        __properties.put("jc", new Integer(jc));
    }
    public Integer get_fKeep() {
        return (Integer) __properties.get("fKeep");
    }
    public void set_fKeep(int fKeep) {
        __properties.put("fKeep", new Integer(fKeep));
    }
    public Integer get_fKeepFollow() {
        return (Integer) __properties.get("fKeepFollow");
    }
    public void set_fKeepFollow(int fKeepFollow) {
        __properties.put("fKeepFollow", new Integer(fKeepFollow));
    }
    public Integer get_fPageBreakBefore() {
        return (Integer) __properties.get("fPageBreakBefore");
    }
    public void set_fPageBreakBefore(int fPageBreakBefore) {
        __properties.put("fPageBreakBefore", new Integer(fPageBreakBefore));
    }
    public Integer get_pcVert() {
        return (Integer) __properties.get("pcVert");
    }
    public void set_pcVert(int pcVert) {
        __properties.put("pcVert", new Integer(pcVert));
    }
    public Integer get_pcHorz() {
        return (Integer) __properties.get("pcHorz");
    }
    public void set_pcHorz(int pcHorz) {
        __properties.put("pcHorz", new Integer(pcHorz));
    }
    public Integer get_brcp() {
        return (Integer) __properties.get("brcp");
    }
    public void set_brcp(int brcp) {
        __properties.put("brcp", new Integer(brcp));
    }
    public Integer get_brcl() {
        return (Integer) __properties.get("brcl");
    }
    public void set_brcl(int brcl) {
        __properties.put("brcl", new Integer(brcl));
    }
    public Integer get_ilvl() {
        return (Integer) __properties.get("ilvl");
    }
    public void set_ilvl(int ilvl) {
        __properties.put("ilvl", new Integer(ilvl));
    }
    public Integer get_fNoLnn() {
        return (Integer) __properties.get("fNoLnn");
    }
    public void set_fNoLnn(int fNoLnn) {
        __properties.put("fNoLnn", new Integer(fNoLnn));
    }
    public Integer get_ilfo() {
        return (Integer) __properties.get("ilfo");
    }
    public void set_ilfo(int ilfo) {
        __properties.put("ilfo", new Integer(ilfo));
    }
    public Integer get_fSideBySide() {
        return (Integer) __properties.get("fSideBySide");
    }
    public void set_fSideBySide(int fSideBySide) {
        __properties.put("fSideBySide", new Integer(fSideBySide));
    }
    public Integer get_fNoAutoHyph() {
        return (Integer) __properties.get("fNoAutoHyph");
    }
    public void set_fNoAutoHyph(int fNoAutoHyph) {
        __properties.put("fNoAutoHyph", new Integer(fNoAutoHyph));
    }
    public Integer get_fWidowControl() {
        return (Integer) __properties.get("fWidowControl");
    }
    public void set_fWidowControl(int fWidowControl) {
        __properties.put("fWidowControl", new Integer(fWidowControl));
    }
    public Integer get_dxaRight() {
        return (Integer) __properties.get("dxaRight");
    }
    public void set_dxaRight(int dxaRight) {
        __properties.put("dxaRight", new Integer(dxaRight));
    }
    public Integer get_dxaLeft() {
        return (Integer) __properties.get("dxaLeft");
    }
    public void set_dxaLeft(int dxaLeft) {
        __properties.put("dxaLeft", new Integer(dxaLeft));
    }
    public Integer get_dxaLeft1() {
        return (Integer) __properties.get("dxaLeft1");
    }
    public void set_dxaLeft1(int dxaLeft1) {
        __properties.put("dxaLeft1", new Integer(dxaLeft1));
    }
    public LSPD get_lspd(){
        return (LSPD)__properties.get("lspd");
    }
    public void set_lspd(LSPD lspd){
        __properties.put("lspd", lspd);
    }
    /**
     * dyaBefore and dyaAfter are stored as Long, so they must be written through these setters for
     * the casts in the getters to succeed.
     */
    public Long get_dyaBefore() {
        return (Long) __properties.get("dyaBefore");
    }
    public void set_dyaBefore(long dyaBefore) {
        __properties.put("dyaBefore", new Long(dyaBefore));
    }
    public Long get_dyaAfter() {
        return (Long) __properties.get("dyaAfter");
    }
    public void set_dyaAfter(long dyaAfter) {
        __properties.put("dyaAfter", new Long(dyaAfter));
    }
    public PHE get_phe(){
        return (PHE)__properties.get("phe");
    }
    public void set_phe(PHE phe){
        __properties.put("phe", phe);
    }
    public Integer get_fCrLf(){
        return (Integer) __properties.get("fCrLf");
    }
    public void set_fCrLf(int fCrLf){
        __properties.put("fCrLf", new Integer(fCrLf));
    }
    public Integer get_fUsePgsuSettings(){
        return (Integer) __properties.get("fUsePgsuSettings");
    }
    public void set_fUsePgsuSettings(int fUsePgsuSettings){
        __properties.put("fUsePgsuSettings", new Integer(fUsePgsuSettings));
    }
    public Integer get_fAdjustRight(){
        return (Integer) __properties.get("fAdjustRight");
    }
    public void set_fAdjustRight(int fAdjustRight){
        __properties.put("fAdjustRight", new Integer(fAdjustRight));
    }
    public Integer get_fKinsoku(){
        return (Integer) __properties.get("fKinsoku");
    }
    public void set_fKinsoku(int fKinsoku){
        __properties.put("fKinsoku", new Integer(fKinsoku));
    }
    public Integer get_fWordWrap(){
        return (Integer) __properties.get("fWordWrap");
    }
    public void set_fWordWrap(int fWordWrap){
        __properties.put("fWordWrap", new Integer(fWordWrap));
    }
    public Integer get_fOverflowPunct(){
        return (Integer) __properties.get("fOverflowPunct");
    }
    public void set_fOverflowPunct(int _fOverflowPunct){
        __properties.put("fOverflowPunct", new Integer(_fOverflowPunct));
    }
    public Integer get_fTopLinePunct(){
        return (Integer) __properties.get("fTopLinePunct");
    }
    public void set_fTopLinePunct(int _fTopLinePunct){
        __properties.put("fTopLinePunct", new Integer(_fTopLinePunct));
    }
    public Integer get_fAutoSpaceDE(){
        return (Integer) __properties.get("fAutoSpaceDE");
    }
    public void set_fAutoSpaceDE(int _fAutoSpaceDE){
        __properties.put("fAutoSpaceDE", new Integer(_fAutoSpaceDE));
    }
    public Integer get_fAutoSpaceDN(){
        return (Integer) __properties.get("fAutoSpaceDN");
    }
    public void set_fAutoSpaceDN(int _fAutoSpaceDN){
        __properties.put("fAutoSpaceDN", new Integer(_fAutoSpaceDN));
    }
    public Integer get_wAlignFont(){
        return (Integer) __properties.get("wAlignFont");
    }
    public void set_wAlignFont(int _wAlignFont){
        __properties.put("wAlignFont", new Integer(_wAlignFont));
    }
    public Integer get_textDirection(){
        return (Integer) __properties.get("textDirection");
    }
    public void set_textDirection(int _textDirection){
        __properties.put("textDirection", new Integer(_textDirection));
    }
    public Integer get_fInTable(){
        return (Integer) __properties.get("fInTable");
    }
    public void set_fInTable(int _fInTable){
        __properties.put("fInTable", new Integer(_fInTable));
    }
    public Integer get_fTtp(){
        return (Integer) __properties.get("fTtp");
    }
    public void set_fTtp(int _fTtp){
        __properties.put("fTtp", new Integer(_fTtp));
    }
    public Integer get_wr(){
        return (Integer) __properties.get("wr");
    }
    public void set_wr(int _wr){
        __properties.put("wr", new Integer(_wr));
    }
    public Integer get_fLocked(){
        return (Integer) __properties.get("fLocked");
    }
    public void set_fLocked(int _fLocked){
        __properties.put("fLocked", new Integer(_fLocked));
    }
    public Integer get_dxaAbs(){
        return (Integer) __properties.get("dxaAbs");
    }
    public void set_dxaAbs(int _dxaAbs){
        __properties.put("dxaAbs", new Integer(_dxaAbs));
    }
    public Integer get_dyaAbs(){
        return (Integer) __properties.get("dyaAbs");
    }
    public void set_dyaAbs(int _dyaAbs){
        __properties.put("dyaAbs", new Integer(_dyaAbs));
    }
    public Integer get_dxaWidth(){
        return (Integer) __properties.get("dxaWidth");
    }
    public void set_dxaWidth(int _dxaWidth){
        __properties.put("dxaWidth", new Integer(_dxaWidth));
    }
    public BRC10 get_brcTop10(){
        return (BRC10) __properties.get("brcTop10");
    }
    public void set_brcTop10(BRC10 _brcTop10) {
        __properties.put("brcTop10", _brcTop10);
    }
    public BRC10 get_brcLeft10(){
        return (BRC10) __properties.get("brcLeft10");
    }
    public void set_brcLeft10(BRC10 _brcLeft10) {
        __properties.put("brcLeft10", _brcLeft10);
    }
    public BRC10 get_brcBottom10(){
        return (BRC10) __properties.get("brcBottom10");
    }
    public void set_brcBottom10(BRC10 _brcBottom10) {
        __properties.put("brcBottom10", _brcBottom10);
    }
    public BRC10 get_brcRight10(){
        return (BRC10) __properties.get("brcRight10");
    }
    public void set_brcRight10(BRC10 _brcRight10) {
        __properties.put("brcRight10", _brcRight10);
    }
    public BRC10 get_brcBetween10(){
        return (BRC10) __properties.get("brcBetween10");
    }
    public void set_brcBetween10(BRC10 _brcBetween10) {
        __properties.put("brcBetween10", _brcBetween10);
    }
    public BRC10 get_brcBar10(){
        return (BRC10) __properties.get("brcBar10");
    }
    public void set_brcBar10(BRC10 _brcBar10) {
        __properties.put("brcBar10", _brcBar10);
    }
    public BRC get_brcTop() {
        return (BRC) __properties.get("brcTop");
    }
    public void set_brcTop(BRC _brcTop) {
        __properties.put("brcTop", _brcTop);
    }
    public BRC get_brcLeft() {
        return (BRC) __properties.get("brcLeft");
    }
    public void set_brcLeft(BRC _brcLeft) {
        __properties.put("brcLeft", _brcLeft);
    }
    public BRC get_brcBottom() {
        return (BRC) __properties.get("brcBottom");
    }
    public void set_brcBottom(BRC _brcBottom) {
        __properties.put("brcBottom", _brcBottom);
    }
    public BRC get_brcRight() {
        return (BRC) __properties.get("brcRight");
    }
    public void set_brcRight(BRC _brcRight) {
        __properties.put("brcRight", _brcRight);
    }
    public BRC get_brcBetween() {
        return (BRC) __properties.get("brcBetween");
    }
    public void set_brcBetween(BRC _brcBetween) {
        __properties.put("brcBetween", _brcBetween);
    }
    public BRC get_brcBar() {
        return (BRC) __properties.get("brcBar");
    }
    public void set_brcBar(BRC _brcBar) {
        __properties.put("brcBar", _brcBar);
    }
    public Integer get_dxaFromText(){
        return (Integer) __properties.get("dxaFromText");
    }
    public void set_dxaFromText(int _dxaFromText){
        __properties.put("dxaFromText", new Integer(_dxaFromText));
    }
    public Integer get_dyaFromText(){
        return (Integer) __properties.get("dyaFromText");
    }
    public void set_dyaFromText(int _dyaFromText){
        __properties.put("dyaFromText", new Integer(_dyaFromText));
    }
    public SHD get_shd(){
        return (SHD) __properties.get("shd");
    }
    public void set_shd(SHD shd){
        __properties.put("shd", shd);
    }
    public Integer get_dcs(){
        return (Integer) __properties.get("dcs");
    }
    public void set_dcs(int dcs){
        __properties.put("dcs", new Integer(dcs));
    }
    public Integer get_lvl(){
        return (Integer) __properties.get("lvl");
    }
    public void set_lvl(int lvl){
        __properties.put("lvl", new Integer(lvl));
    }
    public Integer get_fNumRMins(){
        return (Integer) __properties.get("fNumRMins");
    }
    public void set_fNumRMins(int fNumRMins){
        __properties.put("fNumRMins", new Integer(fNumRMins));
    }
    public ANLD get_anld(){
        return (ANLD) __properties.get("anld");
    }
    public void set_anld(ANLD anld){
        __properties.put("anld", anld);
    }
    public RMark get_propRMark(){
        return (RMark) __properties.get("propRMark");
    }
    public void set_propRMark(RMark propRMark){
        __properties.put("propRMark", propRMark);
    }
    public NUMRM get_numrm(){
        return (NUMRM) __properties.get("numrm");
    }
    public void set_numrm(NUMRM numrm){
        __properties.put("numrm", numrm);
    }
    /**
     * Counts of deleted and added tab stops; the tab opcodes keep them within 0..64 and use the
     * stored value as the start index for further entries.
     */
    public Integer get_itbdDelMac(){
        return (Integer) __properties.get("itbdDelMac");
    }
    public void set_itbdDelMac(int itbdDelMac){
        __properties.put("itbdDelMac", new Integer(itbdDelMac));
    }
    public Integer get_itbdAddMac(){
        return (Integer) __properties.get("itbdAddMac");
    }
    public void set_itbdAddMac(int itbdAddMac){
        __properties.put("itbdAddMac", new Integer(itbdAddMac));
    }
    /**
     * Fixed 64-slot arrays indexed by tab number; only the first itbdDelMac or itbdAddMac slots
     * are written by the tab opcodes.
     */
    public int[] get_rgdxaDel(){
        return (int[]) __properties.get("rgdxaDel");
    }
    public void set_rgdxaDel(int[] rgdxaDel){
        __properties.put("rgdxaDel", rgdxaDel);
    }
    public int[] get_rgdxaClose(){
        return (int[]) __properties.get("rgdxaClose");
    }
    public void set_rgdxaClose(int[] rgdxaClose){
        __properties.put("rgdxaClose", rgdxaClose);
    }
    public int[] get_rgdxaAdd(){
        return (int[]) __properties.get("rgdxaAdd");
    }
    public void set_rgdxaAdd(int[] rgdxaAdd){
        __properties.put("rgdxaAdd", rgdxaAdd);
    }
    /**
     * Descriptor list indexed like rgdxaAdd; getRfTBD pads it but never shrinks it, so it can hold
     * more entries than itbdAddMac.
     */
    public List<TBD> get_rftbd(){
        return (List<TBD>) __properties.get("rftbd");
    }
    public void set_rftbd(List<TBD> rftbd){
        __properties.put("rftbd", rftbd);
    }
    public Integer get_fEndCell(){
        return (Integer) __properties.get("fEndCell");
    }
    public void set_fEndCell(int fEndCell){
        __properties.put("fEndCell", new Integer(fEndCell));
    }
    public Integer get_fEndRow(){
        return (Integer) __properties.get("fEndRow");
    }
    public void set_fEndRow(int fEndRow){
        __properties.put("fEndRow", new Integer(fEndRow));
    }
    /**
     * Reading this key inserts a default depth of 1 when it is absent, so the getter never returns
     * null but does change the map and makes isEmpty false.
     */
    public Long get_tblDepth(){
        //table이 중첩일 때 초기값을 설정해주자.
        if(__properties.get("tblDepth") == null){
            set_tblDepth(1);
        }
        return (Long)__properties.get("tblDepth");
    }
    public void set_tblDepth(long tblDepth){
        __properties.put("tblDepth", new Long(tblDepth));
    }
     public TableStyleInfo get_tableStyleInfo(){
        return (TableStyleInfo)__properties.get("tableStyleInfo");
    }
    public void set_tableStyleInfo(TableStyleInfo tableStyleInfo){
        __properties.put("tableStyleInfo", tableStyleInfo);
    }
    public Integer get_first_line_char(){
        return (Integer) __properties.get("first_line_char");
    }
    public void set_first_line_char(int first_line_char){
        __properties.put("first_line_char", new Integer(first_line_char));
    }
    public Integer get_first_line(){
        return (Integer) __properties.get("first_line");
    }
    public void set_first_line(int first_line){
        __properties.put("first_line", new Integer(first_line));
    }
    public Integer get_left(){
        return (Integer) __properties.get("left");
    }
    public void set_left(int left){
        __properties.put("left", new Integer(left));
    }
    public Integer get_left_char(){
        return (Integer) __properties.get("left_char");
    }
    public void set_left_char(int left_char){
        __properties.put("left_char", new Integer(left_char));
    }
    public Integer get_right(){
        return (Integer) __properties.get("right");
    }
    public void set_right(int right){
        __properties.put("right", new Integer(right));
    }
    public Integer get_right_char(){
        return (Integer) __properties.get("right_char");
    }
    public void set_right_char(int right_char){
        __properties.put("right_char", new Integer(right_char));
    }
    public Integer get_before_lines(){
        return (Integer) __properties.get("before_lines");
    }
    public void set_before_lines(int before_lines){
        __properties.put("before_lines", new Integer(before_lines));
    }
    public Integer get_after_lines(){
        return (Integer) __properties.get("after_lines");
    }
    public void set_after_lines(int after_lines){
        __properties.put("after_lines", new Integer(after_lines));
    }
    public Integer get_before_autospacing(){
        return (Integer) __properties.get("before_autospacing");
    }
    public void set_before_autospacing(int before_autospacing){
        __properties.put("before_autospacing", new Integer(before_autospacing));
    }
    public Integer get_after_autospacing(){
        return (Integer) __properties.get("after_autospacing");
    }
    public void set_after_autospacing(int after_autospacing){
        __properties.put("after_autospacing", new Integer(after_autospacing));
    }
    public Integer get_wHeightAbs(){
        return (Integer) __properties.get("wHeightAbs");
    }
    public void set_wHeightAbs(int wHeightAbs){
        __properties.put("wHeightAbs", new Integer(wHeightAbs));
    }
    public Integer get_wHeightAbs_type(){
        return (Integer) __properties.get("wHeightAbs_type");
    }
    public void set_wHeightAbs_type(int wHeightAbs_type){
        __properties.put("wHeightAbs_type", new Integer(wHeightAbs_type));
    }

    public Integer get_fContextualSpacing(){
        return (Integer) __properties.get("fContextualSpacing");
    }
    public void set_fContextualSpacing(int fContextualSpacing){
        __properties.put("fContextualSpacing", new Integer(fContextualSpacing));
    }

    public Integer get_fBiDi(){
        return (Integer) __properties.get("fBiDi");
    }
    public void set_fBiDi(int fBiDi){
        __properties.put("fBiDi", new Integer(fBiDi));
    }

    public TblStylePrPAP get_tblStylePr(){
        return (TblStylePrPAP)__properties.get("tblStylePr");
    }
    public void set_tblStylePr(TblStylePrPAP tblStylePrPAP){
        __properties.put("tblStylePr", tblStylePrPAP);
    }
    public Integer get_fSuppressOverlap(){
        return (Integer) __properties.get("fSuppressOverlap");
    }
    public void set_fSuppressOverlap(int fSuppressOverlap){
        __properties.put("fSuppressOverlap", new Integer(fSuppressOverlap));
    }
    /**
     * Snapshot PAP that case 100 takes as a clone of this map; keepTrackingProperties carries it
     * over.
     */
    public PAP get_propsRM(){
        return (PAP)__properties.get("propsRM");
    }
    public void set_propsRM(PAP propsRM){
        __properties.put("propsRM", propsRM);
    }
    public Integer get_fHasOldProps(){
        return (Integer)__properties.get("fHasOldProps");
    }
    public void set_fHasOldProps(int fHasOldProps){
        __properties.put("fHasOldProps", fHasOldProps);
    }
    public Boolean get_skipPropRM()
    {
        return (Boolean)__properties.get("skipPropRM");
    }
    public void set_skipPropRM(boolean skip)
    {
         __properties.put("skipPropRM", skip);
    }
    
    /**
     * Defaults to false when skipPropRM was never set.
     */
    public boolean isSkipPropRM(){
        return get_skipPropRM()!= null? get_skipPropRM() : false;
    }
}
