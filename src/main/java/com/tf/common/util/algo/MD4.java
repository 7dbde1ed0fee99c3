/*
 * Adapts BouncyCastle's MD4Digest to the MessageDigest engine methods. Each engine call forwards
 * to the one digest object this instance owns, so the state built up by updates lives there until
 * engineDigest writes out the result.
 */
package com.tf.common.util.algo;

import java.security.MessageDigest;

import org.bouncycastle.crypto.digests.MD4Digest;

/**
 * The MD4 message digest (RFC 1320), registered by {@link MD4Provider}; it names the
 * cached binaries. The digest itself is BouncyCastle's.
 */
public class MD4 extends MessageDigest implements Cloneable {

    private MD4Digest digest = new MD4Digest();

    public MD4() {
        super("MD4");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MD4 md = (MD4) super.clone();
        // The copy constructor gives the clone its own digest state; the field copied by
        // super.clone() would otherwise be shared, and updates to either object would change the
        // other's hash.
        md.digest = new MD4Digest(digest);
        return md;
    }

    @Override
    protected int engineGetDigestLength() {
        return digest.getDigestSize();
    }

    @Override
    protected void engineReset() {
        digest.reset();
    }

    @Override
    protected void engineUpdate(byte b) {
        digest.update(b);
    }

    @Override
    protected void engineUpdate(byte[] input, int offset, int len) {
        digest.update(input, offset, len);
    }

    @Override
    protected byte[] engineDigest() {
        // The buffer is sized by the digest itself, which is 16 bytes for MD4.
        byte[] result = new byte[digest.getDigestSize()];
        digest.doFinal(result, 0);
        return result;
    }
}
