package com.tf.thinkdroid.pdf.pdf;

/**
 * A PDF string object. Each char of str holds one byte of the string (0..255), so text strings
 * still have to be decoded with PDFDocEncoding or as UTF-16BE.
 */
public final class PDFString {

    public String str;

    public PDFString(String str) {
        this.str = str;
    }

    public PDFString(StringBuffer buf) {
        this.str = buf.toString();
    }

    /**
     * @return the string decoded for display: UTF-16BE when it starts with the byte order mark
     *         FE FF, else each byte mapped through PDFDocEncoding
     */
    public final String getString() {
        int len = str.length();
        StringBuffer buf = new StringBuffer(len);
        if (len >= 2 && (str.charAt(0) & 0xff) == 0xfe && (str.charAt(1) & 0xff) == 0xff) {
            for (int i = 2; i + 1 < len; i += 2) {
                buf.append((char) (((str.charAt(i) & 0xff) << 8) | (str.charAt(i + 1) & 0xff)));
            }
        } else {
            for (int i = 0; i < len; ++i) {
                int c = PDFDocEncoding.enc[str.charAt(i) & 0xff];
                buf.append((char) (c != 0 ? c : str.charAt(i) & 0xff));
            }
        }
        return buf.toString();
    }

    public String toString() {
        return str;
    }
}
