package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Conversions between decimal numbers and binary, octal and hexadecimal texts of at most ten
 * digits, negative numbers written in ten-digit two's complement (10, 30 and 40 bits). A number or
 * text out of range, a bad digit, or a places count that is too small or not in 1..10 gives #NUM!
 * (error 5).
 */
public final class RadixConverter {

    private static final int MAX_DIGITS = 10;

    private RadixConverter() {
    }

    public static long bin2dec(String text) throws FunctionException {
        // The bit width is ten digits of the radix: 10 for binary, 30 (3 x 10) for octal and 40 (4
        // x 10) for hexadecimal.
        return toDecimal(text, 2, 10);
    }

    public static long oct2dec(String text) throws FunctionException {
        return toDecimal(text, 8, 30);
    }

    public static long hex2dec(String text) throws FunctionException {
        return toDecimal(text, 16, 40);
    }

    public static String dec2bin(long value) throws FunctionException {
        return toRadix(value, 2, 10, 0);
    }

    public static String dec2bin(long value, int places) throws FunctionException {
        return toRadix(value, 2, 10, checkPlaces(places));
    }

    public static String dec2bin(int value) throws FunctionException {
        return dec2bin((long) value);
    }

    public static String dec2bin(int value, int places) throws FunctionException {
        return dec2bin((long) value, places);
    }

    public static String dec2oct(long value) throws FunctionException {
        return toRadix(value, 8, 30, 0);
    }

    public static String dec2oct(long value, int places) throws FunctionException {
        return toRadix(value, 8, 30, checkPlaces(places));
    }

    public static String dec2hex(long value) throws FunctionException {
        return toRadix(value, 16, 40, 0);
    }

    public static String dec2hex(long value, int places) throws FunctionException {
        return toRadix(value, 16, 40, checkPlaces(places));
    }

    public static String dec2hex(double value) throws FunctionException {
        // The cast drops the fraction toward zero: 2.9 gives 2 and -2.9 gives -2.
        return dec2hex((long) value);
    }

    public static String dec2hex(double value, int places) throws FunctionException {
        return dec2hex((long) value, places);
    }

    private static int checkPlaces(int places) throws FunctionException {
        // A places count of 0 is rejected here, although toRadix takes 0 as "no padding". The
        // overloads without places pass 0 directly.
        if (places < 1 || places > MAX_DIGITS) {
            throw new FunctionException((byte) 5);
        }
        return places;
    }

    /**
     * @param bits the width of the two's complement (10 digits of the radix)
     */
    private static long toDecimal(String text, int radix, int bits) throws FunctionException {
        if (text == null) {
            throw new FunctionException((byte) 5);
        }
        String s = text.trim();
        if (s.length() == 0) {
            // Blank text gives 0, not an error.
            return 0;
        }
        // The length is checked before parsing, so at most ten digits reach parseLong and the
        // value fits in a long.
        if (s.length() > MAX_DIGITS) {
            throw new FunctionException((byte) 5);
        }
        long value;
        try {
            value = Long.parseLong(s, radix);
        } catch (NumberFormatException e) {
            throw new FunctionException((byte) 5);
        }
        // parseLong accepts a leading '-', so a signed text such as "-1" is rejected here.
        if (value < 0) {
            throw new FunctionException((byte) 5);
        }
        // The highest of the bits is the sign bit.
        if (value >= (1L << (bits - 1))) {
            // For example, binary "1111111111" is 1023, which is at least 512, so it becomes 1023
            // - 1024 = -1. Hex "FFFFFFFFFF" is also -1.
            value -= (1L << bits);
        }
        return value;
    }

    /**
     * @param places the digit count to pad to, 0 for none; a negative number always gives ten
     *            digits
     */
    private static String toRadix(long value, int radix, int bits, int places) throws FunctionException {
        long limit = 1L << (bits - 1);
        // The range is -limit to limit - 1, for example -512..511 for binary.
        if (value < -limit || value >= limit) {
            throw new FunctionException((byte) 5);
        }
        if (value < 0) {
            // A negative value plus 2^bits is at least 2^(bits-1), which always takes exactly ten
            // digits. Binary -1 gives 1023, written "1111111111". Places is ignored.
            return Long.toString(value + (1L << bits), radix).toUpperCase();
        }
        String s = Long.toString(value, radix).toUpperCase();
        if (places > 0) {
            // Too few places gives #NUM!; for example, dec2bin(8, 3) would need "1000".
            if (s.length() > places) {
                throw new FunctionException((byte) 5);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = s.length(); i < places; i++) {
                sb.append('0');
            }
            s = sb.append(s).toString();
        }
        return s;
    }
}
