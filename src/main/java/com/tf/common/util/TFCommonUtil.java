package com.tf.common.util;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Small helpers shared by the filters: text encoding sniffing, number parsing, roman
 * numerals and inflating zlib-compressed binaries.
 */
public final class TFCommonUtil {

    private TFCommonUtil() {
    }

    /**
     * Finds the encoding of an XML stream from its byte order mark or, failing that,
     * from the encoding of its XML declaration. The stream is read (not reset).
     *
     * @return "UTF-8", "UTF-16BE", "UTF-16LE" or the declared encoding; "UTF-8" if none
     */
    public static String getUTFEncoding(InputStream is) throws IOException {
        if (is == null) {
            return "UTF-8";
        }
        // Only the first 256 bytes are examined, so a declaration reaching past them is not
        // recognised. The loop is needed because read may return fewer bytes than asked.
        byte[] head = new byte[256];
        int n = 0;
        while (n < head.length) {
            int r = is.read(head, n, head.length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        if (n >= 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB && (head[2] & 0xFF) == 0xBF) {
            return "UTF-8";
        }
        if (n >= 2) {
            int b0 = head[0] & 0xFF;
            int b1 = head[1] & 0xFF;
            if (b0 == 0xFE && b1 == 0xFF) {
                return "UTF-16BE";
            }
            if (b0 == 0xFF && b1 == 0xFE) {
                return "UTF-16LE";
            }
            // "<?" without a byte order mark
            if (b0 == 0x00 && b1 == 0x3C) {
                return "UTF-16BE";
            }
            if (b0 == 0x3C && b1 == 0x00) {
                return "UTF-16LE";
            }
        }
        // ISO-8859-1 maps each byte to one char, so any bytes decode and the ASCII declaration
        // stays readable.
        String decl = new String(head, 0, n, "ISO-8859-1");
        if (decl.startsWith("<?xml")) {
            int end = decl.indexOf("?>");
            // The search is cut at "?>" so that an "encoding" word in the content after the
            // declaration is not taken.
            if (end > 0) {
                decl = decl.substring(0, end);
            }
            int i = decl.indexOf("encoding");
            if (i > 0) {
                int q = i + "encoding".length();
                // Spaces and '=' are skipped in any order and number; tabs or line breaks before
                // '=' stop the match.
                while (q < decl.length() && (decl.charAt(q) == ' ' || decl.charAt(q) == '=')) {
                    q++;
                }
                if (q < decl.length()) {
                    char quote = decl.charAt(q);
                    if (quote == '"' || quote == '\'') {
                        int qe = decl.indexOf(quote, q + 1);
                        // An empty value ("") falls through to the UTF-8 default.
                        if (qe > q + 1) {
                            return decl.substring(q + 1, qe);
                        }
                    }
                }
            }
        }
        return "UTF-8";
    }

    /**
     * Parses a number written in the file formats' invariant form ("1.5", "1E-3").
     *
     * @throws NumberFormatException if the text is not a number
     */
    public static double parseDouble(String s) {
        // Double.parseDouble ignores the default locale, so a comma decimal separator throws. A
        // null argument throws NullPointerException.
        return Double.parseDouble(s.trim());
    }

    /**
     * Descending and paired with ROMAN_VALUES. Even indexes are powers of ten (M, C, X, I); odd
     * indexes are the fives between them.
     */
    private static final char[] ROMAN_CHARS = { 'M', 'D', 'C', 'L', 'X', 'V', 'I' };

    private static final int[] ROMAN_VALUES = { 1000, 500, 100, 50, 10, 5, 1 };

    /**
     * Writes a number from 0 to 3999 as a roman numeral, in the spreadsheet ROMAN forms:
     * 0 is classic (499 = CDXCIX), each higher form up to 4 allows wider subtractions
     * and so shorter numerals (499 = ID in form 4); -1 is taken as form 0. 0 gives "".
     *
     * @throws IllegalArgumentException if the number or the form is out of range
     */
    public static String roman(int value, int form) {
        if (value < 0 || value > 3999) {
            throw new IllegalArgumentException("value out of range : " + value);
        }
        if (form < -1 || form > 4) {
            throw new IllegalArgumentException("form out of range : " + form);
        }
        if (form < 0) {
            form = 0;
        }
        StringBuilder sb = new StringBuilder();
        int val = value;
        int maxIndex = ROMAN_VALUES.length - 1;
        // Visits indexes 0, 2, 4, 6: thousands, hundreds, tens, units.
        for (int i = 0; i <= maxIndex / 2; i++) {
            int index = 2 * i;
            int digit = val / ROMAN_VALUES[index];
            // A digit of 4 or 9 is written by subtraction; at the thousands digit is at most 3.
            if ((digit % 5) == 4) {
                // a subtraction: find the smallest symbol that may stand before the larger one
                int index2 = (digit == 4) ? index - 1 : index - 2;
                int steps = 0;
                // Each step of the form tries the next smaller symbol before index2, while index2
                // minus it still fits in val. With 499 and form 4, C moves through L, X, V to I,
                // giving "ID"; form 0 gives "CD" and goes on with 99.
                while (steps < form && index < maxIndex) {
                    steps++;
                    if (ROMAN_VALUES[index2] - ROMAN_VALUES[index + 1] <= val) {
                        index++;
                    } else {
                        // The first symbol that does not fit ends the search.
                        steps = form;
                    }
                }
                sb.append(ROMAN_CHARS[index]).append(ROMAN_CHARS[index2]);
                // This equals val - (index2 - index), the rest still to write.
                val = val + ROMAN_VALUES[index] - ROMAN_VALUES[index2];
            } else {
                // A digit from 5 to 8 is the five symbol followed by digit % 5 of the power.
                if (digit > 4) {
                    sb.append(ROMAN_CHARS[index - 1]);
                }
                for (int k = digit % 5; k > 0; k--) {
                    sb.append(ROMAN_CHARS[index]);
                }
                val %= ROMAN_VALUES[index];
            }
        }
        return sb.toString();
    }

    /**
     * @return true if the binary starts with the gzip magic number
     */
    public static boolean isGZIP(RoBinary binary) {
        if (binary == null || binary.getSize() < 2) {
            return false;
        }
        // These are the two gzip magic bytes; a shorter or null binary is not gzip.
        return (binary.get(0) & 0xFF) == 0x1F && (binary.get(1) & 0xFF) == 0x8B;
    }

    /**
     * Inflates zlib-compressed data in memory.
     */
    public static RoBinary extractToZip(RoBinary binary) throws IOException {
        InputStream is = null;
        try {
            is = new InflaterInputStream(binary.createInputStream());
            // This is only an initial capacity guess; the buffer grows as needed.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(binary.getSize() * 2);
            IoUtil.copy(is, bos);
            return RoBinary.createByteArrayBinary(bos.toByteArray());
        } finally {
            // Closing the inflater also closes the binary's stream.
            IoUtil.close(is);
        }
    }

    /**
     * Inflates zlib-compressed data into a temporary binary of the session.
     */
    public static RoBinary getInflatedBinary(RoBinary binary, DocumentSession session) throws IOException {
        InputStream is = null;
        try {
            is = new InflaterInputStream(binary.createInputStream());
            // The stream is closed when this returns, so the binary has to be filled within the
            // call.
            return RoBinary.createRoBinary(session, is);
        } finally {
            IoUtil.close(is);
        }
    }

    /**
     * Inflates zlib-compressed data into the session cache under the given id; a
     * complete cache entry of that id is reused.
     */
    public static RoBinary getInflatedBinary(RoBinary binary, String cacheId, DocumentSession session)
            throws IOException {
        InputStream is = null;
        try {
            is = new InflaterInputStream(binary.createInputStream());
            // The stream is closed when this returns, so the copy has to finish within the call.
            return RoBinary.copyFrom(is, cacheId, session);
        } finally {
            IoUtil.close(is);
        }
    }
}
