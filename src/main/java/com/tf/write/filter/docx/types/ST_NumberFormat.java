/*
 * Maps the numbering-format keywords of a list level or page-number format to integer codes of the
 * model. A keyword from the XML becomes a constant through constant(), and that constant's
 * toWriteValue() gives the code to store, so a value flows from keyword to constant to int. The
 * sixty-one constants carry the codes 0 to 60 with no gaps or repeats, each one hard-coded in its
 * own method. There is no shared state and no call order to keep.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The number formats, in the order of INumberFormatValue.FMT_VALUES of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_NumberFormat {

    /**
     * Code 0 begins the run. For every constant here the code equals its ordinal(), but nothing
     * relies on that: each method returns a literal, so moving a constant would not change its
     * code.
     */
    decimal {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    /**
     * Roman numerals in capitals take code 1, and lowerRoman below is the same format in small
     * letters at code 2.
     */
    upperRoman {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    lowerRoman {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    /**
     * Letter numbering uses code 3 for capitals and code 4 for small letters, in the same
     * upper-then-lower order as the Roman pair above.
     */
    upperLetter {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    lowerLetter {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    /**
     * The constants ordinal, cardinalText and ordinalText take codes 5, 6 and 7 in that order. A
     * keyword is matched to its constant by name, not by position.
     */
    ordinal {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    },

    cardinalText {
        @Override
        public final int toWriteValue() {
            return 6;
        }
    },

    ordinalText {
        @Override
        public final int toWriteValue() {
            return 7;
        }
    },

    /**
     * Code 8. The keyword hex names a number format; it does not describe how this value is
     * parsed.
     */
    hex {
        @Override
        public final int toWriteValue() {
            return 8;
        }
    },

    chicago {
        @Override
        public final int toWriteValue() {
            return 9;
        }
    },

    ideographDigital {
        @Override
        public final int toWriteValue() {
            return 10;
        }
    },

    japaneseCounting {
        @Override
        public final int toWriteValue() {
            return 11;
        }
    },

    aiueo {
        @Override
        public final int toWriteValue() {
            return 12;
        }
    },

    iroha {
        @Override
        public final int toWriteValue() {
            return 13;
        }
    },

    decimalFullWidth {
        @Override
        public final int toWriteValue() {
            return 14;
        }
    },

    decimalHalfWidth {
        @Override
        public final int toWriteValue() {
            return 15;
        }
    },

    japaneseLegal {
        @Override
        public final int toWriteValue() {
            return 16;
        }
    },

    japaneseDigitalTenThousand {
        @Override
        public final int toWriteValue() {
            return 17;
        }
    },

    decimalEnclosedCircle {
        @Override
        public final int toWriteValue() {
            return 18;
        }
    },

    /**
     * This is a separate keyword from decimalFullWidth above and has its own code, 19, rather than
     * sharing 14, so the two stay distinct in the model.
     */
    decimalFullWidth2 {
        @Override
        public final int toWriteValue() {
            return 19;
        }
    },

    aiueoFullWidth {
        @Override
        public final int toWriteValue() {
            return 20;
        }
    },

    irohaFullWidth {
        @Override
        public final int toWriteValue() {
            return 21;
        }
    },

    /**
     * The constant decimalZero takes code 22 and bullet takes code 23. The bullet keyword sits
     * among the numbering formats and is stored as an ordinary code like the rest.
     */
    decimalZero {
        @Override
        public final int toWriteValue() {
            return 22;
        }
    },

    bullet {
        @Override
        public final int toWriteValue() {
            return 23;
        }
    },

    /**
     * The constants ganada and chosung take codes 24 and 25, just before the three enclosed
     * decimal kinds at 26 to 28.
     */
    ganada {
        @Override
        public final int toWriteValue() {
            return 24;
        }
    },

    chosung {
        @Override
        public final int toWriteValue() {
            return 25;
        }
    },

    decimalEnclosedFullstop {
        @Override
        public final int toWriteValue() {
            return 26;
        }
    },

    decimalEnclosedParen {
        @Override
        public final int toWriteValue() {
            return 27;
        }
    },

    decimalEnclosedCircleChinese {
        @Override
        public final int toWriteValue() {
            return 28;
        }
    },

    ideographEnclosedCircle {
        @Override
        public final int toWriteValue() {
            return 29;
        }
    },

    ideographTraditional {
        @Override
        public final int toWriteValue() {
            return 30;
        }
    },

    ideographZodiac {
        @Override
        public final int toWriteValue() {
            return 31;
        }
    },

    ideographZodiacTraditional {
        @Override
        public final int toWriteValue() {
            return 32;
        }
    },

    taiwaneseCounting {
        @Override
        public final int toWriteValue() {
            return 33;
        }
    },

    ideographLegalTraditional {
        @Override
        public final int toWriteValue() {
            return 34;
        }
    },

    taiwaneseCountingThousand {
        @Override
        public final int toWriteValue() {
            return 35;
        }
    },

    taiwaneseDigital {
        @Override
        public final int toWriteValue() {
            return 36;
        }
    },

    chineseCounting {
        @Override
        public final int toWriteValue() {
            return 37;
        }
    },

    chineseLegalSimplified {
        @Override
        public final int toWriteValue() {
            return 38;
        }
    },

    chineseCountingThousand {
        @Override
        public final int toWriteValue() {
            return 39;
        }
    },

    /**
     * Code 40 keeps the run unbroken between chineseCountingThousand at 39 and koreanDigital at
     * 41.
     */
    chineseNotImpl {
        @Override
        public final int toWriteValue() {
            return 40;
        }
    },

    koreanDigital {
        @Override
        public final int toWriteValue() {
            return 41;
        }
    },

    koreanCounting {
        @Override
        public final int toWriteValue() {
            return 42;
        }
    },

    koreanLegal {
        @Override
        public final int toWriteValue() {
            return 43;
        }
    },

    /**
     * Like decimalFullWidth2, this is a second keyword beside koreanDigital and has its own code,
     * 44 against 41.
     */
    koreanDigital2 {
        @Override
        public final int toWriteValue() {
            return 44;
        }
    },

    hebrew1 {
        @Override
        public final int toWriteValue() {
            return 45;
        }
    },

    arabicAlpha {
        @Override
        public final int toWriteValue() {
            return 46;
        }
    },

    hebrew2 {
        @Override
        public final int toWriteValue() {
            return 47;
        }
    },

    arabicAbjad {
        @Override
        public final int toWriteValue() {
            return 48;
        }
    },

    hindiVowels {
        @Override
        public final int toWriteValue() {
            return 49;
        }
    },

    hindiConsonants {
        @Override
        public final int toWriteValue() {
            return 50;
        }
    },

    hindiNumbers {
        @Override
        public final int toWriteValue() {
            return 51;
        }
    },

    hindiCounting {
        @Override
        public final int toWriteValue() {
            return 52;
        }
    },

    thaiLetters {
        @Override
        public final int toWriteValue() {
            return 53;
        }
    },

    thaiNumbers {
        @Override
        public final int toWriteValue() {
            return 54;
        }
    },

    thaiCounting {
        @Override
        public final int toWriteValue() {
            return 55;
        }
    },

    vietnameseCounting {
        @Override
        public final int toWriteValue() {
            return 56;
        }
    },

    numberInDash {
        @Override
        public final int toWriteValue() {
            return 57;
        }
    },

    russianLower {
        @Override
        public final int toWriteValue() {
            return 58;
        }
    },

    russianUpper {
        @Override
        public final int toWriteValue() {
            return 59;
        }
    },

    /**
     * This is the last constant and holds the highest code, 60. Any new constant has to return a
     * code outside 0 to 60 to keep the mapping one to one.
     */
    none {
        @Override
        public final int toWriteValue() {
            return 60;
        }
    };

    /**
     * Each constant overrides this with a final method that returns a literal, so the code belongs
     * to the constant itself.
     */
    public abstract int toWriteValue();

    /**
     * Turns an attribute keyword into a constant by passing this enum's class to
     * SimpleType.valueOf with null as the third argument, and may throw SAXException as declared.
     * Callers then read toWriteValue() of the result: for example, "upperRoman" gives upperRoman
     * and then 1.
     */
    public static ST_NumberFormat constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_NumberFormat.class, s, null);
    }
}
