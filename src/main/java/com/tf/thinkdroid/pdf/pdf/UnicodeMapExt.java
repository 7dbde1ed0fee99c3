package com.tf.thinkdroid.pdf.pdf;

/**
 * One Unicode value whose output code takes more bytes than a range entry holds.
 */
final class UnicodeMapExt {

    int u;
    byte[] code;
    /**
     * How many bytes of code make up the output for u.
     */
    int nBytes;

    UnicodeMapExt(int u, byte[] code, int nBytes) {
        this.u = u;
        this.code = code;
        this.nBytes = nBytes;
    }
}
