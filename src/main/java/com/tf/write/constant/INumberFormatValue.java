/*
 * Keeps one constant table, so that turning a numeric format code into its written name is a plain
 * array lookup with no search or mapping step.
 */
package com.tf.write.constant;

/**
 * The number formats of WordprocessingML (2003 XML), indexed by the number format code of the model.
 */
public interface INumberFormatValue
{
    /**
     * The position of each name is its code: code 0 gives "decimal", 3 gives "upper-letter", 23
     * gives "bullet", and 60, the last of the 61 entries, gives "none". A code outside 0 to 60 has
     * no entry, and indexing with it throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] FMT_VALUES =
    {
        "decimal", "upper-roman", "lower-roman", "upper-letter", "lower-letter", "ordinal",
        "cardinal-text", "ordinal-text", "hex", "chicago", "ideograph-digital", "japanese-counting",
        "aiueo", "iroha", "decimal-full-width", "decimal-half-width", "japanese-legal",
        "japanese-digital-ten-thousand", "decimal-enclosed-circle", "decimal-full-width2",
        "aiueo-full-width", "iroha-full-width", "decimal-zero", "bullet", "ganada", "chosung",
        "decimal-enclosed-fullstop", "decimal-enclosed-paren", "decimal-enclosed-circle-chinese",
        "ideograph-enclosed-circle", "ideograph-traditional", "ideograph-zodiac",
        "ideograph-zodiac-traditional", "taiwanese-counting", "ideograph-legal-traditional",
        "taiwanese-counting-thousand", "taiwanese-digital", "chinese-counting",
        "chinese-legal-simplified", "chinese-counting-thousand", "chinese-not-impl", "korean-digital",
        "korean-counting", "korean-legal", "korean-digital2", "hebrew-1", "arabic-alpha", "hebrew-2",
        "arabic-abjad", "hindi-vowels", "hindi-consonants", "hindi-numbers", "hindi-counting",
        "thai-letters", "thai-numbers", "thai-counting", "vietnamese-counting", "number-in-dash",
        "russian-lower", "russian-upper", "none",
    };
}
