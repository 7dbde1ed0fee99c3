/*
 * Holds the raw number-format, placement and restart codes found in the file and converts each
 * into the value the model expects, through three protected lookups. Each lookup is a switch over
 * its argument alone and reads no instance state, so the methods can be called in any order and on
 * any instance. Unknown inputs fall back to a fixed result. The number-format and restart lookups
 * raise a debug assertion first, while the placement lookup falls back silently.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;

public class FtnEdnElt {

    /**
     * 주석의 번호 형식과 관계된 값을 나타낸다.
     * 각 값은 그 곳에서 나타날 각 스타일들과 관계가 있다.
     *
     */

    public static final byte NFCREF_DECIMAL = 0; // 아라비아
    /**
     * The format codes are dense and contiguous from 0 to 60, and get_numFmt has one case for
     * every one of them, so only values outside that range reach its default.
     */
    public static final byte NFCREF_UPPER_ROMAN = 1; // 대문자로마
    public static final byte NFCREF_LOWER_ROMAN = 2; // 소문자로마
    public static final byte NFCREF_UPPER_LETTER = 3; // 대문자알파벳
    public static final byte NFCREF_LOWER_LETTER = 4; // 소문자알파벳
    public static final byte NFCREF_ORDINAL = 5; // ordinal 1, 2, 3
    public static final byte NFCREF_CARDINAL_TEXT = 6; // 서수(한글)/서수(전각)
    public static final byte NFCREF_ORDINAL_TEXT = 7;
    public static final byte NFCREF_HEX = 8;
    public static final byte NFCREF_CHICAGO = 9;
    public static final byte NFCREF_IDEOGRAPH_DIGITAL = 10; // 디지털(전각)
    public static final byte NFCREF_JAPANESE_COUNTING = 11; // 일본(전각)
    public static final byte NFCREF_AIUEO = 12;
    public static final byte NFCREF_IROHA = 13;
    public static final byte NFCREF_DECIMAL_FULL_WIDTH = 14;
    public static final byte NFCREF_DECIMAL_HALF_WIDTH = 15;
    public static final byte NFCREF_JAPANESE_LEGAL = 16;
    public static final byte NFCREF_JAPANESE_DIGITAL_TEN_THOUSAND = 17;
    public static final byte NFCREF_DECIMAL_ENCLOSED_CIRCLE = 18;
    public static final byte NFCREF_DECIMAL_FULL_WIDTH2 = 19;
    public static final byte NFCREF_AIUEO_FULL_WIDTH = 20;
    public static final byte NFCREF_IROHA_FULL_WIDTH = 21;
    public static final byte NFCREF_DECIMAL_ZERO = 22; // 앞에 0이붙음
    public static final byte NFCREF_BULLET = 23; // 글머리기호에 대해 사용되어진다
    public static final byte NFCREF_GANADA = 24;
    public static final byte NFCREF_CHOSUNG = 25;
    public static final byte NFCREF_DECIMAL_ENCLOSED_FULLSTOP = 26;
    public static final byte NFCREF_DECIMAL_ENCLOSED_PAREN = 27;
    public static final byte NFCREF_DECIMAL_ENCLOSED_CIRCLE_CHINESE = 28;
    public static final byte NFCREF_IDEOGRAPH_ENCLOSED_CIRCLE = 29;
    public static final byte NFCREF_IDEOGRAPH_TRADITIONAL = 30;
    public static final byte NFCREF_IDEOGRAPH_ZODIAC = 31;
    public static final byte NFCREF_IDEOGRAPH_ZODIAC_TRADITIONAL = 32;
    public static final byte NFCREF_TAIWANESE_COUNTING = 33; // 대만
    public static final byte NFCREF_IDEOGRAPH_LEGAL_TRADITIONAL = 34; // 대만
    public static final byte NFCREF_TAIWANESE_COUNTING_THOUSAND = 35; // 대만
    public static final byte NFCREF_TAIWANESE_DIGITAL = 36; // 대만
    public static final byte NFCREF_CHINESE_COUNTING = 37;
    public static final byte NFCREF_CHINESE_LEGAL_SIMPLIFIED = 38;
    public static final byte NFCREF_CHINESE_COUNTING_THOUSAND = 39; // 중국(천)
    public static final byte NFCREF_CHINESE_NOT_IMPL = 40; //중국(증자갑골문자)
    public static final byte NFCREF_KOREAN_DIGITAL = 41;
    public static final byte NFCREF_KOREAN_COUNTING = 42;
    public static final byte NFCREF_KOREAN_LEGAL = 43;
    public static final byte NFCREF_KOREAN_DIGITAL2 = 44;
    public static final byte NFCREF_VIETNAMESE_COUNTING = 45;
    public static final byte NFCREF_RUSSIAN_LOWER = 46;
    public static final byte NFCREF_RUSSIAN_UPPER = 47;
    public static final byte NFCREF_NONE = 48;
    public static final byte NFCREF_NUMBER_IN_DASH = 49;
    public static final byte NFCREF_HEBREW_1 = 50;
    public static final byte NFCREF_HEBREW_2 = 51;
    public static final byte NFCREF_ARABIC_ALPHA = 52;
    public static final byte NFCREF_ARABIC_ABJAD = 53;
    public static final byte NFCREF_HINDI_VOWELS = 54;
    public static final byte NFCREF_HINDI_CONSONANTS = 55;
    public static final byte NFCREF_HINDI_NUMBERS = 56;
    public static final byte NFCREF_HINDI_COUNTING = 57;
    public static final byte NFCREF_THAI_LETTERS = 58;
    public static final byte NFCREF_THAI_NUMBERS = 59;
    public static final byte NFCREF_THAI_COUNTING = 60;

    // 파일의 번호 형식 값을 모델의 번호 형식 값으로 바꾼다.
    protected int get_numFmt(int numFmt) {
        // Codes 0 through 44 map to the same number, so a file code of 12 becomes model value 12.
        // From 45 upward the model orders the formats differently, so each case states its result
        // explicitly instead of the input being passed through.
        int nf = 0;

        switch (numFmt) {
        // The case labels are byte constants, which Java widens to int as constant expressions, so
        // they compare directly with the int argument.
        case NFCREF_DECIMAL:
            nf = 0;
            break;
        case NFCREF_UPPER_ROMAN:
            nf = 1;
            break;
        case NFCREF_LOWER_ROMAN:
            nf = 2;
            break;
        case NFCREF_UPPER_LETTER:
            nf = 3;
            break;
        case NFCREF_LOWER_LETTER:
            nf = 4;
            break;
        case NFCREF_ORDINAL:
            nf = 5;
            break;
        case NFCREF_CARDINAL_TEXT:
            nf = 6;
            break;
        case NFCREF_ORDINAL_TEXT:
            nf = 7;
            break;
        case NFCREF_HEX:
            nf = 8;
            break;
        case NFCREF_CHICAGO:
            nf = 9;
            break;
        case NFCREF_IDEOGRAPH_DIGITAL:
            nf = 10;
            break;
        case NFCREF_JAPANESE_COUNTING:
            nf = 11;
            break;
        case NFCREF_AIUEO:
            nf = 12;
            break;
        case NFCREF_IROHA:
            nf = 13;
            break;
        case NFCREF_DECIMAL_FULL_WIDTH:
            nf = 14;
            break;
        case NFCREF_DECIMAL_HALF_WIDTH:
            nf = 15;
            break;
        case NFCREF_JAPANESE_LEGAL:
            nf = 16;
            break;
        case NFCREF_JAPANESE_DIGITAL_TEN_THOUSAND:
            nf = 17;
            break;
        case NFCREF_DECIMAL_ENCLOSED_CIRCLE:
            nf = 18;
            break;
        case NFCREF_DECIMAL_FULL_WIDTH2:
            nf = 19;
            break;
        case NFCREF_AIUEO_FULL_WIDTH:
            nf = 20;
            break;
        case NFCREF_IROHA_FULL_WIDTH:
            nf = 21;
            break;
        case NFCREF_DECIMAL_ZERO:
            nf = 22;
            break;
        case NFCREF_BULLET:
            nf = 23;
            break;
        case NFCREF_GANADA:
            nf = 24;
            break;
        case NFCREF_CHOSUNG:
            nf = 25;
            break;
        case NFCREF_DECIMAL_ENCLOSED_FULLSTOP:
            nf = 26;
            break;
        case NFCREF_DECIMAL_ENCLOSED_PAREN:
            nf = 27;
            break;
        case NFCREF_DECIMAL_ENCLOSED_CIRCLE_CHINESE:
            nf = 28;
            break;
        case NFCREF_IDEOGRAPH_ENCLOSED_CIRCLE:
            nf = 29;
            break;
        case NFCREF_IDEOGRAPH_TRADITIONAL:
            nf = 30;
            break;
        case NFCREF_IDEOGRAPH_ZODIAC:
            nf = 31;
            break;
        case NFCREF_IDEOGRAPH_ZODIAC_TRADITIONAL:
            nf = 32;
            break;
        case NFCREF_TAIWANESE_COUNTING:
            nf = 33;
            break; //대만
        case NFCREF_IDEOGRAPH_LEGAL_TRADITIONAL:
            nf = 34;
            break; // 대만
        case NFCREF_TAIWANESE_COUNTING_THOUSAND:
            nf = 35;
            break; // 대만
        case NFCREF_TAIWANESE_DIGITAL:
            nf = 36;
            break; // 대만
        case NFCREF_CHINESE_COUNTING:
            nf = 37;
            break;
        case NFCREF_CHINESE_LEGAL_SIMPLIFIED:
            nf = 38;
            break;
        case NFCREF_CHINESE_COUNTING_THOUSAND:
            nf = 39;
            break; // 중국(천)
        case NFCREF_CHINESE_NOT_IMPL:
            nf = 40;
            break; //중국(증자갑골문자)
        case NFCREF_KOREAN_DIGITAL:
            nf = 41;
            break;
        case NFCREF_KOREAN_COUNTING:
            nf = 42;
            break;
        case NFCREF_KOREAN_LEGAL:
            nf = 43;
            break;
        case NFCREF_KOREAN_DIGITAL2:
            nf = 44;
            break;
        // The remapped range starts here: Vietnamese 45 becomes 56, Russian lower and upper 46 and
        // 47 become 58 and 59, none 48 becomes 60 and number-in-dash 49 becomes 57.
        case NFCREF_VIETNAMESE_COUNTING:
            nf = 56;
            break;
        case NFCREF_RUSSIAN_LOWER:
            nf = 58;
            break;
        case NFCREF_RUSSIAN_UPPER:
            nf = 59;
            break;
        case NFCREF_NONE:
            nf = 60;
            break;
        case NFCREF_NUMBER_IN_DASH:
            nf = 57;
            break;
        // Hebrew and Arabic codes interleave in the model: 50 becomes 45, 52 becomes 46, 51
        // becomes 47 and 53 becomes 48.
        case NFCREF_HEBREW_1:
            nf = 45;
            break;
        case NFCREF_HEBREW_2:
            nf = 47;
            break;
        case NFCREF_ARABIC_ALPHA:
            nf = 46;
            break;
        case NFCREF_ARABIC_ABJAD:
            nf = 48;
            break;
        // The Hindi and Thai codes 54 to 60 each shift down by five, e.g. Hindi vowels 54 becomes
        // 49 and Thai counting 60 becomes 55.
        case NFCREF_HINDI_VOWELS:
            nf = 49;
            break;
        case NFCREF_HINDI_CONSONANTS:
            nf = 50;
            break;
        case NFCREF_HINDI_NUMBERS:
            nf = 51;
            break;
        case NFCREF_HINDI_COUNTING:
            nf = 52;
            break;
        case NFCREF_THAI_LETTERS:
            nf = 53;
            break;
        case NFCREF_THAI_NUMBERS:
            nf = 54;
            break;
        case NFCREF_THAI_COUNTING:
            nf = 55;
            break;
        default:
            // Any code outside 0 to 60, a negative one included, asserts in debug builds and then
            // becomes 60, the same model value produced for NFCREF_NONE, so the caller always
            // receives a value in the model's range.
            if (JDebug.DEBUG)
                JDebug.ASSERT(false, "Invalid Value: " + numFmt, true);
            nf = 60;
            break;
        }
        return nf;
    }

    /**
     * Get pos.
     */
    protected int get_pos(int pos) {
        // Reorders the placement codes: section end 0 becomes 2, page bottom 1 becomes 0, beneath
        // text 2 becomes 1, and document end 3 stays 3.
        int npos = 0;
        switch (pos) {
        case PC_SECT_END:
            npos = 2;
            break;
        case PC_PAGE_BOTTOM:
            npos = 0;
            break;
        case PC_BENEATH_TEXT:
            npos = 1;
            break;
        case PC_DOC_END:
            npos = 3;
            break;
        default:
            // An unknown placement code raises no assertion and returns the initial 0, the same
            // result as page bottom, so a bad input cannot be told apart from a valid one by the
            // caller.
            break;
        }
        return npos;
    }

    protected int get_numRestart(int restart) {
        // The three restart codes map to themselves. Any other value asserts in debug builds and
        // returns 0, the same as continuous numbering.
        int restartType = 0;

        switch (restart) {
        case RNC_CONTINUOUS:
            restartType = 0;
            break;
        case RNC_EACH_SECT:
            restartType = 1;
            break;
        case RNC_EACH_PAGE:
            restartType = 2;
            break;
        default:
            if (JDebug.DEBUG)
                JDebug.ASSERT(false, "Invalid Value: " + restart, true);
            break;
        }

        return restartType;

    }

    // 첨자들이 놓혀지는 위치를 나타낸다.
    public static final byte PC_SECT_END = 0;
    /**
     * Placement codes as stored in the file and passed to get_pos; the values it returns follow a
     * different order.
     */
    public static final byte PC_PAGE_BOTTOM = 1;
    public static final byte PC_BENEATH_TEXT = 2;
    public static final byte PC_DOC_END = 3;

    /**
     * Restart codes as stored in the file and passed to get_numRestart; they coincide with the
     * values it returns.
     */
    public static final int RNC_CONTINUOUS = 0;
    public static final int RNC_EACH_SECT = 1;
    public static final int RNC_EACH_PAGE = 2;
}
