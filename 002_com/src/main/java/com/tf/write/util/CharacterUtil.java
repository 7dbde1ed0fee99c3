/*
 * Classifies single characters: isSpaceChar tests Java whitespace, space characters and U+3000,
 * and isWordSeparator tests the character's Unicode category.
 */
package com.tf.write.util;

public final class CharacterUtil {
    public static boolean isSpaceChar(char c) {
        if (Character.isWhitespace(c) || Character.isSpaceChar(c) || (c == '\u3000')) {
            return true;
        }
        return false;
    }

    /**
     * Separator (12–14), punctuation (20–24, 29, 30) and symbol (25–28) categories each set true
     * in their own switch; letters and digits fall through to false.
     */
    public static boolean isWordSeparator(char c) {
        boolean result = false;
        switch (Character.getType(c)) {
        case 12:
        case 13:
        case 14:
            result = true;
        }

        switch (Character.getType(c)) {
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 29:
        case 30:
            result = true;
        }

        switch (Character.getType(c)) {
        case 25:
        case 26:
        case 27:
        case 28:
            result = true;
        }

        return result;
    }
}
