package com.tf.common.util.algo;

/**
 * Base64 (RFC 2045 alphabet) conversion of binary field and image data.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * @return the data in base64, on one line
     */
    public static String byteArrayToBase64(byte[] data) {
        // Output has no line breaks and keeps '=' padding.
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Decodes base64 text; line breaks and other characters outside the alphabet are
     * skipped.
     */
    public static byte[] base64ToByteArray(String text) {
        // The MIME decoder skips characters outside the alphabet; bad padding still throws
        // IllegalArgumentException.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
