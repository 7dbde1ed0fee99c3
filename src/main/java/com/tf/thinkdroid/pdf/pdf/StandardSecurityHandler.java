/*
 * Checks passwords for the standard PDF encryption scheme and derives the key used to decrypt the
 * document's objects. The constructor reads /V, /R, /Length, /O, /U and /P, plus the crypt filter
 * for version 4, from the encryption dictionary, along with the first /ID string from the trailer.
 * It sets ok only for a combination it can handle. authorize turns the passwords into bytes and
 * calls makeFileKey, which first tries the owner password by recovering the padded user password
 * from /O, then tries the user password. makeFileKey2 derives the key with MD5 and checks it
 * against /U; fileKey and ownerPasswordOk are left for the getters to read after authorize.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * The password-based security handler of the PDF specification (revisions 2 to 4, RC4 and
 * AES-128).
 */
final class StandardSecurityHandler extends SecurityHandler {

    /**
     * Fixed 32-byte padding of the PDF specification: pad uses it to fill short passwords, and it
     * is the expected result of decrypting /U for revision 2.
     */
    private static final byte[] passwordPad = {
        (byte) 0x28, (byte) 0xbf, (byte) 0x4e, (byte) 0x5e, (byte) 0x4e, (byte) 0x75, (byte) 0x8a, (byte) 0x41,
        (byte) 0x64, (byte) 0x00, (byte) 0x4e, (byte) 0x56, (byte) 0xff, (byte) 0xfa, (byte) 0x01, (byte) 0x08,
        (byte) 0x2e, (byte) 0x2e, (byte) 0x00, (byte) 0xb6, (byte) 0xd0, (byte) 0x68, (byte) 0x3e, (byte) 0x80,
        (byte) 0x2f, (byte) 0x0c, (byte) 0xa9, (byte) 0xfe, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7a
    };

    /**
     * True only when the constructor found a supported version and revision; otherwise authorize
     * refuses every password.
     */
    private boolean ok;
    private int permFlags;
    private int encVersion;
    private int encRevision;
    /**
     * Key length in bytes, at most 16 once ok is set.
     */
    private int fileKeyLength;
    private int encAlgorithm;
    private boolean encryptMetadata = true;
    private byte[] ownerKey;
    private byte[] userKey;
    private byte[] fileID;
    /**
     * Only the first fileKeyLength bytes are meaningful, and makeFileKey2 overwrites them on every
     * attempt.
     */
    private byte[] fileKey = new byte[16];
    /**
     * Set when the key came from the owner password rather than the user password.
     */
    private boolean ownerPasswordOk;

    /** the passwords given by the user */
    private static final class AuthData {
        final String ownerPassword;
        final String userPassword;

        AuthData(String ownerPassword, String userPassword) {
            this.ownerPassword = ownerPassword;
            this.userPassword = userPassword;
        }
    }

