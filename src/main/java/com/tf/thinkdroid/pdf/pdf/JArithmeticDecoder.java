/*
 * Decodes bits and integers from a byte stream with the MQ arithmetic coder. A caller picks the
 * input with one of the setStream methods, calls start once to load the registers, then asks for
 * bits with decodeBit, or for integers and symbol IDs through decodeInt and decodeIAID. Each of
 * these takes a JArithmeticDecoderStats whose context states decodeBit updates in place. The
 * registers, bit counter and two-byte input window live in fields, so one decoder follows one
 * coded stream at a time. restart and cleanup move between limited passes of that same stream.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * The MQ arithmetic decoder of JBIG2 and JPEG 2000 (ITU-T T.88 annex E).
 */
final class JArithmeticDecoder {

    /**
     * Indexed by the state index kept in a context. nmpsTab and nlpsTab give the next state after
     * an MPS or an LPS decision, and a nonzero switchTab entry makes an LPS also flip the
     * context's more probable symbol.
     */
    private static final int[] qeTab = {
        0x56010000, 0x34010000, 0x18010000, 0x0AC10000, 0x05210000, 0x02210000, 0x56010000, 0x54010000,
        0x48010000, 0x38010000, 0x30010000, 0x24010000, 0x1C010000, 0x16010000, 0x56010000, 0x54010000,
        0x51010000, 0x48010000, 0x38010000, 0x34010000, 0x30010000, 0x28010000, 0x24010000, 0x22010000,
        0x1C010000, 0x18010000, 0x16010000, 0x14010000, 0x12010000, 0x11010000, 0x0AC10000, 0x09C10000,
        0x08A10000, 0x05210000, 0x04410000, 0x02A10000, 0x02210000, 0x01410000, 0x01110000, 0x00850000,
        0x00490000, 0x00250000, 0x00150000, 0x00090000, 0x00050000, 0x00010000, 0x56010000
    };

    private static final int[] nmpsTab = {
        1, 2, 3, 4, 5, 38, 7, 8, 9, 10, 11, 12, 13, 29, 15, 16,
        17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32,
        33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 45, 46
    };

    private static final int[] nlpsTab = {
        1, 6, 9, 12, 29, 33, 6, 14, 14, 14, 17, 18, 20, 21, 14, 14,
        15, 16, 17, 18, 19, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
        30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 46
    };

