package com.tf.spreadsheet.doc.format;

/**
 * Character helpers of the text parsers.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    /** @return the index of the first character at or after from that is not a space, or -1 */
    public static int findNotSpaceCharIndex(char[] chars, int from) {
        // Only the plain space is skipped; tabs and other white space count as non-space. A start
        // at or past the end gives -1.
        for (int i = from; i < chars.length; i++) {
            if (chars[i] != ' ') {
                return i;
            }
        }
        return -1;
    }

    /** @return true for the digits 0 to 9 */
    public static boolean isNumberChar(char c) {
        return c >= '0' && c <= '9';
    }
}
