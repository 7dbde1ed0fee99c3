/*
 * Decodes run-length encoded data from the wrapped stream byte by byte through getChar and
 * lookChar, expanding one run per fillBuf call into a 256-byte buffer.
 */
package com.tf.thinkdroid.pdf.pdf;

final class RunLengthStream extends FilterStream {
    private byte[] buf;
    private int bufEnd;
    private int bufPtr;
    private boolean eof;

    RunLengthStream(PDFStream str) {
        super(str);
        buf = new byte[256];
        bufEnd = bufPtr = 0;
        eof = false;
    }

    /**
     * A length byte c up to 127 copies the next c + 1 bytes literally, and a byte above 128
     * repeats the next byte 257 - c times (0xFE gives 3). A byte of 128, or the end of input, sets
     * eof.
     */
    private boolean fillBuf() {
        int c;
        int n, i, j;

        if (eof) {
            return false;
        }
        c = str.getChar();
        if (c == -1 || c == 0x80) {
            eof = true;
            return false;
        }
        if (c < 0x80) {
            n = c + 1;
            for (i = 0; i < n; ++i) {
                buf[i] = (byte)str.getChar();
            }
        } else {
            n = 0x101 - c;
            j = str.getChar();
            for (i = 0; i < n; ++i) {
                buf[i] = (byte)j;
            }
        }
        bufPtr = 0;
        bufEnd = n;
        return true;
    }

    @Override
    final int getChar() {
        if (bufPtr >= bufEnd) {
            if (!fillBuf()) {
                return -1;
            }
        }
        return buf[bufPtr++] & 0xff;
    }

    @Override
    final int lookChar() {
        if (bufPtr >= bufEnd) {
            if (!fillBuf()) {
                return -1;
            }
        }
        // Unlike getChar, this leaves bufPtr unchanged.
        return buf[bufPtr] & 0xff;
    }

    @Override
    public final void reset() {
        str.reset();
        bufEnd = bufPtr = 0;
        eof = false;
    }
}
