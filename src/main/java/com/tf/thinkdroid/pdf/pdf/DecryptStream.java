/*
 * Derives a per-object key once in the constructor. Each reset then reads the whole wrapped stream
 * into memory, runs it through RC4 or AES, and keeps the result in buf. getChar, lookChar, setPos,
 * getLength, read and readFully call reset first when buf is still null, and they share the bufPtr
 * cursor. RC4 works in place and applies the same XOR both ways, so the encrypting flag only
 * changes the AES path. An AES failure is reported through PDFError and yields empty data instead
 * of an exception.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts (or, after setEncrypting(true), encrypts) the data of one object with the key derived
 * from the file key and the object's number and generation. encAlgorithm 0 is RC4, 1 is AES-128
 * in CBC mode with the 16-byte IV in front of the data.
 * <p>The whole data of the wrapped stream is processed on reset and then served from memory.
 */
public final class DecryptStream extends FilterStream {

    /** RC4 */
    static final int cryptRC4 = 0;
    /** AES with a 128-bit key */
    static final int cryptAES = 1;

    /**
     * The first objKeyLength bytes of the MD5 digest.
     */
    private final byte[] objKey;
    private final int objKeyLength;
    private final int encAlgorithm;
    private boolean encrypting;

    private byte[] buf;
    private int bufPtr;
    private int bufEnd;

    DecryptStream(PDFStream str, byte[] fileKey, int encAlgorithm, int keyLength, int objNum, int objGen) {
        super(str);
        this.encAlgorithm = encAlgorithm;
        // key = MD5(fileKey + 3 bytes of objNum + 2 bytes of objGen [+ "sAlT" for AES])
        byte[] material = new byte[keyLength + 5 + (encAlgorithm == cryptAES ? 4 : 0)];
        // fileKey must hold at least keyLength bytes.
        System.arraycopy(fileKey, 0, material, 0, keyLength);
        // The object number and generation are stored low byte first, keeping only the low 24 and
        // 16 bits; e.g. objNum 0x012345 gives 0x45, 0x23, 0x01.
        material[keyLength] = (byte) (objNum & 0xff);
        material[keyLength + 1] = (byte) ((objNum >> 8) & 0xff);
        material[keyLength + 2] = (byte) ((objNum >> 16) & 0xff);
        material[keyLength + 3] = (byte) (objGen & 0xff);
        material[keyLength + 4] = (byte) ((objGen >> 8) & 0xff);
        if (encAlgorithm == cryptAES) {
            material[keyLength + 5] = 0x73; // s
            material[keyLength + 6] = 0x41; // A
            material[keyLength + 7] = 0x6c; // l
            material[keyLength + 8] = 0x54; // T
        }
        byte[] digest = md5(material, material.length);
        // Capped at the 16-byte digest size; e.g. keyLength 5 gives 10, and keyLength 16 gives
        // min(21, 16) = 16.
        objKeyLength = Math.min(keyLength + 5, 16);
        objKey = new byte[objKeyLength];
        System.arraycopy(digest, 0, objKey, 0, objKeyLength);
    }

