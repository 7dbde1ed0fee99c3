package com.tf.common.i18n;

/**
 * Sorts characters into the classes that decide which of a run's fonts draws them
 * (ascii, east asian, high ansi, complex script), as word processors do.
 */
public final class CharacterType {

    /** basic latin (U+0000 - U+007F): the ascii font */
    public static final byte ASCII = 0;

    /** chinese, japanese, korean: the east asian font */
    public static final byte FAREAST = 1;

    /** other latin, greek, cyrillic...: the high ansi font */
    public static final byte HANSI = 4;

    /** right-to-left and south / south-east asian scripts: the complex script font */
    public static final byte COMPLEX = 5;

    /** punctuation and symbols shared by the scripts: the font depends on the run's hint */
    public static final byte HINT = 6;

    private CharacterType() {
    }

    /**
     * The order of the tests matters: each range test relies on those above having returned for
     * lower code points. For example, "< 0x1200" means hangul jamo only because everything below
     * 0x1100 has already returned.
     */
    public static byte getType(char ch) {
        if (ch < 0x80) {
            return ASCII;
        }
        if (ch < 0x0590) {
            return HANSI;
        }
        // The range 0x0590 - 0x10FF is the complex script font's, except 0x10A0 - 0x10FF.
        if (ch < 0x1100) {
            // hebrew, arabic, syriac, thaana, indic scripts, thai, lao, tibetan, myanmar, georgian
            if (ch >= 0x10A0) {
                return HANSI; // georgian
            }
            return COMPLEX;
        }
        if (ch < 0x1200) {
            return FAREAST; // hangul jamo
        }
        // Khmer is tested before the "< 0x2000" test below; otherwise it would be HANSI.
        if (ch >= 0x1780 && ch < 0x1800) {
            return COMPLEX; // khmer
        }
        if (ch < 0x2000) {
            return HANSI;
        }
        if (ch < 0x2E80) {
            return HINT; // general punctuation, letterlike symbols, arrows, math, box drawing...
        }
        if (ch < 0xA4D0) {
            return FAREAST; // cjk radicals, symbols, kana, bopomofo, hangul compatibility, ideographs, yi
        }
        if (ch >= 0xAC00 && ch < 0xD7B0) {
            return FAREAST; // hangul syllables
        }
        // A char is one UTF-16 unit, so both halves of any surrogate pair come here. A
        // supplementary character is FAREAST whatever its script.
        if (ch >= 0xD800 && ch < 0xE000) {
            return FAREAST; // surrogates (supplementary ideographs)
        }
        if (ch >= 0xE000 && ch < 0xF900) {
            return HINT; // private use (symbol fonts)
        }
        if (ch >= 0xF900 && ch < 0xFB00) {
            return FAREAST; // cjk compatibility ideographs
        }
        if (ch >= 0xFB1D && ch < 0xFB50) {
            return COMPLEX; // hebrew presentation forms
        }
        if (ch >= 0xFB50 && ch < 0xFE00) {
            return COMPLEX; // arabic presentation forms A
        }
        if (ch >= 0xFE30 && ch < 0xFE70) {
            return FAREAST; // cjk compatibility and small forms
        }
        if (ch >= 0xFE70 && ch < 0xFF00) {
            return COMPLEX; // arabic presentation forms B
        }
        if (ch >= 0xFF00 && ch < 0xFFF0) {
            return FAREAST; // halfwidth and fullwidth forms
        }
        // Unlisted gaps end up here, for example 0xA4D0 - 0xABFF, 0xFB00 - 0xFB1C, 0xFE00 - 0xFE2F
        // and 0xFFF0 - 0xFFFF.
        return HANSI;
    }
}