    StandardSecurityHandler(PDFDoc doc, Object encryptDictA) {
        super(doc);
        ok = false;
        // Anything other than a dictionary leaves ok false without reporting an error.
        if (!(encryptDictA instanceof PDFDict)) {
            return;
        }
        PDFDict encryptDict = (PDFDict) encryptDictA;
        Object versionObj = encryptDict.lookup("/V");
        Object revisionObj = encryptDict.lookup("/R");
        Object lengthObj = encryptDict.lookup("/Length");
        Object ownerKeyObj = encryptDict.lookup("/O");
        Object userKeyObj = encryptDict.lookup("/U");
        Object permObj = encryptDict.lookup("/P");
        Object fileIDObj = doc.xref.trailerDict.lookup("/ID");
        if (versionObj instanceof Integer && revisionObj instanceof Integer
                && ownerKeyObj instanceof PDFString && userKeyObj instanceof PDFString
                && permObj instanceof Integer) {
            encVersion = ((Integer) versionObj).intValue();
            encRevision = ((Integer) revisionObj).intValue();
            // RC4 unless a version 4 crypt filter below names AES.
            encAlgorithm = DecryptStream.cryptRC4;
            // revision 2 forces a 40-bit key
            if (encRevision == 2 || !(lengthObj instanceof Integer)) {
                fileKeyLength = 5;
            } else {
                // /Length is given in bits, so 128 gives 16 bytes.
                fileKeyLength = ((Integer) lengthObj).intValue() / 8;
            }
            encryptMetadata = true;
            // Version 4 names its cipher through a crypt filter, which is folded into the
            // equivalent version 2, revision 3 settings so the later code needs no separate path.
            // Streams and strings must use the same filter; otherwise the version stays 4 and is
            // reported as unsupported below.
            if (encVersion == 4 && encRevision == 4) {
                Object cryptFilters = encryptDict.lookup("/CF");
                Object streamFilter = encryptDict.lookup("/StmF");
                Object stringFilter = encryptDict.lookup("/StrF");
                if (cryptFilters instanceof PDFDict && streamFilter instanceof String
                        && stringFilter instanceof String && streamFilter.equals(stringFilter)) {
                    // Identity sets version and revision to -1, which isUnencrypted reports and
                    // which skips the error below.
                    if ("/Identity".equals(streamFilter)) {
                        // no encryption on streams or strings
                        encVersion = -1;
                        encRevision = -1;
                    } else {
                        Object cryptFilter = ((PDFDict) cryptFilters).lookup((String) streamFilter);
                        if (cryptFilter instanceof PDFDict) {
                            Object cfmObj = ((PDFDict) cryptFilter).lookup("/CFM");
                            if ("/V2".equals(cfmObj)) {
                                encVersion = 2;
                                encRevision = 3;
                                Object cfLength = ((PDFDict) cryptFilter).lookup("/Length");
                                if (cfLength instanceof Integer) {
                                    // the length is given in bytes by the specification, but
                                    // some writers give bits
                                    int len = ((Integer) cfLength).intValue();
                                    // For example, 128 becomes 16 bytes and 16 stays 16.
                                    fileKeyLength = len > 16 ? len / 8 : len;
                                }
                            } else if ("/AESV2".equals(cfmObj)) {
                                encVersion = 2;
                                encRevision = 3;
                                encAlgorithm = DecryptStream.cryptAES;
                                // AES-128 always uses a 16-byte key.
                                fileKeyLength = 16;
                            }
                        }
                    }
                }
                // Read only for version 4; when it is false, makeFileKey2 adds four 0xff bytes to
                // the hashed data.
                Object metadataObj = encryptDict.lookup("/EncryptMetadata");
                if (metadataObj instanceof Boolean) {
                    encryptMetadata = ((Boolean) metadataObj).booleanValue();
                }
            }
            permFlags = ((Integer) permObj).intValue();
            // /O and /U arrive as strings of byte-valued chars and are turned into byte arrays.
            ownerKey = toBytes(((PDFString) ownerKeyObj).str);
            userKey = toBytes(((PDFString) userKeyObj).str);
            // Only versions 1 to 2 with revisions 2 to 3 are accepted, including the version 4
            // cases folded above.
            if (encVersion >= 1 && encVersion <= 2 && encRevision >= 2 && encRevision <= 3) {
                if (fileIDObj instanceof PDFArray) {
                    Object fileIDObj1 = ((PDFArray) fileIDObj).get(0);
                    // A missing or non-string /ID gives an empty ID, which then adds nothing to
                    // the hashed data.
                    fileID = fileIDObj1 instanceof PDFString ? toBytes(((PDFString) fileIDObj1).str) : new byte[0];
                } else {
                    fileID = new byte[0];
                }
                // The key is cut from a 16-byte MD5 digest, so a length above 16 or below zero
                // falls back to 16.
                if (fileKeyLength > 16 || fileKeyLength < 0) {
                    fileKeyLength = 16;
                }
                ok = true;
            } else if (!(encVersion == -1 && encRevision == -1)) {
                PDFError.error(-1, "Unsupported version/revision (" + encVersion + "/" + encRevision
                        + ") of Standard security handler");
            }
        } else {
            PDFError.error(-1, "Weird encryption info");
        }
    }

