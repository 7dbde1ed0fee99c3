/*
 * Decodes character-formatting sprms from a Word binary byte stream into a property map, then
 * answers queries about the result. uncompressCHPXOpCode is called once per sprm with the operand
 * offset. It ignores sprms that are not character sprms, writes each decoded value into the shared
 * map through a typed setter, and returns the operand byte count the caller needs to reach the
 * next sprm. Every property is stored as an object under a string key, so an absent key means no
 * sprm set it, which is different from an explicit zero. Revision-tracking sprms depend on the
 * order they arrive in: the property-revision and old-props sprms snapshot the current state into
 * propsRM, and a later style-index sprm can prune the map down to tracking properties. Static
 * helpers turn stored codes into output codes and resolve effect values against inherited styles.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.TblStylePrCHP;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Struct;

import java.util.HashMap;

/**
 * Word의 sprm을 해석하고, 해석한 문자 속성(CHP) 데이터를 담는 구조체
 */
public class CHP {
    /**
     * Holds every decoded property keyed by name. Getters cast the stored object back to their own
     * type, so a key must be written only through its matching setter or the cast fails. A getter
     * returns null for a key that was never set, which dump and the is* helpers test before
     * unboxing. clone, keepTrackingProperties and clearProperties replace or empty this map as a
     * whole.
     */
    private HashMap<String, Object> __properties = new HashMap<String, Object>();

    /** Highlight 색상에 관한 상수들 */
    public final static int ICO_AUTO = 0;
    /**
     * Indexed colour codes. getFontColor turns them into AutoableColor constants, and
     * getHighlightColor returns the same number for each. ICO_AUTO (0) is also the highlight value
     * that does not set fHighlight in the highlight sprm.
     */
    public final static int ICO_BLACK = 1;
    public final static int ICO_BLUE = 2;
    public final static int ICO_CYAN = 3;
    public final static int ICO_GREEN = 4;
    public final static int ICO_MAGENTA = 5;
    public final static int ICO_RED = 6;
    public final static int ICO_YELLOW = 7;
    public final static int ICO_WHITE = 8;
    public final static int ICO_DKBLUE = 9;
    public final static int ICO_DKCYAN = 10;
    public final static int ICO_DKGREEN = 11;
    public final static int ICO_DKMAGENTA = 12;
    public final static int ICO_DKRED = 13;
    public final static int ICO_DKYELLOW = 14;
    public final static int ICO_DKGRAY = 15;
    public final static int ICO_LTGRAY = 16;

    public final static int CHP_SYM_SYMBOL = 1;

    /**
     * Values of lineBreakMode recognized by get_br_clear. Each maps to the same number, and any
     * other value gives 0.
     */
    public final static int LINE_BREAK_MODE_NONE = 0;
    public final static int LINE_BREAK_MODE_LEFT = 1;
    public final static int LINE_BREAK_MODE_RIGHT = 2;
    public final static int LINE_BREAK_MODE_ALL = 3;

    /** 밑줄의 스타일 */
    public static final int KUL_NONE = 0x00;
    /**
     * Underline codes stored in kul. getUnderlineType translates each one to an output type
     * number; codes not listed here, such as 0x05 or 0x08, give 0.
     */
    public static final int KUL_SINGLE = 0x01;
    public static final int KUL_WORDS = 0x02;
    public static final int KUL_DOUBLE = 0x03;
    public static final int KUL_DOTTED = 0x04;
    public static final int KUL_THICK = 0x06;
    public static final int KUL_DASH = 0x07;
    public static final int KUL_DOT_DASH = 0x09;
    public static final int KUL_DOT_DOT_DASH = 0x0A;
    public static final int KUL_WAVE = 0x0B;
    public static final int KUL_DOTTED_HEAVY = 0x14;
    public static final int KUL_DASHED_HEAVY = 0x17;
    public static final int KUL_DASH_DOT_HEAVY = 0x19;
    public static final int KUL_DASH_DOT_DOT_HEAVY = 0x1A;
    public static final int KUL_WAVY_HEAVY = 0x1B;
    public static final int KUL_DASH_LONG = 0x27;
    public static final int KUL_WAVY_DOUBLE = 0x2B;
    public static final int KUL_DASH_LONG_HEAVY = 0x37;

    /** IDCtHint의 Enum */
    public static final int IDCTHINT_DEFAULT = 0x00;// - default
    /**
     * Values of idctHint that get_hint names. idctHint is one of the six properties
     * keepTrackingProperties keeps.
     */
    public static final int IDCTHINT_FAREAST = 0x01;// - fareast
    public static final int IDCTHINT_CS = 0x02;// - cs

    /** 글씨 효과 스타일 */
    public static final int sfxtText_NONE = 0x00;
    /**
     * sfxtText values translated by get_text_effect. The output numbers follow a different order:
     * SPARKLE_TEXT (3), for example, becomes 6.
     */
    public static final int sfxtText_LASVEGAS_LIGHTS = 0x01;
    public static final int sfxtText_BACKGROUND_BLINK = 0x02;
    public static final int sfxtText_SPARKLE_TEXT = 0x03;
    public static final int sfxtText_BLACK_ANTS = 0x04;
    public static final int sfxtText_RED_ANTS = 0x05;
    public static final int sfxtText_SHIMMER = 0x06;

    /** RGB 또는 index색 */
    public static final int ICO_RGB = 0x0;
    public static final int ICO_INDEX = 0xff;

    /** style 확장형 프로퍼티용 상수 */
    public static final short EFFECT_OFF = 0x00; // - EffectOff
    /**
     * Effect values tested by isEffectEtc and isEffect. OFF and ON are literal, INHERITANCE takes
     * the value from the style chain, and NEGATION takes the opposite of that inherited value.
     */
    public static final short EFFECT_ON = 0x01; // - EffectOn
    public static final short EFFECT_STYLE_INHERITANCE = 0x80; // - EffectStyleInheritance
    public static final short EFFECT_STYLE_NEGATION = 0x81; // - EffectStyleNegation

    @Override
    public Object clone() {
        CHP clone = new CHP();
        // HashMap.clone copies only the map, so the new map at first holds the same value objects
        // as this one. The next three lines replace shd, brc and asianLayout with the result of
        // their own clone(). Without them, a later shd or brc sprm would change both CHPs, because
        // those cases update the stored object in place. All other object values stay shared
        // between original and copy: RMark entries, the xstDispFldRMark array, propsRM and
        // tblStylePr.
        clone.__properties = (HashMap<String, Object>)__properties.clone();

        if (get_shd() != null) clone.set_shd(get_shd().clone());
        if (get_brc() != null) clone.set_brc(get_brc().clone());
        if (get_asianLayout() != null) clone.set_asianLayout(get_asianLayout().clone());

        return clone;
    }

    /** 변경 추적에 필요한 속성만 남기고 나머지 속성은 버린다. */
    public void keepTrackingProperties() {
        // Builds a fresh CHP only as a filter. The six listed properties are copied across if set,
        // then that CHP's map replaces this one, so every other key is discarded, including istd,
        // fonts and sizes. The style-index sprm calls this when old properties and a property
        // revision mark are both present. The kept values are copied by reference, so the RMark
        // and propsRM objects are the same instances as before.
        CHP cloneForCHP = new CHP();

        if (get_idctHint() != null) cloneForCHP.set_idctHint(get_idctHint());
        if (get_icoHighlight() != null) cloneForCHP.set_icoHighlight(get_icoHighlight());

        // 변경 추적 관련 속성
        if (get_rMark() != null) cloneForCHP.set_rMark(get_rMark());
        if (get_rMarkDel() != null) cloneForCHP.set_rMarkDel(get_rMarkDel());
        if (get_propRMark() != null) cloneForCHP.set_propRMark(get_propRMark());
        if (get_propsRM() != null) cloneForCHP.set_propsRM(get_propsRM());

        __properties = cloneForCHP.__properties;
    }

    public void clearProperties() {
        // Empties the map in place. Every getter afterwards returns null and isEmptyProperties
        // returns true.
        __properties.clear();
    }

