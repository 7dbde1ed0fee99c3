package com.tf.thinkdroid.pdf.app;

/**
 * Base64 encoding and decoding of the saved search history. Option 16 (URL_SAFE) uses the
 * URL and file name safe alphabet ('-' and '_' for '+' and '/').
 */
final class Base64 {

    /** the URL and file name safe alphabet */
    static final int URL_SAFE = 16;

    private static final char[] STANDARD =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final char[] URL =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

    private Base64() {
    }

    static String encodeBytes(byte[] source, int options) throws java.io.IOException {
        char[] alphabet = (options & URL_SAFE) != 0 ? URL : STANDARD;
        StringBuffer sb = new StringBuffer((source.length + 2) / 3 * 4);
        for (int i = 0; i < source.length; i += 3) {
            int b0 = source[i] & 0xff;
            int b1 = i + 1 < source.length ? source[i + 1] & 0xff : 0;
            int b2 = i + 2 < source.length ? source[i + 2] & 0xff : 0;
            int v = (b0 << 16) | (b1 << 8) | b2;
            sb.append(alphabet[(v >> 18) & 63]);
            sb.append(alphabet[(v >> 12) & 63]);
            sb.append(i + 1 < source.length ? alphabet[(v >> 6) & 63] : '=');
            sb.append(i + 2 < source.length ? alphabet[v & 63] : '=');
        }
        return sb.toString();
    }

    /**
     * @return the decoded bytes; white space is skipped
     * @throws java.io.IOException for a character outside the alphabet
     */
    static byte[] decode(String s, int options) throws java.io.IOException {
        char[] alphabet = (options & URL_SAFE) != 0 ? URL : STANDARD;
        int[] values = new int[128];
        java.util.Arrays.fill(values, -1);
        for (int i = 0; i < 64; ++i) {
            values[alphabet[i]] = i;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(s.length() * 3 / 4);
        int acc = 0;
        int bits = 0;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            int v = c < 128 ? values[c] : -1;
            if (v < 0) {
                throw new java.io.IOException("Bad Base64 character " + c);
            }
            acc = (acc << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((acc >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
