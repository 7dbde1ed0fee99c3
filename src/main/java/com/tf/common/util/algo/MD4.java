package com.tf.common.util.algo;

import java.security.MessageDigest;

/**
 * The MD4 message digest (RFC 1320), registered by {@link MD4Provider}; it names the
 * cached binaries.
 */
public class MD4 extends MessageDigest implements Cloneable {

    private static final int BLOCK_LENGTH = 64;

    private int[] context = new int[4];

    private long count;

    private byte[] buffer = new byte[BLOCK_LENGTH];

    private int[] x = new int[16];

    public MD4() {
        super("MD4");
        engineReset();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MD4 md = (MD4) super.clone();
        md.context = context.clone();
        md.buffer = buffer.clone();
        md.x = new int[16];
        return md;
    }

    @Override
    protected int engineGetDigestLength() {
        return 16;
    }

    @Override
    protected void engineReset() {
        context[0] = 0x67452301;
        context[1] = 0xEFCDAB89;
        context[2] = 0x98BADCFE;
        context[3] = 0x10325476;
        count = 0L;
        for (int i = 0; i < BLOCK_LENGTH; i++) {
            buffer[i] = 0;
        }
    }

    @Override
    protected void engineUpdate(byte b) {
        int i = (int) (count % BLOCK_LENGTH);
        count++;
        buffer[i] = b;
        if (i == BLOCK_LENGTH - 1) {
            transform(buffer, 0);
        }
    }

    @Override
    protected void engineUpdate(byte[] input, int offset, int len) {
        if (offset < 0 || len < 0 || (long) offset + len > input.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int bufferNdx = (int) (count % BLOCK_LENGTH);
        count += len;
        int partLen = BLOCK_LENGTH - bufferNdx;
        int i = 0;
        if (len >= partLen) {
            System.arraycopy(input, offset, buffer, bufferNdx, partLen);
            transform(buffer, 0);
            for (i = partLen; i + BLOCK_LENGTH - 1 < len; i += BLOCK_LENGTH) {
                transform(input, offset + i);
            }
            bufferNdx = 0;
        }
        if (i < len) {
            System.arraycopy(input, offset + i, buffer, bufferNdx, len - i);
        }
    }

    @Override
    protected byte[] engineDigest() {
        int bufferNdx = (int) (count % BLOCK_LENGTH);
        int padLen = (bufferNdx < 56) ? (56 - bufferNdx) : (120 - bufferNdx);
        byte[] tail = new byte[padLen + 8];
        tail[0] = (byte) 0x80;
        long bits = count << 3;
        for (int i = 0; i < 8; i++) {
            tail[padLen + i] = (byte) (bits >>> (8 * i));
        }
        engineUpdate(tail, 0, tail.length);
        byte[] result = new byte[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                result[i * 4 + j] = (byte) (context[i] >>> (8 * j));
            }
        }
        engineReset();
        return result;
    }

    private void transform(byte[] block, int offset) {
        for (int i = 0; i < 16; i++) {
            x[i] = (block[offset++] & 0xFF) | (block[offset++] & 0xFF) << 8 | (block[offset++] & 0xFF) << 16
                    | (block[offset++] & 0xFF) << 24;
        }
        int a = context[0];
        int b = context[1];
        int c = context[2];
        int d = context[3];

        // round 1
        a = ff(a, b, c, d, x[0], 3);
        d = ff(d, a, b, c, x[1], 7);
        c = ff(c, d, a, b, x[2], 11);
        b = ff(b, c, d, a, x[3], 19);
        a = ff(a, b, c, d, x[4], 3);
        d = ff(d, a, b, c, x[5], 7);
        c = ff(c, d, a, b, x[6], 11);
        b = ff(b, c, d, a, x[7], 19);
        a = ff(a, b, c, d, x[8], 3);
        d = ff(d, a, b, c, x[9], 7);
        c = ff(c, d, a, b, x[10], 11);
        b = ff(b, c, d, a, x[11], 19);
        a = ff(a, b, c, d, x[12], 3);
        d = ff(d, a, b, c, x[13], 7);
        c = ff(c, d, a, b, x[14], 11);
        b = ff(b, c, d, a, x[15], 19);

        // round 2
        a = gg(a, b, c, d, x[0], 3);
        d = gg(d, a, b, c, x[4], 5);
        c = gg(c, d, a, b, x[8], 9);
        b = gg(b, c, d, a, x[12], 13);
        a = gg(a, b, c, d, x[1], 3);
        d = gg(d, a, b, c, x[5], 5);
        c = gg(c, d, a, b, x[9], 9);
        b = gg(b, c, d, a, x[13], 13);
        a = gg(a, b, c, d, x[2], 3);
        d = gg(d, a, b, c, x[6], 5);
        c = gg(c, d, a, b, x[10], 9);
        b = gg(b, c, d, a, x[14], 13);
        a = gg(a, b, c, d, x[3], 3);
        d = gg(d, a, b, c, x[7], 5);
        c = gg(c, d, a, b, x[11], 9);
        b = gg(b, c, d, a, x[15], 13);

        // round 3
        a = hh(a, b, c, d, x[0], 3);
        d = hh(d, a, b, c, x[8], 9);
        c = hh(c, d, a, b, x[4], 11);
        b = hh(b, c, d, a, x[12], 15);
        a = hh(a, b, c, d, x[2], 3);
        d = hh(d, a, b, c, x[10], 9);
        c = hh(c, d, a, b, x[6], 11);
        b = hh(b, c, d, a, x[14], 15);
        a = hh(a, b, c, d, x[1], 3);
        d = hh(d, a, b, c, x[9], 9);
        c = hh(c, d, a, b, x[5], 11);
        b = hh(b, c, d, a, x[13], 15);
        a = hh(a, b, c, d, x[3], 3);
        d = hh(d, a, b, c, x[11], 9);
        c = hh(c, d, a, b, x[7], 11);
        b = hh(b, c, d, a, x[15], 15);

        context[0] += a;
        context[1] += b;
        context[2] += c;
        context[3] += d;
    }

    private static int ff(int a, int b, int c, int d, int x, int s) {
        int t = a + ((b & c) | (~b & d)) + x;
        return t << s | t >>> (32 - s);
    }

    private static int gg(int a, int b, int c, int d, int x, int s) {
        int t = a + ((b & (c | d)) | (c & d)) + x + 0x5A827999;
        return t << s | t >>> (32 - s);
    }

    private static int hh(int a, int b, int c, int d, int x, int s) {
        int t = a + (b ^ c ^ d) + x + 0x6ED9EBA1;
        return t << s | t >>> (32 - s);
    }
}
