package com.tf.thinkdroid.pdf.pdf;

/**
 * Reads the packed bit fields of a mesh shading stream, most significant bit first.
 */
final class GfxShadingBitBuf {

    PDFStream str;
    /** bits not yet used, right aligned */
    private int bitBuf;
    private int nBits;

    GfxShadingBitBuf(PDFStream str) {
        this.str = str;
        // The stream is reset, so reading starts at the first byte of the mesh data.
        str.reset();
        bitBuf = 0;
        nBits = 0;
    }

    /**
     * Reads n bits (1..32).
     * @return the unsigned value, or null at the end of the stream
     */
    final Long getBits(int n) {
        long x;
        if (nBits >= n) {
            // Takes the top n of the buffered bits: with nBits 5, bitBuf 10110 and n 3, it returns
            // 101 and keeps 2 bits.
            x = (bitBuf >> (nBits - n)) & ((1L << n) - 1);
            nBits -= n;
        } else {
            x = 0;
            if (nBits > 0) {
                // The leftover bits come first, then whole bytes. The low 8 - n bits of a last
                // partial byte stay buffered for the next call.
                x = bitBuf & ((1 << nBits) - 1);
                n -= nBits;
                nBits = 0;
            }
            while (n > 0) {
                int c = str.getChar();
                if (c == -1) {
                    // At the end of the stream, a partly read value is dropped.
                    nBits = 0;
                    return null;
                }
                if (n >= 8) {
                    x = (x << 8) | c;
                    n -= 8;
                } else {
                    x = (x << n) | (c >> (8 - n));
                    nBits = 8 - n;
                    bitBuf = c;
                    n = 0;
                }
            }
        }
        return Long.valueOf(x);
    }

    /**
     * Drops the rest of the current byte (each vertex or patch starts on a byte boundary).
     */
    final void flushBits() {
        bitBuf = 0;
        nBits = 0;
    }
}