    /**
         * 이 메소드에서 각각의 역할은 다음과 같다. - CHPX의 sprm operation code를 분석하여 operand의 바이트수를 계산하고,
         * 원본 문서가 가지고 있는 operand를 읽는다. - 최종적으로 operand의 값을 CHP 자료 구조에 집어 넣는다.
         * 
         * @param sprm sprm operation code
         * @param arrayStruct 원본 문서의 byte stream
         * @param offset operand가 시작하는 위치
         * @return 실제 operand의 바이트 수
         */
    public int uncompressCHPXOpCode(int sprm, Struct arrayStruct, int offset) {
        // Stays 0 unless a variable-length case sets it. After the switch, any spra other than 6
        // replaces whatever a case stored here with the spra table size. A sprm that is not a
        // character sprm returns 0.
        int byteSizeOfEachOperand = 0;

        // Bits 10 to 12 give the sprm type, bits 13 to 15 give the spra that decides the operand
        // size, and the low nine bits select the property. For example, sprm 0x4A43 gives type
        // 0x0800 >> 10 = 2, spra 0x4000 >> 13 = 2, and operation 0x043, which lands in the hps
        // case.
        final int sprmType = (sprm & 0x1C00) >> 10;

        // 문자 속성 sprm만 처리한다.
        if ((sprmType == 2)) {
            final int spra = (sprm & 0xE000) >> 13;

            // Each case reads its operand starting at offset and stores it with a setter, so a
            // repeated sprm overwrites the earlier value. The JDebug.DUMP blocks only print.
            // Several cases consume the sprm without storing anything: 0x000B, 0x0015 to 0x0017,
            // and 0x003D.
            switch (sprm & 0x01FF) {
            case 0x0000: { // sprmCFRMarkDel
                // An existing deletion mark is reused, so fRMark, ibst and dttm from separate
                // sprms build up on one object. The set call is what stores a newly made mark.
                // This case reads the flag byte unsigned.
                RMark rMark = getMakedRMarkDel();
                rMark.setFRMark(arrayStruct.getUINT8At(offset));
                set_rMarkDel(rMark);
                if (JDebug.DUMP) {
                    System.out.println("fRMarkDel: " + rMark.getFRMark());
                }
            }
                break;
            case 0x0001: { // sprmCFRMark
                // Builds up the insertion mark the same way as the deletion mark, but reads the
                // flag byte signed. A byte of 0x81 is therefore stored as -127, a value
                // isEffectEtc counts as on.
                RMark rMark = getMakedRMark();
                rMark.setFRMark(arrayStruct.getINT8At(offset));
                set_rMark(rMark);
                if (JDebug.DUMP) {
                    System.out.println("fRMark: " + rMark.getFRMark());
                }
            }
                break;
            case 0x0002: // sprmCFFldVanish
                set_fFldVanish(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fFldVanish: " + get_fFldVanish());
                }
                break;
            case 0x0003: // sprmCPicLocation: operand 4바이트
                // The same four bytes at offset are stored under three keys: fcPic, fcObj and
                // lTagObj. fSpec is set to 1 regardless of any earlier fSpec sprm.
                set_fcPic(arrayStruct.getUINT32At(offset));
                set_fcObj(arrayStruct.getUINT32At(offset));
                set_lTagObj(arrayStruct.getUINT32At(offset));
                set_fSpec(1);
                if (JDebug.DUMP) {
                    System.out.println("PIcLocation(fcPic, fcObj, lTagObj, fSpec): "
                        + arrayStruct.getUINT32At(offset));
                }
                break;
            case 0x0004: { // sprmCIbstRMark
                RMark rMark = getMakedRMark();
                // Reads ibst as a signed 16-bit value into the insertion mark, keeping any flag or
                // date already on it.
                rMark.setIbst(arrayStruct.getINT16At(offset));
                set_rMark(rMark);
                if (JDebug.DUMP) {
                    System.out.println("ibstRMark: " + rMark.getIbst());
                }
            }
                break;
            case 0x0005: { // sprmCDttmRMark
                RMark rMark = getMakedRMark();
                // The RMark reads its date-time from the operand at offset. The byte count
                // returned comes from the spra table after the switch.
                rMark.setDttm(arrayStruct, offset);
                set_rMark(rMark);
                if (JDebug.DUMP) {
                    System.out.println("dttmRMark: " + rMark.getDttm().getHDate().toString());
                }
            }
                break;
            case 0x0006: // sprmCFData
                set_fData(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fData: " + get_fData());
                }
                break;
            case 0x0007: // sprmCIdslRMark
                set_idslRMReason(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("idslRMark: " + get_idslRMReason());
                }
                break;
            case 0x0008: { // chsDiff, chse
                // The first operand byte is stored as fChsDiff. The 16-bit value after it is read
                // into chse but only printed, never stored.
                set_fChsDiff(arrayStruct.getUINT8At(offset));
                int chse = arrayStruct.getUINT16At(offset + 1);
                if (JDebug.DUMP) {
                    System.out.println("chsDiff:  " + get_fChsDiff() + " chse:" + chse);
                }
            }
                break;
            case 0x0009: // sprmCSymbol
                // The symbol operand is two 16-bit words: the font code at offset and the
                // character code at offset + 2. fSpec is set to 1 alongside them.
                set_ftcSym(arrayStruct.getUINT16At(offset));
                set_xchSym(arrayStruct.getUINT16At(offset + 2));
                set_fSpec(1);
                if (JDebug.DUMP) {
                    System.out.println("ftcSym:  " + get_ftcSym() + " xchSym:" + get_xchSym()
                        + " fSpec");
                }
                break;
            case 0x000A: // sprmCFOle2
                set_fOle2(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fOle2:  " + get_fOle2());
                }
                break;
            case 0x000B: // sprmCIdCharType
                break;
            case 0x000C: // sprmCHighlight
                // fHighlight is set to 1 only for a nonzero highlight index. A later highlight of
                // 0 updates icoHighlight but leaves an earlier fHighlight of 1 in the map.
                set_icoHighlight(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("icoHighlight:  " + get_icoHighlight());
                }
                if (get_icoHighlight() != ICO_AUTO) {
                    set_fHighlight(1);
                }
                break;
            case 0x000E: // fcObj
                // Unlike the picture-location case, this stores only fcObj, read as a signed
                // 32-bit value.
                set_fcObj(arrayStruct.getINT32At(offset));
                break;
            case 0x0010: // fFtcAsciSymb
                set_fFtcAsciSym(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fFtcAsciSymb:  " + get_fFtcAsciSym());
                }
                break;
            case 0x0011: // sprmCFWebHidden
                set_fWebHidden(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("webHidden:  " + get_fWebHidden());
                }
                break;
            case 0x0015:
                break;
            case 0x0016:
                break;
            case 0x0017:
                break;
            case 0x0018: // sprmCFSpecVanish
                set_fSpecVanish(arrayStruct.getUINT8At(offset));
                break;
            case 0x0030: { // sprmCIstd: 2바이트 operand
                // Runs only when old properties and an active property revision mark were read
                // earlier in the same decoding. Everything except the tracking properties is then
                // dropped before the style index is stored. Order matters: if fHasOldProps or the
                // revision mark arrives after this sprm, nothing is pruned.
                if (isFHasOldProps() && isPropRMark()) {
                    keepTrackingProperties(); // 이전 속성이 있다면 변경 추적 속성만 남긴다.
                }
                set_istd(arrayStruct.getINT16At(offset));
            }
                break;
            case 0x0031: // 가변 길이 operand: 건너뛴다.
                // The first operand byte counts the bytes after itself, hence + 1: a length byte
                // of 4 skips 5 bytes. This size is kept only when spra is 6.
                byteSizeOfEachOperand = arrayStruct.getUINT8At(offset) + 1;
                break;
            case 0x0032: { // 기본 문자 속성으로 되돌린다.
                // Uses the length byte only for the skip size and does not read the rest of the
                // operand. Instead it sets ten properties to 0: eight on/off flags, kul and ico.
                // Other keys set earlier, such as hps, fonts and icoRGB, keep their values.
                final int cb = arrayStruct.getUINT8At(offset);
                byteSizeOfEachOperand = cb + 1;
                if (JDebug.DUMP) {
                    System.out.println("~~~~~~~~~~~ : " + cb);
                }

                set_fBold(0);
                set_fItalic(0);
                set_fOutline(0);
                set_fStrike(0);
                set_fShadow(0);
                set_fSmallCaps(0);
                set_fCaps(0);
                set_fVanish(0);
                set_kul(0);
                set_ico(0);
            }
                break;
            case 0x0033: // plain
                if (JDebug.DUMP) {
                    System.out.println("plain: " + arrayStruct.getUINT8At(offset));
                }
                break;
            case 0x0034: // kcd
                set_kcd(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("kcd: " + arrayStruct.getINT8At(offset));
                }
                break;
            case 0x0035: // fBold
                set_fBold(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fBold: " + get_fBold());
                }
                break;
            case 0x0036: // fItalic
                set_fItalic(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fItalic: " + get_fItalic());
                }
                break;
            case 0x0037: // fStrike
                set_fStrike(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fStrike: " + get_fStrike());
                }
                break;
            case 0x0038: // fOutline
                set_fOutline(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fOutline: " + get_fOutline());
                }
                break;
            case 0x0039: // fShadow
                set_fShadow(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fShadow: " + get_fShadow());
                }
                break;
            case 0x003A: // fSmallCaps
                set_fSmallCaps(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fSmallCaps: " + get_fSmallCaps());
                }
                break;
            case 0x003B: // fCaps
                set_fCaps(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fCaps: " + get_fCaps());
                }
                break;
            case 0x003C: // fVanish
                set_fVanish(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fVanish: " + get_fVanish());
                }
                break;
            case 0x003D:
                break;
            case 0x003E: // kul
                set_kul(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("kul: " + arrayStruct.getINT8At(offset));
                }
                break;
            case 0x003F: { // 3바이트 operand: hps, position
                // Only the low eight bits of the 16-bit value at offset are kept as the size, and
                // the third byte is the position. For example, a 16-bit value of 0x0118 with a
                // third byte of 0x10 gives hps 24 and hpsPos 16. A size of 0 leaves hps as it was,
                // and a position byte of 0x80 leaves hpsPos as it was, so this sprm can change
                // either value alone.
                short hps = (short)((short)arrayStruct.getINT16At(offset) & 0xFF);
                short position = (short)arrayStruct.getUINT8At(offset + 2);

                if (hps != 0) {
                    set_hps(hps);
                }

                if (position != 0x80) {
                    set_hpsPos(position);
                }
            }
                break;
            case 0x0040: // dxaSpace
                set_dxaSpace(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("dxaSpace: " + arrayStruct.getINT16At(offset));
                }
                break;
            case 0x0042: // ico
                if (JDebug.DUMP) {
                    System.out.println("ico(0): " + arrayStruct.getINT8At(offset));
                }

                // Indexed colour, stored separately from icoRGB; both keys can be set at once.
                set_ico(arrayStruct.getINT8At(offset));
                break;
            case 0x0043: // hps
                set_hps(arrayStruct.getUINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("hps: " + get_hps());
                }
                break;
            case 0x0044: {
                // Reads the operand only for dump output; nothing is stored.
                short operand = (short)arrayStruct.getUINT8At(offset);
                if (JDebug.DUMP) {
                    System.out.println(operand);
                }
            }
                break;
            case 0x0045: // hpsPos
                set_hpsPos(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("hpsPos: " + arrayStruct.getINT16At(offset));
                }
                break;
            case 0x0046: {
                // Reads the operand only for dump output; nothing is stored.
                short operand = (short)arrayStruct.getUINT8At(offset);
                if (JDebug.DUMP) {
                    System.out.println(operand);
                }
            }
                break;
            case 0x0047: { // Majority: 포함된 sprm들의 길이만 계산하여 건너뛴다.
                // Nothing from the embedded sprms is applied. The loop only walks them so the dump
                // can list them, and the result is the whole operand length.
                int pos = offset;
                final int cb = arrayStruct.getUINT8At(pos++);
                // Clamps the length to the bytes left after the length byte, so a count that runs
                // past the end of the stream is cut short. For example, cb = 20 with 12 bytes
                // remaining reports 13. This size is kept only when spra is 6.
                byteSizeOfEachOperand = Math.min(cb, (arrayStruct.getSize() - pos)) + 1;

                int sprmLeftOverCount = byteSizeOfEachOperand - 1;
                // Each pass consumes a two-byte opcode and then its operand. The loop stops once
                // two or fewer bytes remain, so a trailing fragment too short for an opcode is
                // ignored. The count drops by at least 2 per pass, so the loop ends even when an
                // operand size leaves pos where it was.
                while (sprmLeftOverCount > 2) {
                    final int actualOperationCode = arrayStruct.getINT16At(pos);
                    final int spraSubSprm = (actualOperationCode & 0xE000) >> 13;
                    final int sprmTypeSubSprm = (actualOperationCode & 0x1C00) >> 10;
                    pos += 2;
                    sprmLeftOverCount -= 2;

                    if (JDebug.DUMP) {
                        if ((sprmTypeSubSprm == 2)) {
                            System.out.println("\t****sprms-Majority(CHP): "
                                + Integer.toHexString(actualOperationCode));
                        }
                        else {
                            System.out.println("\t****sprms-Majority(???): "
                                + Integer.toHexString(actualOperationCode));
                        }
                    }
                    int byteSizeOfActualOperand;

                    // A variable-length embedded sprm carries its own length prefix at pos. A
                    // fixed-size one uses the same spra table the caller uses.
                    if (spraSubSprm == 6) {
                        // 가변 길이 operand: 0xD608만 2바이트 길이 정보를 가진다.
                        if (actualOperationCode == 0xD608) {
                            byteSizeOfActualOperand = arrayStruct.getUINT16At(pos) + 1;
                        }
                        else {
                            byteSizeOfActualOperand = arrayStruct.getUINT8At(pos) + 1;
                        }
                    }
                    else {
                        byteSizeOfActualOperand = WordDoc.getSpraOperandSize(spraSubSprm);
                    }

                    // A size of 0 or less leaves pos and the remaining count unchanged, so only
                    // the opcode bytes are counted for that embedded sprm.
                    if (byteSizeOfActualOperand > 0) {
                        pos = pos + byteSizeOfActualOperand;
                        sprmLeftOverCount -= byteSizeOfActualOperand;
                    }
                }
            }
                break;
            case 0x0048: // iss
                set_iss(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("iss(vertAlign): " + arrayStruct.getINT8At(offset));
                }
                break;
            case 0x0049: {
                // The first byte is a length. The size is the 16-bit value right after it, at
                // offset + 1, and it overwrites any earlier hps.
                final int cb = arrayStruct.getUINT8At(offset);
                byteSizeOfEachOperand = cb + 1;
                if (JDebug.DUMP) {
                    System.out.println("~~~~~~~~~~~ : " + cb);
                }

                set_hps(arrayStruct.getUINT16At(offset + 1));
            }
                break;
            case 0x004A: { // 글자 크기 증가
                // Adds the unsigned byte after the length byte to hps, starting from 20 when no
                // size is set yet. With no hps and an increment of 4, the result is 24. A length
                // byte of 0 skips the addition.
                final int cb = arrayStruct.getUINT8At(offset);
                byteSizeOfEachOperand = cb + 1;
                if (cb > 0) {
                    if (get_hps() == null) {
                        set_hps(20);
                    }

                    set_hps(get_hps() + arrayStruct.getUINT8At(offset + 1));
                }

                // Keeps hps within 8 to 32766. An existing hps of 32760 plus 10 becomes 32766, and
                // a stored 6 becomes 8.
                if (get_hps() < 8) {
                    set_hps(8);
                }
                else if (get_hps() > 32766) {
                    set_hps(32766);
                }
            }
                break;
            case 0x004B: // hpsKern
                set_hpsKern(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("hpsKern: " + get_hpsKern());
                }
                break;
            case 0x004C: // 가변 길이 operand: 건너뛴다.
                byteSizeOfEachOperand = arrayStruct.getUINT8At(offset) + 1;
                break;
            case 0x004D: { // 글자 크기 백분율 적용
                // Applies the signed 16-bit operand as a percentage with integer division,
                // starting from 20 when hps is unset. hps 24 at 150 becomes 36, an unset hps at
                // 150 becomes 30, and 24 at 33 becomes 7 because the fraction is dropped. No 8 to
                // 32766 clamp is applied here, unlike the size-increase case.
                if (get_hps() == null) {
                    set_hps(20);
                }

                set_hps(get_hps() * arrayStruct.getINT16At(offset) / 100);
            }
                break;
            case 0x004E: {
                short operand = (short)arrayStruct.getINT16At(offset);
                if (JDebug.DUMP) {
                    System.out.println(operand);
                }
            }
                break;
            case 0x004F: // ftcAscii
                set_ftcAscii(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("ftcAscii: " + arrayStruct.getINT16At(offset));
                }
                break;
            case 0x0050: // ftcFE
                set_ftcFE(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("ftcFE: " + arrayStruct.getINT16At(offset));
                }
                break;
            case 0x0051: // ftcOther
                set_ftcOther(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("ftcOther: " + arrayStruct.getINT16At(offset));
                }
                break;
            case 0x0052: // wCharScale
                set_wCharScale(arrayStruct.getUINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("wCharScale: " + arrayStruct.getUINT16At(offset));
                }
                break;
            case 0x0053: // fDStrike
                set_fDStrike(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fDStrike: " + get_fDStrike());
                }
                break;
            case 0x0054: // fImprint
                set_fImprint(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fImprint: " + get_fImprint());
                }
                break;
            case 0x0055: // fSpec
                set_fSpec(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fSpec: " + arrayStruct.getINT8At(offset));
                }
                break;
            case 0x0056: // fObj
                set_fObj(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fObj:  " + get_fObj());
                }
                break;
            case 0x0057: { // propRMark
                // Reads the length byte signed; the revision mark data starts right after it.
                int rMarkLength = arrayStruct.getINT8At(offset);
                byteSizeOfEachOperand = rMarkLength + 1;

                RMark rMark = getMakedPropRMark();
                rMark.setData(arrayStruct, offset + 1);
                set_propRMark(rMark);

                // When the property revision mark is on, a full copy of the current state is
                // stored as propsRM; the copy includes the propRMark just set. Sprms decoded
                // afterwards change this CHP but not that copy.
                if (isPropRMark()) {
                    set_propsRM((CHP)clone());
                }

                if (JDebug.DUMP) {
                    System.out.println(rMark.toString("PropRMark(fHasOldProps?)"));
                }
            }
                break;
            case 0x0058: // fEmboss
                set_fEmboss(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fEmboss: " + get_fEmboss());
                }
                break;
            case 0x0059: // sfxtText
                set_sfxtText(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("sfxText: " + get_sfxtText());
                }
                break;
            case 0x005A: // fBiDi(rtl)
                set_fBiDi(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fBiDi(rtl): " + get_fBiDi());
                }
                break;
            case 0x005B: // fDiacColor
                set_fDiacColor(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println(get_fDiacColor());
                }
                break;
            case 0x005C: // fBoldBi
                set_fBoldBi(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fBoldBi: " + get_fBoldBi());
                }
                break;
            case 0x005D: // fItalicBi
                set_fItalicBi(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fItalicBi: " + get_fItalicBi());
                }
                break;
            case 0x005E: // ftcBi
                set_ftcBi(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("ftcBi: " + get_ftcBi());
                }
                break;
            case 0x005F: // lidBi
                set_lidBi(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("lidBi: 0x" + get_lidBi());
                }
                break;
            case 0x0060: // icoBi
                set_icoBi(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("icoBi: " + get_icoBi());
                }
                break;
            case 0x0061: // hpsBi
                set_hpsBi(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("hpsBi: " + get_hpsBi());
                }
                break;
            case 0x0062: { // dispFldRMark
                byteSizeOfEachOperand = arrayStruct.getUINT8At(offset) + 1;
                // The display-field mark data starts after the length byte. pos then moves seven
                // bytes on, and sixteen 16-bit values follow, each cast to a char, covering 32
                // bytes.
                int pos = offset + 1;
                RMark fldRMark = getMakedDispFldRMark();
                fldRMark.setData(arrayStruct, pos);
                set_dispFldRMark(fldRMark);

                if (JDebug.DUMP) {
                    System.out.println(fldRMark.toString("DispFldRMark"));
                }

                pos += 7;

                // An existing array is reused and overwritten in place, so a CHP sharing it
                // through clone sees the new characters. When there is no array yet, a new
                // 16-element one is made.
                char[] xstDispFldRMark = getXstDispFldRMark();

                for (int i = 0; i < 16; i++) {
                    xstDispFldRMark[i] = (char)arrayStruct.getINT16At(pos);
                    pos += 2;
                }

                set_xstDispFldRMark(xstDispFldRMark);
            }
                break;
            case 0x0063: { // ibstRMarkDel
                // Reads ibst signed into the deletion mark, which keeps any flag or date already
                // set on it.
                RMark rMark = getMakedRMarkDel();
                rMark.setIbst(arrayStruct.getINT16At(offset));
                set_rMarkDel(rMark);

                if (JDebug.DUMP) {
                    System.out.println("ibstRMarkDel: " + rMark.getIbst());
                }
            }
                break;
            case 0x0064: { // dttmRMarkDel
                // Adds a date-time to the same deletion mark that the flag and ibst sprms fill.
                RMark rMark = getMakedRMarkDel();
                rMark.setDttm(arrayStruct, offset);
                set_rMarkDel(rMark);

                if (JDebug.DUMP) {
                    System.out.println("dttmRMarkDel: " + rMark.getDttm().getHDate().toString());
                }
            }
                break;
            case 0x0065: { // brc
                if (JDebug.DUMP) {
                    System.out.println("Brc ");
                }

                // An existing BRC is updated in place rather than replaced. The set call matters
                // only when getBRC made a new object.
                BRC brc = getBRC();
                brc.setData(arrayStruct, offset);
                set_brc(brc);
            }
                break;
            case 0x0066: { // shd
                // Same reuse as the border case. This older shading form reads its data from
                // offset directly, with no length byte.
                SHD shd = getSHD();
                shd.setData(arrayStruct, offset);
                set_shd(shd);
                if (JDebug.DUMP) {
                    System.out.println("shd : ");
                }
            }
                break;
            case 0x0067:
                if (JDebug.DUMP) {
                    System.out.println("??? : " + arrayStruct.getUINT16At(offset));
                }
                break;
            case 0x0068: // fUsePgsuSettings(snapToGrid)
                set_fUsePgsuSettings(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fUsePgsuSettings(snapToGrid) : " + get_fUsePgsuSettings());
                }
                break;
            case 0x006B: // cpg
                set_cpg(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("cpg(설정안됨) : " + get_cpg());
                }
                break;
            case 0x006D: // lidDefault
                set_lidDefault(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("lidDefault(1): 0x"
                        + Integer.toHexString(arrayStruct.getINT16At(offset)));
                }
                break;
            case 0x006E: // lidFE
                set_lidFE(arrayStruct.getINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("lidFE(1): 0x"
                        + Integer.toHexString(arrayStruct.getINT16At(offset)));
                }
                break;
            case 0x006F: // idctHint
                set_idctHint(arrayStruct.getINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("idctHint: " + Integer.toHexString(arrayStruct.getINT8At(offset)));
                }
                break;
            case 0x0070: // 글자 색(RGB): 네번째 바이트가 0이 아니면 자동 색
                if (arrayStruct.getUINT8At(offset + 3) == 0x00) {
                    // Builds the colour from the first three operand bytes; the fourth byte has
                    // already been tested above.
                    AutoableColor autoableColor = new AutoableColor(getColor(arrayStruct, offset));
                    set_icoRGB(autoableColor);
                } else {
                    set_icoRGB(AutoableColor.AUTO);
                }
                if (JDebug.DUMP) {
                    System.out.println("ico(3)  text color: " + get_icoRGB().toString());
                }
                break;
            case 0x0071: { // shd (new color)
                // This shading form has a length byte, so its data starts at offset + 1. An
                // existing SHD is updated in place.
                byteSizeOfEachOperand = arrayStruct.getUINT8At(offset) + 1;
                SHD shd = getSHD();
                shd.setNewData(arrayStruct, offset + 1);
                set_shd(shd);

                if (JDebug.DUMP) {
                    System.out.println("shd(new color) : ");
                }
            }
                break;
            case 0x0072: { // brc (new)
                byteSizeOfEachOperand = arrayStruct.getUINT8At(offset) + 1;
                // Moving the offset parameter only shifts where the BRC data is read from; the
                // byte count was already taken from the length byte.
                offset++;
                BRC brc = getBRC();
                brc.setNewData(arrayStruct, offset);
                set_brc(brc);
            }
                break;
            case 0x0073: // lidDefault
                // These two language sprms read the id unsigned, while 0x006D and 0x006E read it
                // signed. Both pairs write the lidDefault and lidFE keys, so whichever sprm comes
                // later wins.
                set_lidDefault(arrayStruct.getUINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("lidDefault(2): 0x" + Integer.toHexString(get_lidDefault()));
                }
                break;
            case 0x0074: // lidFE
                set_lidFE(arrayStruct.getUINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("lidFE(2): 0x" + Integer.toHexString(get_lidFE()));
                }
                break;
            case 0x0075: // fNoProof
                set_fNoProof(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fNoProof:  " + get_fNoProof());
                }
                break;
            case 0x0076: { // fitText
                // val is the 32-bit value just after the length byte, and id is the next 32-bit
                // value, at offset + 5.
                byteSizeOfEachOperand = arrayStruct.getUINT8At(offset) + 1;
                int pos = offset + 1;
                set_fitText_val((int)arrayStruct.getINT32At(pos));
                pos += 4;
                set_fitText_id((int)arrayStruct.getINT32At(pos));
                if (JDebug.DUMP) {
                    System.out.println("fitText  val: " + get_fitText_val() + "  id: "
                        + arrayStruct.getINT32At(pos));
                }
            }
                break;
            case 0x0077: // 밑줄 색
                // Stores the three bytes at offset as a packed colour. Unlike the text-colour
                // case, no fourth byte is tested, so there is no automatic value.
                set_underlineColor(getColor(arrayStruct, offset));
                if (JDebug.DUMP) {
                    System.out.println("underline RGB:  0x" + Integer.toHexString(get_underlineColor()));
                }
                break;
            case 0x0078: { // asianLayout
                byteSizeOfEachOperand = arrayStruct.getUINT8At(offset) + 1;
                // Builds a new AsianLayout each time, replacing any earlier one instead of
                // updating it as the shd and brc cases do.
                AsianLayout layout = new AsianLayout();
                layout.setData(arrayStruct, offset + 1);
                set_asianLayout(layout);
                if (JDebug.DUMP) {
                    layout.dump();
                }
            }
                break;
            case 0x0079: // br-clear
                set_lineBreakMode(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("br-clear: " + get_lineBreakMode());
                }
                break;
            case 0x0082: // fComplexScript
                set_fComplexScript(arrayStruct.getUINT8At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fComplexScript:  " + get_fComplexScript());
                }
                break;
            case 0x0083: // fHasOldProps
                set_fHasOldProps(arrayStruct.getUINT8At(offset));
                // Takes a snapshot only if a property revision mark was already read, so the order
                // of sprms decides whether propsRM exists. Either this sprm or the 0x0057 sprm can
                // create the snapshot, and the later one replaces the earlier.
                if (isFHasOldProps() && isPropRMark()) {
                    set_propsRM((CHP)clone());
                }
                if (JDebug.DUMP) {
                    System.out.println("fHasOldProps: " + get_fHasOldProps());
                }
                break;
            case 0x0085: { // 표 스타일의 조건부 문자 속성
                // Operand layout: a length byte, a 16-bit conditional type, then cb - 2 bytes of
                // nested run properties passed to TblStylePrCHP with their start position. For cb
                // = 10, the type is followed by 8 bytes. An existing TblStylePrCHP is reused.
                int pos = offset + 1;
                int cb = arrayStruct.getUINT8At(offset);
                byteSizeOfEachOperand = cb + 1;
                if (JDebug.DUMP) {
                    System.out.println("tblStylePr의 run 속성들~~~~~~~~~~~ : " + cb);
                    System.out.println("type : " + Integer.toHexString(arrayStruct.getINT16At(pos)));
                }
                TblStylePrCHP tblStylePrCHP = getTblStylePrCHP();
                int type = arrayStruct.getUINT16At(pos);
                pos += 2;
                cb -= 2;
                tblStylePrCHP.setTblStylePr(type, arrayStruct, pos, cb);
                set_tblStylePr(tblStylePrCHP);
            }
                break;
            case 0x0086:
                if (JDebug.DUMP) {
                    System.out.println(Integer.toHexString(arrayStruct.getUINT8At(offset)));
                }
                break;
            case 0x0087: // lvlPicBulletId
                // Narrows the unsigned 32-bit id to int, so values above Integer.MAX_VALUE become
                // negative.
                set_lvlPicBulletId((int)arrayStruct.getUINT32At(offset));
                if (JDebug.DUMP) {
                    System.out.println("lvlPicBulletId: " + get_lvlPicBulletId());
                }
                break;
            case 0x0088: // fLvlPicBulletId
                set_fLvlPicBulletId(arrayStruct.getUINT16At(offset));
                if (JDebug.DUMP) {
                    System.out.println("fLvlPicBulletId: " + get_fLvlPicBulletId());
                }
                break;
            case 0x0089: { // propRMark
                // Decodes the same way as 0x0057 but never takes a propsRM snapshot.
                int rMarkLength = arrayStruct.getINT8At(offset);
                byteSizeOfEachOperand = rMarkLength + 1;

                RMark rMark = getMakedPropRMark();
                rMark.setData(arrayStruct, offset + 1);
                set_propRMark(rMark);

                if (JDebug.DUMP) {
                    System.out.println(rMark.toString("propRMark"));
                }
            }
                break;
            default:
                if (JDebug.DEBUG) {
                    JDebug.NOTIFY("Character의 새로운 속성이 있네요.------------------------------------------------------------------------------------");
                }
                // Unknown sprms are still sized so the caller stays aligned with the stream. A
                // variable-length one skips its length byte plus the count; any other takes the
                // spra table size below.
                if (spra == 6) {
                    byteSizeOfEachOperand = arrayStruct.getUINT8At(offset) + 1;
                }
                break;
            }

            // For every spra except 6, the operand size comes from the spra code alone and
            // overrides any size a case set. The decoded value is still stored by the case.
            if (spra != 6) {
                byteSizeOfEachOperand = WordDoc.getSpraOperandSize(spra);
            }
        }

        // The caller uses this count to move past the operand to the next sprm.
        return byteSizeOfEachOperand;
    }

