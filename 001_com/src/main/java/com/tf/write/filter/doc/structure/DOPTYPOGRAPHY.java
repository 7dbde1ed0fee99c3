package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

/**
 * Typography options; the first 16-bit word packs flag and enum bit fields, followed by two counts
 * and two fixed-size character tables.
 */
public class DOPTYPOGRAPHY {

    //---  iJustification values
    /** 0, Always expand * */
    public static final int IJUSTI_ALWAYS_EXPAND = 0;
    /** 1, Compress punctuation * */
    public static final int IJUSTI_COMPRESS_PUNCT = 1;
    /** 2, Compress punctuation and Kana * */
    public static final int IJUSTI_COMPRESS_PUNCT_AND_KANA = 2;

    // ---- iLevelOfKinsoku values
    /** 0, Level1 * */
    public static final int LEVEL_OF_KINSOKU_LEVEL1 = 0;
    /** 1, Level 2 * */
    public static final int LEVEL_OF_KINSOKU_LEVEL2 = 1;
    /** 2, Custom * */
    public static final int LEVEL_OF_KINSOKU_CUSTOM = 2;

    // ---- LANG Enums
    /** 0, None * */
    public static final int LANG_NONE = 0;
    /** 2, Japanese * */
    public static final int LANG_JA = 2;
    /** 4, Simplified Chinese * */
    public static final int LANG_ZH_CN = 4;
    /** 6, Korean * */
    public static final int LANG_KO = 6;
    /** 8, Traditional Chinese * */
    public static final int LANG_ZH_TW = 8;

    // Bit 0 of the first word: punctuation kerning is in effect
    private byte _fKerningPunct = 0;

    // Bits 1-2 of the first word:
    // 0: always expand
    // 1: compress punctuation only
    // 2: compress punctuation and Japanese kana
    private short _iJustification;

    // Bits 3-4 of the first word: LevelOfKinsoku 0..2
    private short _iLevelOfKinsoku;

    // Bit 5 of the first word: print two or more lines on one when printing
    private byte _f2on1;

    // Bits 6-9 of the first word: key for the noLineBreaks tables
    // 0=None, 2=ja, 4=zh_CN, 6=ko, 8=zh_TW
    private short _lang;

    // Bit 10 of the first word
    private byte _fStrictFirstAndLastChars = 0;

    // Bits 11-15 of the first word
    private short _reserved;

    // Number of valid entries in _rgxchFPunct
    private short _cchFollowingPunct;
    // Number of valid entries in _rgxchLPunct
    private short _cchLeadingPunct;

    // Characters before which no line break is allowed (noLineBreaksBefore)
    private char[] _rgxchFPunct;
    // Characters after which no line break is allowed (noLineBreaksAfter)
    private char[] _rgxchLPunct;

    /**
     * DOPTYPOGRAPHY 의 데이터를 저장한다.
     *
     * @param stream [in] Struct
     * @param start [in] 시작위치
     */
    public void setData(Struct stream, int start) {
        int pos = start;
        short iFirst2Bytes = (short) stream.getINT16At(pos);
        pos += 2;
        _fKerningPunct = (byte) (iFirst2Bytes & 0x1);
        _iJustification = (short) ((iFirst2Bytes & 0x6) >> 1);
        _iLevelOfKinsoku = (short) ((iFirst2Bytes & 0x18) >> 3);
        _f2on1 = (byte) ((iFirst2Bytes & 0x20) >> 5);
        _lang = (short) ((iFirst2Bytes & 0x3C0) >> 6);
        _fStrictFirstAndLastChars = (byte) ((iFirst2Bytes & 0x400) >> 10);
        // The top five bits are masked as a short, so sign extension cannot leak into _reserved
        // beyond bits 11-15.
        _reserved = (short) ((iFirst2Bytes & 0xF800) >> 11);

        _cchFollowingPunct = (short) stream.getINT16At(pos);
        pos += 2;
        _cchLeadingPunct = (short) stream.getINT16At(pos);
        pos += 2;

        // The stored count is clamped to 0..101 entries, so a negative or oversized count never
        // sizes the array past the fixed field.
        int followingCount = Math.max(0, Math.min(_cchFollowingPunct, 50 * 2 + 1));
        _rgxchFPunct = new char[followingCount];
        // The loop always steps over all 101 slots, reading only the first followingCount, so pos
        // lands on the leading table whatever the count says.
        for (int idx = 0; idx < 50 * 2 + 1; idx++) {
            if (idx < followingCount)
                _rgxchFPunct[idx] = (char) stream.getUINT16At(pos);

            pos += 2;
        }

        // Same clamp for the leading table, to 0..51 entries.
        int leadingCount = Math.max(0, Math.min(_cchLeadingPunct, 50 + 1));
        _rgxchLPunct = new char[leadingCount];
        // Again all 51 slots are skipped so pos ends past the whole fixed table even when
        // leadingCount is smaller.
        for (int idx = 0; idx < 50 + 1; idx++) {
            if (idx < leadingCount)
                _rgxchLPunct[idx] = (char) stream.getUINT16At(pos);

            pos += 2;
        }

        System.out.println();
    }

