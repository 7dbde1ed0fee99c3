package com.tf.write.util;

import com.tf.base.TFLog;

import java.io.UnsupportedEncodingException;

/**
 * LittleEndian byte handling class
 */
public final class LittleEndianUtil {

    /**
     * Encodes the specified {@code String} into a UTF-16 little endian
     * byte sequence.
     *
     * @param str {@code String} to be translated to bytes.
     * @return little endian byte array.
     */
    public static byte[] toLittleEndian(String str) {
        // A null string is rejected at once, not passed on to getBytes.
        if (str == null) {
            throw new NullPointerException();
        }

        byte[] result = null;

        try {
            // Two bytes per UTF-16 unit, low byte first, with no byte-order mark; null is returned
            // only if the encoding throws.
            result = str.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return result;
    }

    /**
     * Decodes the specified UTF-16 little endian {@code bytes} into a String.
     *
     * @param bytes to be decoded. this should be not null.
     * @return the decoded {@code String}.
     */
    public static String toStringLittleEndianBytes(byte[] bytes) {
        // Null input throws IllegalArgumentException, while toLittleEndian throws
        // NullPointerException for null.
        if (bytes == null) {
            throw new IllegalArgumentException("bytes must be not null.");
        }

        String result = null;

        try {
            // Each byte pair is read low byte first; an odd last byte is not part of a full pair.
            result = new String(bytes, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return result;
    }
}