    /** 3바이트 RGB 값을 읽는다. */
    private int getColor(Struct arrayStruct, int offset) {
        // Packs three bytes into one int, with the byte at offset highest: bytes 0x12, 0x34, 0x56
        // give 0x123456.
        int value;
        value = arrayStruct.getUINT8At(offset) << 16;
        // The pre-increment moves offset to the next byte before each read, so the three reads
        // cover offset, offset + 1 and offset + 2.
        value |= arrayStruct.getUINT8At(++offset) << 8;
        value |= arrayStruct.getUINT8At(++offset);

        return value;
    }

    public String get_hint() {
        // Maps idctHint to a name. 0 and 18 give "default", 1 gives "fareast", and 2 gives "cs".
        // Any other value gives "default", after an assertion when JDebug.DEBUG is on.
        String hint;
        switch (get_idctHint()) {
        case IDCTHINT_DEFAULT:
        case 18:
            hint = "default";
            break;
        case IDCTHINT_FAREAST:
            hint = "fareast";
            break;
        case IDCTHINT_CS:
            hint = "cs";
            break;
        default:
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value -- _idctHint : " + get_idctHint(), true);
            }
            hint = "default";
            break;
        }
        return hint;
    }

    public static int get_em(int em) {
        // Values outside 0 to 2 are replaced by 0, so -1 and 3 both return 0; values in range pass
        // through unchanged.
        if (em < 0 || em > 2) {
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value", true);
            }
            em = 0;
        }
        return em;
    }

    public int get_sz() {
        // Returns hps unchanged. The non-negative check runs only when JDebug.DEBUG is on.
        if (JDebug.DEBUG) {
            JDebug.ASSERT(get_hps() >= 0, "Invalid Value: chp._hps", true);
        }
        return get_hps();
    }

    public int get_text_effect() {
        // Translates the stored animation code to an output effect number: 1 becomes 2, 2 becomes
        // 1, 3 becomes 6, 4 becomes 3, 5 becomes 4, and 6 becomes 5. 0 and unknown codes give 0.
        int effect = 0;
        switch (get_sfxtText()) {
        case sfxtText_NONE:
            break;
        case sfxtText_LASVEGAS_LIGHTS:
            effect = 2;
            break;
        case sfxtText_BACKGROUND_BLINK:
            effect = 1;
            break;
        case sfxtText_SPARKLE_TEXT:
            effect = 6;
            break;
        case sfxtText_BLACK_ANTS:
            effect = 3;
            break;
        case sfxtText_RED_ANTS:
            effect = 4;
            break;
        case sfxtText_SHIMMER:
            effect = 5;
            break;
        default:
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value", true);
            }
            break;
        }
        return effect;
    }

    public void dumpKeys() {
        if (JDebug.DUMP) {
        }
    }

    /** Dumps the content of the CHP. [DEBUG] */
    public void dump() {
        // Prints only properties that are set, one line each, with hps printed through get_sz.
        // Several keys are never printed, including fBold, fItalic, the bidi values and the
        // revision marks.
        if (JDebug.DUMP) {
            if (get_istd() != null) {
                JDebug.dump_println(1, "istd (스타일 ID): " + get_istd());
            }
            if (get_kul() != null) {
                JDebug.dump_println(1, "kul(밑줄의 스타일) : " + get_kul());
            }
            if (get_icoHighlight() != null) {
                JDebug.dump_println(1, "icoHighlight : " + get_icoHighlight());
            }
            if (get_fHighlight() != null) {
                JDebug.dump_println(1, "fHighlight : " + get_fHighlight());
            }
            if (get_ico() != null) {
                JDebug.dump_println(1, "ico (글자 색): " + get_ico());
            }
            if (get_icoRGB() != null) {
                JDebug.dump_println(1, "textColor : " + get_icoRGB().toRGBString());
            }
            if (get_fDStrike() != null) {
                JDebug.dump_println(1, "fDStrike : " + get_fDStrike());
            }
            if (get_fImprint() != null) {
                JDebug.dump_println(1, "fImprint : " + get_fImprint());
            }
            if (get_hps() != null) {
                JDebug.dump_println(1, "hps(글자 크기) : " + get_sz());
            }
            if (get_hpsPos() != null) {
                JDebug.dump_println(1, "position(문자간격 - 위치) : " + get_hpsPos());
            }
            if (get_wCharScale() != null) {
                JDebug.dump_println(1, "w(장평) : " + get_wCharScale());
            }
            if (get_dxaSpace() != null) {
                JDebug.dump_println(1, "spacing(간격) : " + get_dxaSpace());
            }
            if (get_iss() != null) {
                JDebug.dump_println(1, "vertAlignment(윗첨자, 아래첨자) : " + get_iss());
            }
            if (get_sfxtText() != null) {
                JDebug.dump_println(1, "effect(텍스트효과 - 에니메이션) : " + get_sfxtText());
            }
            if (get_fSpec() != null) {
                JDebug.dump_println(1, "fSpec(특수문자) : " + get_fSpec());
            }
            if (get_ftcSym() != null) {
                JDebug.dump_println(1, "ftcSym(font code) : " + get_ftcSym());
            }
            if (get_xchSym() != null) {
                JDebug.dump_println(1,
                    "xchSym(character specifier) : 0x" + Integer.toHexString(get_xchSym()));
            }
            if (get_fObj() != null) {
                JDebug.dump_println(1, "fObj() : " + get_fObj());
            }
            if (get_fOle2() != null) {
                JDebug.dump_println(1, "fOle2() : " + get_fOle2());
            }
            if (get_fData() != null) {
                JDebug.dump_println(1, "fData() : " + get_fData());
            }
            if (get_fcPic() != null) {
                JDebug.dump_println(1, "fcPic() : " + get_fcPic());
            }
            if (get_lTagObj() != null) {
                JDebug.dump_println(1, "lTagObj() : " + get_lTagObj());
            }
            if (get_fcObj() != null) {
                JDebug.dump_println(1, "fcObj() : " + get_fcObj());
            }
            if (get_ftcAscii() != null) {
                JDebug.dump_println(1, "ftcAscii() : " + get_ftcAscii());
            }
            if (get_ftcFE() != null) {
                JDebug.dump_println(1, "ftcFE() : " + get_ftcFE());
            }
            if (get_ftcOther() != null) {
                JDebug.dump_println(1, "ftcOther() : " + get_ftcOther());
            }
            if (get_idctHint() != null) {
                JDebug.dump_println(1, "idctHint() : " + get_idctHint());
            }
            if (get_fFldVanish() != null) {
                JDebug.dump_println(1, "fFldVanish : " + get_fFldVanish());
            }
            if (get_brc() != null) {
                get_brc().dump("brc(text border) : ");
            }
        }
    }

    /** Font가 굵게 출력되어야 하는 지 */
    public Integer get_fBold() {
        // Like every getter here, returns the stored object or null when no sprm set it, so
        // callers must test for null before unboxing.
        return (Integer)__properties.get("fBold");
    }

    /** Font가 굵게 출력되어야 하는 지 */
    public void set_fBold(int value) {
        // Stores the value as read, without reducing it to 0 or 1; the sprm reader passes the raw
        // unsigned byte.
        __properties.put("fBold", value);
    }

    /** Font가 기울어져서 출력되어야 하는 지 */
    public Integer get_fItalic() {
        return (Integer)__properties.get("fItalic");
    }

    /** Font가 기울어져서 출력되어야 하는 지 */
    public void set_fItalic(int value) {
        __properties.put("fItalic", value);
    }

    /** 외곽선 */
    public Integer get_fOutline() {
        return (Integer)__properties.get("fOutline");
    }

    /** 외곽선 */
    public void set_fOutline(int value) {
        __properties.put("fOutline", value);
    }

    /** 문서에 field vanish를 적용할지 */
    public Integer get_fFldVanish() {
        // Read by isFldVanish, where an unset value counts as vanished.
        return (Integer)__properties.get("fFldVanish");
    }

    /** 문서에 field vanish를 적용할지 */
    public void set_fFldVanish(int value) {
        __properties.put("fFldVanish", value);
    }

    /** 모든 소문자가 small caps로 표시되는가 여부 */
    public Integer get_fSmallCaps() {
        return (Integer)__properties.get("fSmallCaps");
    }

    /** 모든 소문자가 small caps로 표시되는가 여부 */
    public void set_fSmallCaps(int value) {
        __properties.put("fSmallCaps", value);
    }

    /** 대문자로 표시되는가 여부 */
    public Integer get_fCaps() {
        return (Integer)__properties.get("fCaps");
    }

    /** 대문자로 표시되는가 여부 */
    public void set_fCaps(int value) {
        __properties.put("fCaps", value);
    }

    /** Vanish 적용여부 */
    public Integer get_fVanish() {
        return (Integer)__properties.get("fVanish");
    }

    /** Vanish 적용여부 */
    public void set_fVanish(int value) {
        __properties.put("fVanish", value);
    }

    /**
     * Set to 1 by the symbol and picture-location sprms, or to the raw signed byte by 0x0055;
     * isSpecialChar reads it.
     */
    public Integer get_fSpec() {
        return (Integer)__properties.get("fSpec");
    }

    public void set_fSpec(int value) {
        __properties.put("fSpec", value);
    }

    /** 글자에 취소선을 그어야 하는가의 여부 */
    public Integer get_fStrike() {
        return (Integer)__properties.get("fStrike");
    }

    /** 글자에 취소선을 그어야 하는가의 여부 */
    public void set_fStrike(int value) {
        __properties.put("fStrike", value);
    }

    public Integer get_fObj() {
        return (Integer)__properties.get("fObj");
    }

    public void set_fObj(int value) {
        __properties.put("fObj", value);
    }

    /** 그림자 */
    public Integer get_fShadow() {
        return (Integer)__properties.get("fShadow");
    }

    /** 그림자 */
    public void set_fShadow(int value) {
        __properties.put("fShadow", value);
    }

    /** 소문자 */
    public Integer get_fLowerCase() {
        // No case of uncompressCHPXOpCode writes this key.
        return (Integer)__properties.get("fLowerCase");
    }

    /** 소문자 */
    public void set_fLowerCase(int value) {
        __properties.put("fLowerCase", value);
    }

    public Integer get_fData() {
        return (Integer)__properties.get("fData");
    }

    public void set_fData(int value) {
        __properties.put("fData", value);
    }

    public Integer get_fOle2() {
        return (Integer)__properties.get("fOle2");
    }

    public void set_fOle2(int value) {
        __properties.put("fOle2", value);
    }

    /** Embossed */
    public Integer get_fEmboss() {
        return (Integer)__properties.get("fEmboss");
    }

    /** Embossed */
    public void set_fEmboss(int value) {
        __properties.put("fEmboss", value);
    }

    /** Imprinted */
    public Integer get_fImprint() {
        return (Integer)__properties.get("fImprint");
    }

    /** Imprinted */
    public void set_fImprint(int value) {
        __properties.put("fImprint", value);
    }

    /** Character will have double strikethrough. */
    public Integer get_fDStrike() {
        return (Integer)__properties.get("fDStrike");
    }

    /** Character will have double strikethrough. */
    public void set_fDStrike(int value) {
        __properties.put("fDStrike", value);
    }

    /** snapToGrid 적용여부 */
    public Integer get_fUsePgsuSettings() {
        return (Integer)__properties.get("fUsePgsuSettings");
    }

    /** snapToGrid 적용여부 */
    public void set_fUsePgsuSettings(int value) {
        __properties.put("fUsePgsuSettings", value);
    }

    /** the text should be treated as a complex script. */
    public Integer get_fComplexScript() {
        return (Integer)__properties.get("fComplexScript");
    }

    public void set_fComplexScript(int value) {
        __properties.put("fComplexScript", value);
    }

    /**
         * Specifies the font code of the ASCII font to be used to display characters in the ASCII
         * range (0-127).
         */
    public Integer get_ftcAscii() {
        return (Integer)__properties.get("ftcAscii");
    }

    /**
         * Specifies the font code of the ASCII font to be used to display characters in the ASCII
         * range (0-127).
         */
    public void set_ftcAscii(int value) {
        __properties.put("ftcAscii", value);
    }

    /**
         * Specifies the font code of the East Asian font to be used to display characters in the
         * East Asian range.
         */
    public Integer get_ftcFE() {
        return (Integer)__properties.get("ftcFE");
    }

    /**
         * Specifies the font code of the East Asian font to be used to display characters in the
         * East Asian range.
         */
    public void set_ftcFE(int value) {
        __properties.put("ftcFE", value);
    }

    /** Specifies the font code of the font used outside the East Asian and ASCII ranges. */
    public Integer get_ftcOther() {
        return (Integer)__properties.get("ftcOther");
    }

    /** Specifies the font code of the font used outside the East Asian and ASCII ranges. */
    public void set_ftcOther(int value) {
        __properties.put("ftcOther", value);
    }

    /** font size */
    public Integer get_hps() {
        // Written by five sprms: 0x003F, 0x0043, 0x0049, 0x004A and 0x004D. The last two treat a
        // missing value as 20 before adjusting it.
        return (Integer)__properties.get("hps");
    }

    /** font size */
    public void set_hps(int value) {
        __properties.put("hps", value);
    }

    /** inter-character spacing */
    public Integer get_dxaSpace() {
        return (Integer)__properties.get("dxaSpace");
    }

    /** inter-character spacing */
    public void set_dxaSpace(int value) {
        __properties.put("dxaSpace", value);
    }

    /** 윗첨자, 아래첨자 */
    public Integer get_iss() {
        return (Integer)__properties.get("iss");
    }

    /** 윗첨자, 아래첨자 */
    public void set_iss(int value) {
        __properties.put("iss", value);
    }

    /** style of underlines. */
    public Integer get_kul() {
        return (Integer)__properties.get("kul");
    }

    /** style of underlines. */
    public void set_kul(int value) {
        __properties.put("kul", value);
    }

    /** 글자의 색 */
    public Integer get_ico() {
        return (Integer)__properties.get("ico");
    }

    /** 글자의 색 */
    public void set_ico(int value) {
        __properties.put("ico", value);
    }

    /** vertical offset from baseline in half-points. */
    public Integer get_hpsPos() {
        return (Integer)__properties.get("hpsPos");
    }

    /** vertical offset from baseline in half-points. */
    public void set_hpsPos(int value) {
        __properties.put("hpsPos", value);
    }

    /** Language associated with a given series of characters. */
    public Integer get_lidDefault() {
        return (Integer)__properties.get("lidDefault");
    }

    /** Language associated with a given series of characters. */
    public void set_lidDefault(int value) {
        __properties.put("lidDefault", value);
    }

    /** lid East Asian language associated with a given series of east asian characters. */
    public Integer get_lidFE() {
        return (Integer)__properties.get("lidFE");
    }

    /** lid East Asian language associated with a given series of east asian characters. */
    public void set_lidFE(int value) {
        __properties.put("lidFE", value);
    }

    /** Possible values for this property are as follows: 0 - default, 1 - fareast, 2 - cs */
    public Integer get_idctHint() {
        return (Integer)__properties.get("idctHint");
    }

    /** Possible values for this property are as follows: 0 - default, 1 - fareast, 2 - cs */
    public void set_idctHint(int value) {
        __properties.put("idctHint", value);
    }

    /** w(장평) */
    public Integer get_wCharScale() {
        return (Integer)__properties.get("wCharScale");
    }

    /** w(장평) */
    public void set_wCharScale(int value) {
        __properties.put("wCharScale", value);
    }

    /**
     * Stored as Long because set_fcPic boxes through new Long. The getter casts to Long, so an
     * Integer stored under this key would make the cast fail.
     */
    public Long get_fcPic() {
        return (Long)__properties.get("fcPic");
    }

    public void set_fcPic(long value) {
        __properties.put("fcPic", new Long(value));
    }

    public Long get_fcObj() {
        // Written by two sprms: 0x0003 reads it unsigned and 0x000E reads it signed.
        return (Long)__properties.get("fcObj");
    }

    public void set_fcObj(long value) {
        __properties.put("fcObj", new Long(value));
    }

    public Long get_lTagObj() {
        return (Long)__properties.get("lTagObj");
    }

    public void set_lTagObj(long value) {
        __properties.put("lTagObj", new Long(value));
    }

    /** Text Effect - Animation */
    public Integer get_sfxtText() {
        return (Integer)__properties.get("sfxtText");
    }

    /** Text Effect - Animation */
    public void set_sfxtText(int value) {
        __properties.put("sfxtText", value);
    }

    public RMark get_rMark() {
        // Insertion revision mark, built up by the 0x0001, 0x0004 and 0x0005 sprms; isRMark tests
        // its flag.
        return (RMark)__properties.get("rMark");
    }

    public void set_rMark(RMark rMark) {
        __properties.put("rMark", rMark);
    }

    public RMark get_rMarkDel() {
        // Deletion revision mark, built up by the 0x0000, 0x0063 and 0x0064 sprms; isRMarkDel
        // tests its flag.
        return (RMark)__properties.get("rMarkDel");
    }

    public void set_rMarkDel(RMark rMarkDel) {
        __properties.put("rMarkDel", rMarkDel);
    }

    /** Character Style의 인덱스 */
    public Integer get_istd() {
        // Set by the 0x0030 sprm, which may first prune the map to tracking properties.
        return (Integer)__properties.get("istd");
    }

    /** Character Style의 인덱스 */
    public void set_istd(int value) {
        __properties.put("istd", value);
    }

    /** When fSpec is 1, this specifies the font used for the symbol specified in xchSym. */
    public Integer get_ftcSym() {
        return (Integer)__properties.get("ftcSym");
    }

    /** When fSpec is 1, this specifies the font used for the symbol specified in xchSym. */
    public void set_ftcSym(int value) {
        __properties.put("ftcSym", value);
    }

    /** When fSpec is 1, xchSym specifies the character code of the symbol. */
    public Integer get_xchSym() {
        return (Integer)__properties.get("xchSym");
    }

    /** When fSpec is 1, xchSym specifies the character code of the symbol. */
    public void set_xchSym(int value) {
        __properties.put("xchSym", value);
    }

    public Integer get_idslRMReason() {
        return (Integer)__properties.get("idslRMReason");
    }

    public void set_idslRMReason(int value) {
        __properties.put("idslRMReason", value);
    }

    /** cpg: codePage */
    public Integer get_cpg() {
        return (Integer)__properties.get("cpg");
    }

    /** cpg: codePage */
    public void set_cpg(int value) {
        __properties.put("cpg", value);
    }

    /** hpsKern: smallest font size to be kerned, in half points. */
    public Integer get_hpsKern() {
        return (Integer)__properties.get("hpsKern");
    }

    /** hpsKern: smallest font size to be kerned, in half points. */
    public void set_hpsKern(int value) {
        __properties.put("hpsKern", value);
    }

    /**
         * Specifies the highlight color. If no highlighting is to be applied, this should be set
         * to 0.
         */
    public Integer get_icoHighlight() {
        return (Integer)__properties.get("icoHighlight");
    }

    /**
         * Specifies the highlight color. If no highlighting is to be applied, this should be set
         * to 0.
         */
    public void set_icoHighlight(int value) {
        __properties.put("icoHighlight", value);
    }

    public Integer get_fHighlight() {
        // Only ever set to 1, by the highlight sprm when the index is nonzero.
        return (Integer)__properties.get("fHighlight");
    }

    public void set_fHighlight(int value) {
        __properties.put("fHighlight", value);
    }

    public Integer get_kcd() {
        return (Integer)__properties.get("kcd");
    }

    public void set_kcd(int value) {
        __properties.put("kcd", value);
    }

    public Integer get_fChsDiff() {
        return (Integer)__properties.get("fChsDiff");
    }

    public void set_fChsDiff(int value) {
        __properties.put("fChsDiff", value);
    }

    /** Specifies which font code is to be used to display the ASCII character. */
    public Integer get_fFtcAsciSym() {
        // The key is spelled "fFtcAsciiSym" with a double i, unlike the method names. Getter and
        // setter use the same key, so they match each other.
        return (Integer)__properties.get("fFtcAsciiSym");
    }

    /** Specifies which font code is to be used to display the ASCII character. */
    public void set_fFtcAsciSym(int value) {
        __properties.put("fFtcAsciiSym", value);
    }

    public RMark get_propRMark() {
        // Written by the 0x0057 and 0x0089 sprms; isPropRMark tests its flag to decide on
        // snapshots and pruning.
        return (RMark)__properties.get("propRMark");
    }

    public void set_propRMark(RMark propRMark) {
        __properties.put("propRMark", propRMark);
    }

    public RMark get_dispFldRMark() {
        return (RMark)__properties.get("dispFldRMark");
    }

    public void set_dispFldRMark(RMark dispFldRMark) {
        __properties.put("dispFldRMark", dispFldRMark);
    }

    public char[] get_xstDispFldRMark() {
        // The array is stored and returned as is, so changes made to it by a caller show up in
        // this CHP and in any clone sharing it.
        return (char[])__properties.get("xstDispFldRMark");
    }

    public void set_xstDispFldRMark(char[] xstDispFldRMark) {
        __properties.put("xstDispFldRMark", xstDispFldRMark);
    }

    public SHD get_shd() {
        return (SHD)__properties.get("shd");
    }

    public void set_shd(SHD shd) {
        __properties.put("shd", shd);
    }

    public BRC get_brc() {
        return (BRC)__properties.get("brc");
    }

    public void set_brc(BRC brc) {
        __properties.put("brc", brc);
    }

    /** 글자에 사용될 RGB 색 */
    public AutoableColor get_icoRGB() {
        // Holds either AutoableColor.AUTO or a new AutoableColor built from three bytes, depending
        // on the fourth operand byte of the 0x0070 sprm.
        return (AutoableColor)__properties.get("icoRGB");
    }

    /** 글자에 사용될 RGB 색 */
    public void set_icoRGB(AutoableColor icoRGB) {
        __properties.put("icoRGB", icoRGB);
    }

    public Integer get_underlineColor() {
        return (Integer)__properties.get("underlineColor");
    }

    public void set_underlineColor(int underlineColor) {
        __properties.put("underlineColor", underlineColor);
    }

    public Integer get_fBiDi() {
        return (Integer)__properties.get("fBiDi");
    }

    public void set_fBiDi(int value) {
        __properties.put("fBiDi", value);
    }

    public Integer get_fDiacColor() {
        return (Integer)__properties.get("fDiacColor");
    }

    public void set_fDiacColor(int value) {
        __properties.put("fDiacColor", value);
    }

    public Integer get_fBoldBi() {
        return (Integer)__properties.get("fBoldBi");
    }

    public void set_fBoldBi(int value) {
        __properties.put("fBoldBi", value);
    }

    public Integer get_fItalicBi() {
        return (Integer)__properties.get("fItalicBi");
    }

    public void set_fItalicBi(int value) {
        __properties.put("fItalicBi", value);
    }

    /** CHP Bidi ftcBi */
    public Integer get_ftcBi() {
        return (Integer)__properties.get("ftcBi");
    }

    /** CHP Bidi ftcBi */
    public void set_ftcBi(int value) {
        __properties.put("ftcBi", value);
    }

    /** CHP Bidi lidBi */
    public Integer get_lidBi() {
        return (Integer)__properties.get("lidBi");
    }

    /** CHP Bidi lidBi */
    public void set_lidBi(int value) {
        __properties.put("lidBi", value);
    }

    /** CHP Bidi icoBi */
    public Integer get_icoBi() {
        return (Integer)__properties.get("icoBi");
    }

    /** CHP Bidi icoBi */
    public void set_icoBi(int value) {
        __properties.put("icoBi", value);
    }

    /** CHP Bidi hpsBi */
    public Integer get_hpsBi() {
        return (Integer)__properties.get("hpsBi");
    }

    /** CHP Bidi hpsBi */
    public void set_hpsBi(int value) {
        __properties.put("hpsBi", value);
    }

    /** CHP AsianLayout */
    public AsianLayout get_asianLayout() {
        return (AsianLayout)__properties.get("asianLayout");
    }

    /** CHP AsianLayout */
    public void set_asianLayout(AsianLayout alayt) {
        __properties.put("asianLayout", alayt);
    }

    public Integer get_fitText_id() {
        return (Integer)__properties.get("fitText_id");
    }

    public void set_fitText_id(int value) {
        __properties.put("fitText_id", value);
    }

    public Integer get_fitText_val() {
        return (Integer)__properties.get("fitText_val");
    }

    public void set_fitText_val(int value) {
        __properties.put("fitText_val", value);
    }

    /** CHP Table Style PR */
    public TblStylePrCHP get_tblStylePr() {
        return (TblStylePrCHP)__properties.get("tblStylePr");
    }

    public void set_tblStylePr(TblStylePrCHP tblStylePrCHP) {
        __properties.put("tblStylePr", tblStylePrCHP);
    }

    /** Specifies whether or not to check proofing for the specified text. */
    public Integer get_fNoProof() {
        return (Integer)__properties.get("fNoProof");
    }

    /** Specifies whether or not to check proofing for the specified text. */
    public void set_fNoProof(int value) {
        __properties.put("fNoProof", value);
    }

    /** Web 보기에서 숨김 여부 */
    public Integer get_fWebHidden() {
        return (Integer)__properties.get("fWebHidden");
    }

    /** Web 보기에서 숨김 여부 */
    public void set_fWebHidden(int value) {
        __properties.put("fWebHidden", value);
    }

    public Integer get_lvlPicBulletId() {
        return (Integer)__properties.get("lvlPicBulletId");
    }

    public void set_lvlPicBulletId(int value) {
        __properties.put("lvlPicBulletId", value);
    }

    /** lvlPicBulletId 사용여부 */
    public Integer get_fLvlPicBulletId() {
        return (Integer)__properties.get("fLvlPicBulletId");
    }

    /** lvlPicBulletId 사용여부 */
    public void set_fLvlPicBulletId(int value) {
        __properties.put("fLvlPicBulletId", value);
    }

    /** 줄 바꿈(br-clear) 모드 */
    public Integer get_lineBreakMode() {
        return (Integer)__properties.get("lineBreakMode");
    }

    /** 줄 바꿈(br-clear) 모드 */
    public void set_lineBreakMode(int value) {
        __properties.put("lineBreakMode", value);
    }

    public Integer get_fSpecVanish() {
        return (Integer)__properties.get("fSpecVanish");
    }

    public void set_fSpecVanish(int value) {
        __properties.put("fSpecVanish", value);
    }

    public CHP get_propsRM() {
        // Snapshot CHP taken by the 0x0057 or 0x0083 sprm. It has its own map but shares RMark
        // objects with this CHP.
        return (CHP)__properties.get("propsRM");
    }

    public void set_propsRM(CHP chp) {
        __properties.put("propsRM", chp);
    }

    public Integer get_fHasOldProps() {
        return (Integer)__properties.get("fHasOldProps");
    }

    public void set_fHasOldProps(int value) {
        __properties.put("fHasOldProps", value);
    }

    public void set_skipRMDel(boolean value) {
        // The three skip flags are never written by the sprm reader; the isSkip* methods treat an
        // unset flag as false.
        __properties.put("skipRMDel", value);
    }

    public Boolean get_skipRMDel() {
        return (Boolean)__properties.get("skipRMDel");
    }

    public void set_skipRM(boolean value) {
        __properties.put("skipRM", value);
    }

    public Boolean get_skipRM() {
        return (Boolean)__properties.get("skipRM");
    }

    public void set_skipPropRM(boolean value) {
        __properties.put("skipPropRM", value);
    }

    public Boolean get_skipPropRM() {
        return (Boolean)__properties.get("skipPropRM");
    }

    public boolean isSkipRMDel() {
        // An unset flag counts as false.
        return get_skipRMDel() != null ? get_skipRMDel() : false;
    }

    public boolean isSkipRM() {
        return get_skipRM() != null ? get_skipRM() : false;
    }

    public boolean isSkipPropRM() {
        return get_skipPropRM() != null ? get_skipPropRM() : false;
    }

    public boolean isSpecialChar() {
        // An absent fSpec means not special; otherwise the answer is Util.isONOrOFF on the stored
        // value. isData, isOle2 and isObj follow the same pattern.
        return get_fSpec() == null ? false : Util.isONOrOFF(get_fSpec());
    }

    public boolean is_vanish(WordDoc wd) {
        // Resolves fVanish through isEffect with property key 12 and the PAP and CHP returned by
        // wd. Style inheritance is therefore looked up from the document's objects, not from this
        // CHP's istd.
        return isEffect(get_fVanish(), 12, wd.getPAP(), wd.getCHP(), wd);
    }

    public boolean isData() {
        return get_fData() == null ? false : Util.isONOrOFF(get_fData());
    }

    public boolean isOle2() {
        return get_fOle2() == null ? false : Util.isONOrOFF(get_fOle2());
    }

    public boolean isObj() {
        return get_fObj() == null ? false : Util.isONOrOFF(get_fObj());
    }

    public boolean isRMarkDel() {
        // Reads the mark's flag through the style-free isEffectEtc, so a flag of 0x80 counts as
        // off.
        return get_rMarkDel() != null ? isEffectEtc(get_rMarkDel().getFRMark()) : false;
    }

    public boolean isRMark() {
        return get_rMark() != null ? isEffectEtc(get_rMark().getFRMark()) : false;
    }

    public boolean isPropRMark() {
        return get_propRMark() != null ? isEffectEtc(get_propRMark().getFRMark()) : false;
    }

    public boolean isFHasOldProps() {
        // Used with isPropRMark to decide both when to snapshot propsRM and when to prune on a
        // style index.
        return get_fHasOldProps() != null ? (Util.isONOrOFF(get_fHasOldProps())) : false;
    }

    /** 스타일 상속을 고려하지 않고 effect 값이 켜져 있는지 판단한다. */
    public static boolean isEffectEtc(int fInclude) {
        // Literal check with no style lookup. 1, 2, -127 and 0x81 are on; 0 and 0x80 are off; any
        // other value is off, with an assertion when JDebug.DEBUG is on. -127 is what a flag byte
        // of 0x81 becomes when read signed, as the insertion mark's flag is.
        boolean result = false;
        switch (fInclude) {
        case EFFECT_OFF:
            break;
        case -127:
        case EFFECT_ON:
        case 2:
            result = true;
            break;
        case EFFECT_STYLE_INHERITANCE:
            break;
        case EFFECT_STYLE_NEGATION:
            result = true;
            break;
        default:
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value - EffectEtc: " + fInclude, true);
            }
            break;
        }
        return result;
    }

    /**
         * 스타일 상속을 고려하여 effect 값이 켜져 있는지 판단한다.
         * 
         * @param fInclude effect 값
         * @param key 속성 종류
         * @param style
         * @param doc
         * @return
         */
    public static boolean isEffectEtc(int fInclude, int key, STD style, WordDoc doc) {
        // Treats literal values the same way as the one-argument form. For 0x80 and 0x81 it
        // consults the style chain through doc.getStyles() with the given key and STD: 0x80
        // returns the inherited value and 0x81 its opposite.
        boolean result = false;
        switch (fInclude) {
        case EFFECT_OFF:
            break;
        case -127:
        case EFFECT_ON:
        case 2:
            result = true;
            break;
        case EFFECT_STYLE_INHERITANCE:
            // 스타일에서 상속된 값을 따른다.
            result = doc.getStyles().is_inheritedEffectStyles(key, style, doc);
            break;
        case EFFECT_STYLE_NEGATION:
            // 스타일에서 상속된 값의 반대
            if (!doc.getStyles().is_inheritedEffectStyles(key, style, doc)) {
                result = true;
            }
            break;
        default:
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value - EffectEtc: " + fInclude, true);
            }
            break;
        }
        return result;
    }

    /** effect값을 가져오기 위해 Paragraph Style까지 검색한다. */
    public static boolean isEffect(int effect, int key, PAP style, CHP cursor, WordDoc doc) {
        // Resolves 0x80 and 0x81 through the paragraph style and the CHP cursor. Only 0, 1, 0x80
        // and 0x81 are recognized here, so 2 and -127 give false, unlike in isEffectEtc.
        boolean result = false;
        switch (effect) {
        case CHP.EFFECT_OFF:
            break;
        case CHP.EFFECT_ON:
            result = true;
            break;
        case CHP.EFFECT_STYLE_INHERITANCE:
            result = doc.getStyles().is_inheritedEffectStyles(key, style, cursor, doc);
            break;
        case CHP.EFFECT_STYLE_NEGATION:
            if (!doc.getStyles().is_inheritedEffectStyles(key, style, cursor, doc)) {
                result = true;
            }
            break;
        default:
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value", true);
            }
            break;
        }
        return result;
    }

    private RMark makeRMark(RMark mark) {
        // Returns the given mark, or a new RMark that is not stored. Callers must pass the result
        // to the matching setter for a new mark to be kept, as every revision-mark case in the
        // sprm reader does.
        return mark == null ? new RMark() : mark;
    }

    public RMark getMakedRMark() {
        return makeRMark(get_rMark());
    }

    public RMark getMakedRMarkDel() {
        return makeRMark(get_rMarkDel());
    }

    public RMark getMakedPropRMark() {
        return makeRMark(get_propRMark());
    }

    public RMark getMakedDispFldRMark() {
        return makeRMark(get_dispFldRMark());
    }

    public static int getUnderlineType(int kul) {
        // Maps kul codes to output underline numbers. For example, KUL_SINGLE (0x01) gives 2 and
        // KUL_WORDS (0x02) gives 1. KUL_NONE gives 0, and so does any unlisted code, the latter
        // with an assertion when JDebug.DEBUG is on.
        int type = 0;

        switch (kul) {
        case KUL_NONE: {
            break;
        }
        case KUL_SINGLE: {
            type = 2;
            break;
        }
        case KUL_WORDS: {
            type = 1;
            break;
        }
        case KUL_DOUBLE: {
            type = 3;
            break;
        }
        case KUL_DOTTED: {
            type = 5;
            break;
        }
        case KUL_THICK: {
            type = 4;
            break;
        }
        case KUL_DASH: {
            type = 7;
            break;
        }
        case KUL_DOT_DASH: {
            type = 11;
            break;
        }
        case KUL_DOT_DOT_DASH: {
            type = 13;
            break;
        }
        case KUL_WAVE: {
            type = 15;
            break;
        }
        case KUL_DOTTED_HEAVY: {
            type = 6;
            break;
        }
        case KUL_DASHED_HEAVY: {
            type = 8;
            break;
        }
        case KUL_DASH_DOT_HEAVY: {
            type = 12;
            break;
        }
        case KUL_DASH_DOT_DOT_HEAVY: {
            type = 14;
            break;
        }
        case KUL_WAVY_HEAVY: {
            type = 16;
            break;
        }
        case KUL_DASH_LONG: {
            type = 9;
            break;
        }
        case KUL_WAVY_DOUBLE: {
            type = 17;
            break;
        }
        case KUL_DASH_LONG_HEAVY: {
            type = 10;
            break;
        }
        default: {
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value", true);
            }
        }
        }
        return type;
    }

    public boolean isFldVanish() {
        // An unset flag counts as vanished (true). 0 and -128 are off, where -128 is a flag byte
        // of 0x80 read signed, as the field-vanish sprm reads it. Every other value is on.
        boolean falseValue = true;
        if (null != get_fFldVanish()) {
            switch (get_fFldVanish()) {
            case 0x00:
            case -128:
                falseValue = false;
                break;
            default:
                break;
            }
        }
        return falseValue;
    }

    /** 글자 색 */
    public static AutoableColor getFontColor(int ico) {
        // Converts an indexed colour to an AutoableColor constant: 3 becomes AQUA and 9 becomes
        // NAVY. An out-of-range index returns AUTO, and the assertion here runs without any
        // JDebug.DEBUG check.
        AutoableColor color;
        switch (ico) {
        case ICO_AUTO:
            color = AutoableColor.AUTO;
            break;
        case ICO_BLACK:
            color = AutoableColor.BLACK;
            break;
        case ICO_BLUE:
            color = AutoableColor.BLUE;
            break;
        case ICO_CYAN:
            color = AutoableColor.AQUA;
            break;
        case ICO_GREEN:
            color = AutoableColor.LIME;
            break;
        case ICO_MAGENTA:
            color = AutoableColor.FUCHSIA;
            break;
        case ICO_RED:
            color = AutoableColor.RED;
            break;
        case ICO_YELLOW:
            color = AutoableColor.YELLOW;
            break;
        case ICO_WHITE:
            color = AutoableColor.WHITE;
            break;
        case ICO_DKBLUE:
            color = AutoableColor.NAVY;
            break;
        case ICO_DKCYAN:
            color = AutoableColor.TEAL;
            break;
        case ICO_DKGREEN:
            color = AutoableColor.GREEN;
            break;
        case ICO_DKMAGENTA:
            color = AutoableColor.PURPLE;
            break;
        case ICO_DKRED:
            color = AutoableColor.MAROON;
            break;
        case ICO_DKYELLOW:
            color = AutoableColor.OLIVE;
            break;
        case ICO_DKGRAY:
            color = AutoableColor.GRAY;
            break;
        case ICO_LTGRAY:
            color = AutoableColor.SILVER;
            break;
        default:
            JDebug.ASSERT(false, "Invalid Value", true);
            color = AutoableColor.AUTO;
            break;
        }

        return color;
    }

    /** 하이라이트 색 */
    public int getHighlightColor() {
        // Returns the stored index unchanged for 0 to 16 and 0 for anything else. As in
        // getFontColor, the assertion runs without any JDebug.DEBUG check.
        int color;
        switch (get_icoHighlight()) {
        case ICO_AUTO:
            color = 0;
            break;
        case ICO_BLACK:
            color = 1;
            break;
        case ICO_BLUE:
            color = 2;
            break;
        case ICO_CYAN:
            color = 3;
            break;
        case ICO_GREEN:
            color = 4;
            break;
        case ICO_MAGENTA:
            color = 5;
            break;
        case ICO_RED:
            color = 6;
            break;
        case ICO_YELLOW:
            color = 7;
            break;
        case ICO_WHITE:
            color = 8;
            break;
        case ICO_DKBLUE:
            color = 9;
            break;
        case ICO_DKCYAN:
            color = 10;
            break;
        case ICO_DKGREEN:
            color = 11;
            break;
        case ICO_DKMAGENTA:
            color = 12;
            break;
        case ICO_DKRED:
            color = 13;
            break;
        case ICO_DKYELLOW:
            color = 14;
            break;
        case ICO_DKGRAY:
            color = 15;
            break;
        case ICO_LTGRAY:
            color = 16;
            break;
        default:
            color = 0;
            JDebug.ASSERT(false, "Invalid Value", true);
            break;
        }

        return color;
    }

    public boolean islvlPicBulletId() {
        // True only when both the bullet id and its flag are set and the flag passes
        // Util.isONOrOFF; an id alone is ignored.
        return get_lvlPicBulletId() == null || get_fLvlPicBulletId() == null ? false
            : Util.isONOrOFF(get_fLvlPicBulletId());
    }

    public int get_br_clear() {
        // Returns the stored mode unchanged for 0 to 3 and 0 for anything else, with an assertion
        // when JDebug.DEBUG is on.
        int br_clear;

        switch (get_lineBreakMode()) {
        case LINE_BREAK_MODE_NONE:
            br_clear = 0;
            break;
        case LINE_BREAK_MODE_LEFT:
            br_clear = 1;
            break;
        case LINE_BREAK_MODE_RIGHT:
            br_clear = 2;
            break;
        case LINE_BREAK_MODE_ALL:
            br_clear = 3;
            break;
        default:
            br_clear = 0;
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "Invalid Value: line break mode: " + get_lineBreakMode(), true);
            }
            break;
        }

        return br_clear;
    }

    /** Returns whether the properties are empty or not. */
    public boolean isEmptyProperties() {
        // True for a fresh CHP or after clearProperties. A CHP pruned by keepTrackingProperties is
        // also empty if none of the six kept properties was set.
        return __properties.isEmpty();
    }

    private char[] getXstDispFldRMark() {
        // Returns the stored array so the display-field sprm can overwrite it in place. A new
        // array has 16 chars, matching the loop that fills it.
        char[] xstDispFldRMark = get_xstDispFldRMark();
        return xstDispFldRMark == null ? new char[16] : xstDispFldRMark;
    }

    private SHD getSHD() {
        // Like getBRC and getTblStylePrCHP, returns the stored object for updating in place, or a
        // fresh one that is kept only once the caller stores it.
        SHD shd = get_shd();
        return shd == null ? new SHD() : shd;
    }

    private BRC getBRC() {
        BRC brc = get_brc();
        return brc == null ? new BRC() : brc;
    }

    private TblStylePrCHP getTblStylePrCHP() {
        TblStylePrCHP chp = get_tblStylePr();
        return chp == null ? new TblStylePrCHP() : chp;
    }

}
