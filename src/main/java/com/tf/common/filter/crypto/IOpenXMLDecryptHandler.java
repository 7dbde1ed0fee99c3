package com.tf.common.filter.crypto;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.PropertySet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Deciphers a password protected document: an encrypted OOXML package, or the streams
 * of a binary document enciphered with RC4 CryptoAPI.
 */
public interface IOpenXMLDecryptHandler {

	/** ECMA-376 standard/agile encryption of an OOXML package */
	int ECMA_376 = 1;

	/** RC4 CryptoAPI encryption of a binary document */
	int RC4_CRYPTO_API = 2;

	/**
	 * @return {@link #ECMA_376} or {@link #RC4_CRYPTO_API}
	 */
	int getEncryptionType();

	/**
	 * Takes one of the type constants above, as getEncryptionType returns them.
	 */
	boolean isEncryptedBy(int encryptionType);

	/**
	 * @return true if the password is the document's
	 */
	boolean verify(String password);

	/**
	 * @return the deciphered package, or null if this is not an encrypted package
	 */
	RoBinary decrypt();

	/**
	 * Deciphers data of the stream starting at stream offset pos.
	 */
	byte[] decrypt(byte[] b, int pos) throws IOException;

	/**
	 * Unlike decrypt(byte[], int), this takes no stream offset for the data.
	 */
	byte[] decrypt(byte[] b) throws IOException;

	/**
	 * @return the stream of the entry, at its persist directory
	 */
	InputStream getPersistDirectory(String entryName);

	/**
	 * @return the deciphered summary information property sets
	 */
	PropertySet[] getSummaryInformations();
}
