/*
 * Decodes LZW-compressed bytes pulled from the wrapped stream, optionally passing them through a
 * predictor. getCode packs input bytes, most significant bit first, into a bit buffer and cuts off
 * codes of the current width. processNextCode expands each code into seqBuf and adds a dictionary
 * entry built from the previous code plus the first byte of the current one. getRawChar and
 * lookRawChar hand out seqBuf bytes one at a time and refill it when it runs out. reset rewinds
 * the source and clears the dictionary so decoding can start over.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * LZW decoding (9 to 12 bit codes, with or without early change) with an optional predictor.
 */
final class LZWStream extends FilterStream {

    /**
     * Null when predictor is 1 or the predictor reports it is not ok; getChar and lookChar then
     * return the raw decoded bytes.
     */
    private StreamPredictor pred;
    /** 1: the code width grows one code early (the default) */
    private int early;

    /**
     * Set by the end code 257, by exhausted input or by a bad code; processNextCode then keeps
     * returning false until reset.
     */
    private boolean eof;
    /**
     * Pending input bits; only the low inputBits bits are still unread, and higher leftovers are
     * masked off in getCode.
     */
    private int inputBuf;
    private int inputBits;

    /** the dictionary: prefix code, suffix byte and length of each entry */
    private final int[] tablePrev = new int[4097];
    private final int[] tableTail = new int[4097];
    private final int[] tableLength = new int[4097];
    /**
     * Codes 0..255 are literal bytes, 256 clears the table and 257 ends the data, so the first
     * free slot is 258.
     */
    private int nextCode;
    private int nextBits;
    /**
     * The dictionary entry for a code is only completed when the next code arrives, so the
     * previous code is kept; first suppresses that entry right after a clear.
     */
    private int prevCode;
    private boolean first;

    /** the bytes of the current code */
    private final byte[] seqBuf = new byte[4097];
    private int seqLength;
    private int seqIndex;

    LZWStream(PDFStream str, int predictor, int columns, int colors, int bits, int early) {
        super(str);
        if (predictor != 1) {
            pred = new StreamPredictor(this, predictor, columns, colors, bits);
            if (!pred.ok) {
                pred = null;
            }
        } else {
            pred = null;
        }
        this.early = early;
        eof = false;
        inputBits = 0;
        clearTable();
    }

    public final void reset() {
        str.reset();
        eof = false;
        inputBits = 0;
        inputBuf = 0;
        clearTable();
    }

    private void clearTable() {
        // Older entries need no wiping: only codes below nextCode are looked up, so lowering it
        // hides them.
        nextCode = 258;
        nextBits = 9;
        seqIndex = seqLength = 0;
        first = true;
    }

    private int getCode() {
        // At a width of 9 with an empty buffer this reads two bytes (16 bits), returns the top 9
        // and leaves 7 for the next code. If input ends mid-code, -1 is returned and the partial
        // bits are dropped.
        while (inputBits < nextBits) {
            int c = str.getChar();
            if (c == -1) {
                return -1;
            }
            inputBuf = (inputBuf << 8) | (c & 0xff);
            inputBits += 8;
        }
        int code = (inputBuf >> (inputBits - nextBits)) & ((1 << nextBits) - 1);
        inputBits -= nextBits;
        return code;
    }

    /**
     * Decodes the next code into seqBuf.
     * @return false at the end of the data
     */
    private boolean processNextCode() {
        if (eof) {
            return false;
        }
        while (true) {
            int code = getCode();
            if (code == -1 || code == 257) {
                eof = true;
                return false;
            }
            if (code == 256) {
                clearTable();
                continue;
            }
            // Slot 4097 lies past the arrays, so the table is reset to keep the writes below in
            // bounds.
            if (nextCode >= 4097) {
                PDFError.error(getPos(), "Bad LZW stream - expected clear-table code");
                clearTable();
            }

            // seqLength still holds the previous sequence's length here; the new entry is that
            // sequence plus one byte.
            int nextLength = seqLength + 1;
            if (code < 256) {
                seqBuf[0] = (byte) code;
                seqLength = 1;
            } else if (code < nextCode) {
                // Walks the prefix chain backwards, writing each tail byte from the end. For an
                // entry holding "ABC", the loop writes 'C' and 'B', after which j is the literal
                // code for 'A'.
                seqLength = tableLength[code];
                int j = code;
                for (int i = seqLength - 1; i > 0; --i) {
                    seqBuf[i] = (byte) tableTail[j];
                    j = tablePrev[j];
                }
                seqBuf[0] = (byte) j;
            } else if (code == nextCode) {
                // The code being defined right now: its bytes are the previous sequence, still in
                // seqBuf, followed by that sequence's own first byte.
                seqBuf[seqLength] = seqBuf[0];
                ++seqLength;
            } else {
                PDFError.error(getPos(), "Bad LZW stream - unexpected code");
                eof = true;
                return false;
            }
            int newChar = seqBuf[0] & 0xff;
            if (first) {
                first = false;
            } else {
                // Completes the entry for the previous code, extended by the first byte of the
                // current sequence.
                tableLength[nextCode] = nextLength;
                tablePrev[nextCode] = prevCode;
                tableTail[nextCode] = newChar;
                ++nextCode;
                // With early 1 the width becomes 10 once nextCode reaches 511; with early 0 it
                // becomes 10 at 512.
                if (nextCode + early == 512) {
                    nextBits = 10;
                } else if (nextCode + early == 1024) {
                    nextBits = 11;
                } else if (nextCode + early == 2048) {
                    nextBits = 12;
                }
            }
            prevCode = code;
            seqIndex = 0;
            return true;
        }
    }

    final int getRawChar() {
        if (seqIndex >= seqLength) {
            if (!processNextCode()) {
                return -1;
            }
        }
        return seqBuf[seqIndex++] & 0xff;
    }

    private int lookRawChar() {
        if (seqIndex >= seqLength) {
            if (!processNextCode()) {
                return -1;
            }
        }
        return seqBuf[seqIndex] & 0xff;
    }

    final int getChar() {
        return pred != null ? pred.getChar() : getRawChar();
    }

    final int lookChar() {
        return pred != null ? pred.lookChar() : lookRawChar();
    }
}