    /**
     * Hashes the first len bytes; JCA MD5 is expected to be present, and its absence becomes an
     * InternalException.
     */
    static byte[] md5(byte[] data, int len) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data, 0, len);
            return md.digest();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new InternalException("MD5 not available");
        }
    }

    /**
     * RC4 over data in place.
     */
    static void rc4(byte[] key, int keyLen, byte[] data, int off, int len) {
        // Key schedule: permutes 0..255 using the key bytes repeated cyclically, so keyLen must be
        // at least 1.
        int[] state = new int[256];
        for (int i = 0; i < 256; ++i) {
            state[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; ++i) {
            j = (j + state[i] + (key[i % keyLen] & 0xff)) & 0xff;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        int x = 0, y = 0;
        // Each byte is XORed with the next keystream byte, so calling this twice with the same key
        // restores the data.
        for (int k = 0; k < len; ++k) {
            x = (x + 1) & 0xff;
            y = (y + state[x]) & 0xff;
            int t = state[x];
            state[x] = state[y];
            state[y] = t;
            data[off + k] ^= (byte) state[(state[x] + state[y]) & 0xff];
        }
    }

    /**
     * Encrypt instead of decrypt (used when writing objects back).
     */
    final void setEncrypting(boolean encrypting) {
        // Must be set before the next reset, which is where the flag takes effect.
        this.encrypting = encrypting;
    }

    public final void reset() {
        // Rewinding the source makes every reset process the whole data again from the start.
        str.reset();
        byte[] data = readSource();
        if (encAlgorithm == cryptAES) {
            buf = encrypting ? aesEncrypt(data) : aesDecrypt(data);
        } else {
            rc4(objKey, objKeyLength, data, 0, data.length);
            buf = data;
        }
        bufPtr = 0;
        bufEnd = buf.length;
    }

    /**
     * FileStream and MemStream are read in bulk; any other source is copied byte by byte until -1.
     */
    private byte[] readSource() {
        if (str instanceof FileStream) {
            return ((FileStream) str).readFully();
        } else if (str instanceof MemStream) {
            return ((MemStream) str).readFully();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        int c;
        while ((c = str.getChar()) != -1) {
            out.write(c);
        }
        return out.toByteArray();
    }

    private byte[] aesDecrypt(byte[] data) {
        // Fewer than 32 bytes yields empty output.
        if (data.length < 32) {
            // at least an IV and one block are needed
            return new byte[0];
        }
        // The bytes after the IV are rounded down to whole 16-byte blocks, so a trailing partial
        // block is dropped; e.g. 50 bytes gives 34 and then 32.
        int n = (data.length - 16) & ~15;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(objKey, 0, objKeyLength, "AES"),
                    new IvParameterSpec(data, 0, 16));
            byte[] out = cipher.doFinal(data, 16, n);
            // remove the padding of the last block when it is well formed
            int pad = out.length > 0 ? out[out.length - 1] & 0xff : 0;
            // Only the last byte is checked; e.g. a final byte of 4 removes the last 4 bytes.
            if (pad >= 1 && pad <= 16 && pad <= out.length) {
                byte[] trimmed = new byte[out.length - pad];
                System.arraycopy(out, 0, trimmed, 0, trimmed.length);
                return trimmed;
            }
            return out;
        } catch (Exception e) {
            PDFError.error(-1, "AES decryption failed: " + e.getMessage());
            return new byte[0];
        }
    }

    private byte[] aesEncrypt(byte[] data) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each reset, so encrypting the same data twice gives different
            // output.
            new SecureRandom().nextBytes(iv);
            // PKCS5 padding adds 1 to 16 bytes, which aesDecrypt strips again.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(objKey, 0, objKeyLength, "AES"),
                    new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(data);
            byte[] out = new byte[16 + enc.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(enc, 0, out, 16, enc.length);
            return out;
        } catch (Exception e) {
            PDFError.error(-1, "AES encryption failed: " + e.getMessage());
            return new byte[0];
        }
    }

    final int getChar() {
        if (buf == null) {
            reset();
        }
        return bufPtr < bufEnd ? buf[bufPtr++] & 0xff : -1;
    }

    final int lookChar() {
        if (buf == null) {
            reset();
        }
        return bufPtr < bufEnd ? buf[bufPtr] & 0xff : -1;
    }

    final int getPos() {
        // A position in the processed data, not in the wrapped stream.
        return bufPtr;
    }

    final void setPos(int pos, int dir) {
        if (buf == null) {
            reset();
        }
        // A negative dir counts back from the end, and the result is clamped; e.g. bufEnd 100, pos
        // 10, dir -1 gives 90.
        int p = dir >= 0 ? pos : bufEnd - pos;
        bufPtr = Math.max(0, Math.min(p, bufEnd));
    }

    final int getLength() {
        if (buf == null) {
            reset();
        }
        return bufEnd;
    }

    public final int read(byte[] b, int off, int len) {
        if (buf == null) {
            reset();
        }
        if (bufPtr >= bufEnd) {
            // At the end, a zero-length request returns 0 and any other returns -1.
            return len == 0 ? 0 : -1;
        }
        int n = Math.min(len, bufEnd - bufPtr);
        System.arraycopy(buf, bufPtr, b, off, n);
        bufPtr += n;
        return n;
    }

    /**
     * @return the processed data from the current position to the end
     */
    final byte[] readFully() {
        if (buf == null) {
            reset();
        }
        byte[] out = new byte[bufEnd - bufPtr];
        System.arraycopy(buf, bufPtr, out, 0, out.length);
        // The cursor moves to the end, so a following getChar returns -1.
        bufPtr = bufEnd;
        return out;
    }

    public final void close() {
        // Only the source is closed; buf stays and can still be read.
        str.close();
    }
}
