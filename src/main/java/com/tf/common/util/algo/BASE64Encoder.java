package com.tf.common.util.algo;

/**
 * Encodes binary data in base64 as mail bodies carry it: lines of at most 76
 * characters.
 */
public class BASE64Encoder {

    public BASE64Encoder() {
    }

    public String encode(byte[] data) {
        // Lines are separated by CRLF, with none after the last.
        return java.util.Base64.getMimeEncoder().encodeToString(data);
    }
}
