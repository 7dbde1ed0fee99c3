package com.tf.thinkdroid.pdf.pdf;

/**
 * Checks the passwords of an encrypted document and gives the file key that its objects are
 * decrypted with.
 */
abstract class SecurityHandler {

    /**
     * The document whose trailer the handler reads, for example its /ID.
     */
    protected final PDFDoc doc;

    SecurityHandler(PDFDoc doc) {
        this.doc = doc;
    }

    /** @return true when the document needs no password (and no decryption) */
    abstract boolean isUnencrypted();

    /** @return the data that authorize checks */
    abstract Object makeAuthData(String ownerPassword, String userPassword);

    /**
     * Checks the given data (null: the empty passwords) and, when it is right, sets up the file
     * key.
     */
    abstract boolean authorize(Object authData);

    abstract int getPermissionFlags();

    /**
     * Meant to tell whether the owner password, not just the user password, was accepted.
     */
    abstract boolean getOwnerPasswordOk();

    abstract byte[] getFileKey();

    abstract int getFileKeyLength();

    abstract int getEncVersion();

    abstract int getEncAlgorithm();
}
