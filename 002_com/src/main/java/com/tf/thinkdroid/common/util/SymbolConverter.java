package com.tf.thinkdroid.common.util;

/**
 * Utilities for the symbol fonts.
 */
public final class SymbolConverter {
    /**
     * Check the typeface whether a symbol font or not.
     * 
     * @param typeface the name of typeface.
     * @return {@code true} if the specified font is Symbol, Webdings, or Wingdings.
     */
    public static boolean isSymbolFont(String typeface) {
        if (typeface != null) {
            return typeface.equals("Symbol") || typeface.equals("Webdings") || typeface.equals("Wingdings") || typeface.equals("Wingdings 2")
                    || typeface.equals("Wingdings 3");
        }
        return false;
    }

    /**
     * Convert the input text to the symbol character.
     * 
     * @param text the input text
     * @param offset the offset of string
     * @param count the number of characters.
     * @return copied character array.
     */
    public static char[] convertSymbol(char[] text, int offset, int count) {
        // Works on a copy, so the caller's array is unchanged. Characters outside
        // offset..offset+count are copied as they are.
        char[] ret = text.clone();
        for (int i = offset; i < offset + count; i++) {
            // ORing with 0xf000 moves the character into the U+F000 private-use range, e.g. 'A'
            // (0x41) becomes 0xF041.
            ret[i] = (char)(text[i] | 0xf000);
        }
        return ret;
    }
}