    private static final int[] switchTab = {
        1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * buf0 is the byte being fed into c and buf1 the byte after it; byteIn needs that lookahead to
     * tell a marker from a stuffed byte after 0xff.
     */
    private int buf0, buf1;
    /** the code register and the interval, as unsigned 32-bit values */
    private long c, a;
    /**
     * Bits left in c before renormalize must call byteIn for another byte.
     */
    private int ct;
    /**
     * Context number for decodeIntBit and decodeIAID, set back to 1 at the start of every value.
     */
    private int prev;

    private PDFStream str;
    private int dataLen;
    private boolean limitStream;

    JArithmeticDecoder() {
        str = null;
        dataLen = 0;
        limitStream = false;
    }

    /**
     * Reads from str; with dataLen >= 0 at most dataLen bytes are taken, 0xff after that.
     */
    final void setStream(PDFStream strA, int dataLenA) {
        str = strA;
        dataLen = dataLenA;
        limitStream = true;
    }

    final void setStream(PDFStream strA) {
        str = strA;
        dataLen = 0;
        limitStream = false;
    }

    private int readByte() {
        // With a limit, dataLen drops on every read and goes one further below zero for each 0xff
        // padding byte returned; restart uses that count.
        if (limitStream) {
            --dataLen;
            if (dataLen < 0) {
                return 0xff;
            }
        }
        return str.getChar() & 0xff;
    }

    final void start() {
        buf0 = readByte();
        buf1 = readByte();
        // INITDEC
        c = ((buf0 ^ 0xff) << 16) & 0xffffffffL;
        byteIn();
        c = (c << 7) & 0xffffffffL;
        ct -= 7;
        a = 0x80000000L;
    }

    /**
     * Continues with dataLenA more bytes of the same stream (the next coding pass).
     */
    final void restart(int dataLenA) {
        int oldDataLen = dataLen;
        dataLen = dataLenA;
        // At -1 one padding byte went into buf1 only; at -2 or less both buf0 and buf1 hold
        // padding, so both are read again from the new data.
        if (oldDataLen == -1) {
            buf1 = readByte();
        } else if (oldDataLen <= -2) {
            buf0 = readByte();
            buf1 = readByte();
        }
    }

    /**
     * Skips what is left of the limited data.
     */
    final void cleanup() {
        if (limitStream) {
            while (dataLen > 0) {
                readByte();
            }
        }
    }

    final int decodeBit(int context, JArithmeticDecoderStats stats) {
        int bit;
        // A context entry keeps the state index above bit 0 and the MPS in bit 0; the & 0xff stops
        // the byte from sign-extending before the shift.
        int iCX = (stats.cxTab[context] & 0xff) >> 1;
        int mpsCX = stats.cxTab[context] & 1;
        long qe = qeTab[iCX] & 0xffffffffL;
        a -= qe;
        // c below the reduced interval selects the MPS sub-interval; while a still has its top bit
        // set, no renormalization or state change is needed.
        if (c < a) {
            if ((a & 0x80000000L) != 0) {
                bit = mpsCX;
            } else {
                // MPS_EXCHANGE
                if (a < qe) {
                    bit = 1 - mpsCX;
                    if (switchTab[iCX] != 0) {
                        stats.cxTab[context] = (byte) ((nlpsTab[iCX] << 1) | (1 - mpsCX));
                    } else {
                        stats.cxTab[context] = (byte) ((nlpsTab[iCX] << 1) | mpsCX);
                    }
                } else {
                    bit = mpsCX;
                    stats.cxTab[context] = (byte) ((nmpsTab[iCX] << 1) | mpsCX);
                }
                renormalize();
            }
        } else {
            // c above the reduced interval selects the LPS sub-interval: c is moved into it and a
            // becomes qe, again exchanged when qe is the larger part.
            c -= a;
            // LPS_EXCHANGE
            if (a < qe) {
                bit = mpsCX;
                stats.cxTab[context] = (byte) ((nmpsTab[iCX] << 1) | mpsCX);
            } else {
                bit = 1 - mpsCX;
                if (switchTab[iCX] != 0) {
                    stats.cxTab[context] = (byte) ((nlpsTab[iCX] << 1) | (1 - mpsCX));
                } else {
                    stats.cxTab[context] = (byte) ((nlpsTab[iCX] << 1) | mpsCX);
                }
            }
            a = qe;
            renormalize();
        }
        return bit;
    }

    private void renormalize() {
        // Doubles a and c until a's top bit is set, pulling in a new byte whenever ct reaches
        // zero.
        do {
            if (ct == 0) {
                byteIn();
            }
            a = (a << 1) & 0xffffffffL;
            c = (c << 1) & 0xffffffffL;
            --ct;
        } while ((a & 0x80000000L) == 0);
    }

    /**
     * Decodes an integer with the JBIG2 integer arithmetic procedure (annex A.2).
     * @return the value, or null for the out-of-band value
     */
    final Integer decodeInt(JArithmeticDecoderStats stats) {
        int s;
        long v;
        // The prefix bits choose the range: 0 gives 2 bits (0..3), 10 gives 4 bits plus 4 (4..19),
        // 110 gives 6 bits plus 20 (20..83), 1110 gives 8 bits plus 84 (84..339), 11110 gives 12
        // bits plus 340 (340..4435), and 11111 gives 32 bits plus 4436. Example: sign 1, prefix 0,
        // bits 1 and 1 give v = 3 and a result of -3.
        prev = 1;
        s = decodeIntBit(stats);
        if (decodeIntBit(stats) != 0) {
            if (decodeIntBit(stats) != 0) {
                if (decodeIntBit(stats) != 0) {
                    if (decodeIntBit(stats) != 0) {
                        if (decodeIntBit(stats) != 0) {
                            v = 0;
                            for (int i = 0; i < 32; ++i) {
                                v = (v << 1) | decodeIntBit(stats);
                            }
                            v += 4436;
                        } else {
                            v = 0;
                            for (int i = 0; i < 12; ++i) {
                                v = (v << 1) | decodeIntBit(stats);
                            }
                            v += 340;
                        }
                    } else {
                        v = 0;
                        for (int i = 0; i < 8; ++i) {
                            v = (v << 1) | decodeIntBit(stats);
                        }
                        v += 84;
                    }
                } else {
                    v = 0;
                    for (int i = 0; i < 6; ++i) {
                        v = (v << 1) | decodeIntBit(stats);
                    }
                    v += 20;
                }
            } else {
                v = decodeIntBit(stats);
                v = (v << 1) | decodeIntBit(stats);
                v = (v << 1) | decodeIntBit(stats);
                v = (v << 1) | decodeIntBit(stats);
                v += 4;
            }
        } else {
            v = decodeIntBit(stats);
            v = (v << 1) | decodeIntBit(stats);
        }
        if (s != 0) {
            // A negative zero is the out-of-band value.
            if (v == 0) {
                return null;
            }
            return Integer.valueOf((int) -v);
        }
        return Integer.valueOf((int) v);
    }

    private int decodeIntBit(JArithmeticDecoderStats stats) {
        int bit = decodeBit(prev, stats);
        // prev stays below 512. Once bit 8 is set, it keeps that bit plus the last eight decoded
        // bits, so a 512-entry stats table covers every context.
        if (prev < 0x100) {
            prev = (prev << 1) | bit;
        } else {
            prev = (((prev << 1) | bit) & 0x1ff) | 0x100;
        }
        return bit;
    }

    /**
     * Decodes a symbol ID of codeLen bits (annex A.3).
     */
    final int decodeIAID(int codeLen, JArithmeticDecoderStats stats) {
        prev = 1;
        for (int i = 0; i < codeLen; ++i) {
            int bit = decodeBit(prev, stats);
            prev = (prev << 1) | bit;
        }
        // prev starts at 1, so after codeLen bits it is a leading 1 followed by the ID. Example:
        // codeLen 3 and bits 1, 0, 1 give 0b1101 = 13, minus 8 = 5. The contexts used stay below 1
        // << codeLen.
        return prev - (1 << codeLen);
    }

    private void byteIn() {
        if (buf0 == 0xff) {
            // A byte above 0x8f after 0xff leaves c and the input where they are.
            if (buf1 > 0x8f) {
                // a marker: feed 1 bits from here on
                ct = 8;
            } else {
                buf0 = buf1;
                buf1 = readByte();
                // After 0xff the next byte carries only 7 bits, so it is added shifted by 9 and ct
                // becomes 7.
                c = (c + 0xfe00 - (buf0 << 9)) & 0xffffffffL;
                ct = 7;
            }
        } else {
            buf0 = buf1;
            buf1 = readByte();
            // 0xff00 - (buf0 << 8) equals (0xff - buf0) << 8, so c gathers the complement of each
            // byte. Example: buf0 0x12 adds 0xED00.
            c = (c + 0xff00 - (buf0 << 8)) & 0xffffffffL;
            ct = 8;
        }
    }
}