    /**
     * 구두점 Kerning 여부를 반환한다.
     */
    public boolean isKerningPunct() {
        return Util.isONOrOFF(_fKerningPunct);
    }

    /**
     * iJustification 을 반환한다. 0 : Always Expand, 1: Compress punctuation only, 2:
     * Compress punctuation and Japanese kana accordingly.
     */
    public short get_iJustification() {
        // Known values map to themselves; any other stored value returns 0 after the debug
        // assertion.
        int ij = 0;
        switch (_iJustification) {
            case IJUSTI_ALWAYS_EXPAND: {
                ij = 0;
                break;
            }
            case IJUSTI_COMPRESS_PUNCT: {
                ij = 1;
                break;
            }
            case IJUSTI_COMPRESS_PUNCT_AND_KANA: {
                ij = 2;
                break;
            }
            default: {
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false, "Invald Value", true);
                }
                break;
            }
        }
        return (short) ij;
    }

    public boolean is2on1() {
        return Util.isONOrOFF(_f2on1);
    }

    public boolean isStrictFirstAndLastChars() {
        return Util.isONOrOFF(_fStrictFirstAndLastChars);
    }

    /**
     * Only level value 2 counts as custom; levels 1 and 2 and unknown values return false.
     */
    public boolean isLevelOfKinsokuCustom() {
        boolean bRet;
        switch (_iLevelOfKinsoku) {
            case LEVEL_OF_KINSOKU_LEVEL1: {
                bRet = false;
                break;
            }
            case LEVEL_OF_KINSOKU_LEVEL2: {
                bRet = false;
                break;
            }
            case LEVEL_OF_KINSOKU_CUSTOM: {
                bRet = true;
                break;
            }
            default: {
                bRet = false;
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false, "_iLevelOfKinsoku값이 적절하지 않습니다." + _iLevelOfKinsoku, true);
                }
                break;
            }
        }
        return bRet;
    }

    /**
     * LANG 값을 반환한다.
     */
    public int get_lang() {
        // Maps the stored table key to a Windows language id, e.g. 2 (ja) gives 1041; an unknown
        // key falls back to 1042 after the debug assertion.
        int lang = 0;
        switch (_lang) {
            case LANG_NONE: {
                lang = 0;
                break;
            }
            case LANG_JA: {
                lang = 1041;
                break;
            }
            case LANG_ZH_CN: {
                lang = 2052;
                break;
            }
            case LANG_KO: {
                lang = 1042;
                break;
            }
            case LANG_ZH_TW: {
                lang = 1028;
                break;
            }
            default: {
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false, "lang 값이 적절하지 않네요. " + _lang, true);
                }
                lang = 1042;
                break;
            }
        }
        return lang;
    }

    /**
     * The returned text holds exactly the clamped count of characters read by setData, so setData
     * must run first or the array is null.
     */
    public String get_noLineBreaksAfter() {
        return new String(_rgxchLPunct);
    }

    public String get_noLineBreaksBefore() {
        return new String(_rgxchFPunct);
    }

    public void dump() {
        if (JDebug.DUMP) {
            JDebug.dump_println(1, "DOPTYPOGRAPHY : ");
            JDebug.dump_println(2, "_fKerningPunct(punctuationKerning) : " + _fKerningPunct);
            JDebug.dump_println(2, "_iJustification(characterSpacingControl) : " + _iJustification);
            JDebug.dump_println(2, "_iLevelOfKinsoku : " + _iLevelOfKinsoku);
            JDebug.dump_println(2, "_f2on1(printTwoOnOne) : " + _f2on1);
            JDebug.dump_println(2, "_lang(noLineBreaksAfter/Before - lang) : " + _lang);
            JDebug.dump_println(2, "_fStrictFirstAndLastChars: " + _fStrictFirstAndLastChars);
            JDebug.dump_println(2, "_reserved : " + _reserved);
            JDebug.dump_println(2, "_cchFollowingPunct : " + _cchFollowingPunct);
            JDebug.dump_println(2, "_cchLeadingPunct : " + _cchLeadingPunct);
            JDebug.dump_println(2, "_rgxchFPunct(noLineBreaksBefore - val) : " + new String(_rgxchFPunct));
            JDebug.dump_println(2, "_rgxchLPunct(noLineBreaksAfter - val) : " + new String(_rgxchLPunct));
        }
    }
}