    /**
     * Keeps the low 8 bits of each char.
     */
    private static byte[] toBytes(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; ++i) {
            b[i] = (byte) s.charAt(i);
        }
        return b;
    }

    final boolean isUnencrypted() {
        return encVersion == -1 && encRevision == -1;
    }

    final Object makeAuthData(String ownerPassword, String userPassword) {
        return new AuthData(ownerPassword, userPassword);
    }

    /**
     * Returns false at once when ok is false; on a true return fileKey holds the document key.
     */
    final boolean authorize(Object authData) {
        if (!ok) {
            return false;
        }
        String ownerPassword = null;
        String userPassword = null;
        // Any other object, including null, leaves both passwords null. The owner password is then
        // not tried, and the empty user password is used.
        if (authData instanceof AuthData) {
            ownerPassword = ((AuthData) authData).ownerPassword;
            userPassword = ((AuthData) authData).userPassword;
        }
        byte[] ownerPw = ownerPassword != null ? toPasswordBytes(ownerPassword) : null;
        byte[] userPw = toPasswordBytes(userPassword != null ? userPassword : "");
        return makeFileKey(ownerPw, userPw);
    }

    private static byte[] toPasswordBytes(String password) {
        byte[] b = new byte[password.length()];
        for (int i = 0; i < b.length; ++i) {
            b[i] = (byte) password.charAt(i);
        }
        return b;
    }

    /**
     * Returns 32 bytes: up to the first 32 password bytes followed by the start of passwordPad. A
     * 5-byte password gets the first 27 pad bytes, and null gives passwordPad alone.
     */
    private static byte[] pad(byte[] password) {
        byte[] buf = new byte[32];
        int len = Math.min(password == null ? 0 : password.length, 32);
        if (len > 0) {
            System.arraycopy(password, 0, buf, 0, len);
        }
        System.arraycopy(passwordPad, 0, buf, len, 32 - len);
        return buf;
    }

    /**
     * Tries the owner password first (it gives the user password), then the user password.
     */
    private boolean makeFileKey(byte[] ownerPassword, byte[] userPassword) {
        // Reset first so that a user-password or failed attempt never keeps an earlier owner
        // result.
        ownerPasswordOk = false;
        if (ownerPassword != null) {
            // The key for /O is the MD5 of the padded owner password, hashed 50 more times for
            // revision 3; only its first fileKeyLength bytes serve as the RC4 key.
            byte[] test = DecryptStream.md5(pad(ownerPassword), 32);
            if (encRevision == 3) {
                for (int i = 0; i < 50; ++i) {
                    test = DecryptStream.md5(test, 16);
                }
            }
            byte[] userPassword2 = new byte[32];
            System.arraycopy(ownerKey, 0, userPassword2, 0, Math.min(32, ownerKey.length));
            // Revision 2 decrypts /O with one RC4 pass. Revision 3 undoes its 20 passes in reverse
            // order, with the key XORed with 19 down to 0. userPassword2 is then used as the
            // result, so it ends up holding the padded user password.
            if (encRevision == 2) {
                DecryptStream.rc4(test, fileKeyLength, userPassword2, 0, 32);
            } else {
                byte[] key = new byte[fileKeyLength];
                for (int i = 19; i >= 0; --i) {
                    for (int j = 0; j < fileKeyLength; ++j) {
                        key[j] = (byte) (test[j] ^ i);
                    }
                    DecryptStream.rc4(key, fileKeyLength, userPassword2, 0, 32);
                }
            }
            // The recovered user password must itself pass the /U check for the owner password to
            // count.
            if (makeFileKey2(userPassword2)) {
                ownerPasswordOk = true;
                return true;
            }
        }
        // Falls back to the given user password, with ownerPasswordOk left false.
        return makeFileKey2(pad(userPassword));
    }

    /**
     * Computes the file key from the padded user password and checks it against /U.
     */
    private boolean makeFileKey2(byte[] paddedUserPassword) {
        // buf is sized for the largest layout: 32 password bytes, /O, 4 permission bytes, the ID
        // and 4 metadata bytes. n tracks how many bytes are used.
        int idLen = fileID.length;
        byte[] buf = new byte[32 + ownerKey.length + 4 + idLen + 4];
        int n = 0;
        System.arraycopy(paddedUserPassword, 0, buf, n, 32);
        n += 32;
        System.arraycopy(ownerKey, 0, buf, n, Math.min(32, ownerKey.length));
        n += Math.min(32, ownerKey.length);
        // Permissions go in low byte first: /P of -4 (0xFFFFFFFC) gives FC FF FF FF.
        buf[n++] = (byte) (permFlags & 0xff);
        buf[n++] = (byte) ((permFlags >> 8) & 0xff);
        buf[n++] = (byte) ((permFlags >> 16) & 0xff);
        buf[n++] = (byte) ((permFlags >> 24) & 0xff);
        System.arraycopy(fileID, 0, buf, n, idLen);
        n += idLen;
        if (!encryptMetadata) {
            buf[n++] = (byte) 0xff;
            buf[n++] = (byte) 0xff;
            buf[n++] = (byte) 0xff;
            buf[n++] = (byte) 0xff;
        }
        byte[] key = DecryptStream.md5(buf, n);
        // Revision 3 hashes the first fileKeyLength bytes of the digest 50 more times.
        if (encRevision == 3) {
            for (int i = 0; i < 50; ++i) {
                byte[] part = new byte[fileKeyLength];
                System.arraycopy(key, 0, part, 0, fileKeyLength);
                key = DecryptStream.md5(part, fileKeyLength);
            }
        }
        // fileKey is written before the check, so it holds a usable key only after a true return.
        System.arraycopy(key, 0, fileKey, 0, fileKeyLength);

        boolean match;
        // Revision 2: decrypting /U with the key must give passwordPad exactly.
        if (encRevision == 2) {
            byte[] test = new byte[32];
            System.arraycopy(userKey, 0, test, 0, Math.min(32, userKey.length));
            DecryptStream.rc4(fileKey, fileKeyLength, test, 0, 32);
            match = true;
            for (int i = 0; i < 32; ++i) {
                if (test[i] != passwordPad[i]) {
                    match = false;
                    break;
                }
            }
        } else {
            // Revision 3: the MD5 of passwordPad and the ID, encrypted 20 times with the key XORed
            // with 0 to 19, must equal the first 16 bytes of /U. The rest of /U is not compared.
            byte[] padId = new byte[32 + idLen];
            System.arraycopy(passwordPad, 0, padId, 0, 32);
            System.arraycopy(fileID, 0, padId, 32, idLen);
            byte[] test = DecryptStream.md5(padId, padId.length);
            byte[] tmpKey = new byte[fileKeyLength];
            for (int i = 0; i < 20; ++i) {
                for (int j = 0; j < fileKeyLength; ++j) {
                    tmpKey[j] = (byte) (fileKey[j] ^ i);
                }
                DecryptStream.rc4(tmpKey, fileKeyLength, test, 0, 16);
            }
            match = true;
            for (int i = 0; i < 16 && i < userKey.length; ++i) {
                if (test[i] != userKey[i]) {
                    match = false;
                    break;
                }
            }
        }
        return match;
    }

    final int getPermissionFlags() {
        return permFlags;
    }

    final boolean getOwnerPasswordOk() {
        return ownerPasswordOk;
    }

    final byte[] getFileKey() {
        return fileKey;
    }

    final int getFileKeyLength() {
        return fileKeyLength;
    }

    final int getEncVersion() {
        return encVersion;
    }

    final int getEncAlgorithm() {
        return encAlgorithm;
    }
}
