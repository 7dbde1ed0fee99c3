/*
 * Turns the characters of a typed fraction into a double: the sign is taken off first, then the
 * text is split at the slash and at the last space before it into whole part, numerator and
 * denominator.
 */
package com.tf.spreadsheet.doc.util;

/**
 * Reads a typed fraction: "3/4", "1 1/2", "-2 3/8".
 */
public final class FractionParser {

    public FractionParser() {
    }

    /**
     * @return the value of the fraction
     * @throws NumberFormatException when the text is not a fraction
     */
    public static double parse(char[] chars) {
        String s = new String(chars).trim();
        boolean negative = false;
        // The sign applies to the whole value, so "-2 3/8" gives -(2 + 0.375) = -2.375.
        if (s.startsWith("-")) {
            negative = true;
            s = s.substring(1).trim();
        } else if (s.startsWith("+")) {
            s = s.substring(1).trim();
        }
        int slash = s.indexOf('/');
        if (slash < 0) {
            throw new NumberFormatException(s);
        }
        long whole = 0;
        // Searching back from the slash counts only a space before it; in "1 1/2" the space at 1
        // makes the whole part 1 and the numerator "1".
        int space = s.lastIndexOf(' ', slash);
        String numerator;
        if (space >= 0) {
            whole = Long.parseLong(s.substring(0, space).trim());
            numerator = s.substring(space + 1, slash).trim();
        } else {
            numerator = s.substring(0, slash).trim();
        }
        String denominator = s.substring(slash + 1).trim();
        // An empty or signed numerator or denominator, as in "1/" or "3/-4", is rejected here.
        if (!isDigits(numerator) || !isDigits(denominator)) {
            throw new NumberFormatException(s);
        }
        long n = Long.parseLong(numerator);
        long d = Long.parseLong(denominator);
        if (d == 0) {
            throw new NumberFormatException(s);
        }
        // The cast comes before the division; long division would make 3/4 give 0.
        double value = whole + (double) n / d;
        return negative ? -value : value;
    }

    private static boolean isDigits(String s) {
        if (s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
