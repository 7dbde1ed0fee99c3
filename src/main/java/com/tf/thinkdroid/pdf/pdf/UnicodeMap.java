package com.tf.thinkdroid.pdf.pdf;

/**
 * Maps Unicode to the bytes of an output encoding (text extraction).
 */
abstract class UnicodeMap {

    /**
     * The name of the output encoding this map produces bytes for.
     */
    private final String encodingName;

    UnicodeMap(String encodingName) {
        this.encodingName = encodingName;
    }

    final String getEncodingName() {
        return encodingName;
    }
}
