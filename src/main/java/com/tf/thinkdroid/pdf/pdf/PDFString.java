package com.tf.thinkdroid.pdf.pdf;

/**
 * A PDF string object. Each char of str holds one byte of the string (0..255), so text strings
 * still have to be decoded with PDFDocEncoding or as UTF-16BE.
 */
public final class PDFString {

    public String str;

    /**
     * Each char is expected to be in 0..255. Decoders here keep only the low byte of each char.
     */
    public PDFString(String str) {
        this.str = str;
    }

    public PDFString(StringBuffer buf) {
        this.str = buf.toString();
    }

    /**
     * @return the bytes of the string, one char each (what fonts decode when text is shown)
     */
    public final String getString() {
        return str;
    }

    public String toString() {
        return str;
    }
}
