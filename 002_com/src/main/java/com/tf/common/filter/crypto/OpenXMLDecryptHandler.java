/*
 * Detects and decrypts password-protected documents held in an OLE compound file. A package counts
 * as encrypted when the root storage has both "EncryptionInfo" and "EncryptedPackage" streams. In
 * the RC4 CryptoAPI mode the header is found by walking "Current User" into "PowerPoint Document".
 * verify(password) reads the version from the header, builds an AgileVerifier (XML description) or
 * a StandardVerifier (binary header), and on success records the handler in a static map keyed by
 * session. Only after a successful verify do decrypt() and getSummaryInformations have a verifier
 * and key to work with. Each Verifier owns its cipher, digest and key, and is linked both ways
 * with the Decrypter that writes plaintext to a session temp file.
 */
package com.tf.common.filter.crypto;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.common.util.algo.Base64;
import com.tf.thinkdroid.common.dex.ole2.PoiPropertySetWrapper;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.IOleFileSystemFactory;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class OpenXMLDecryptHandler implements IOpenXMLDecryptHandler {

	/**
	 * Handlers whose password has verified, keyed by their session. Entries are only added in
	 * verify(String), inside a block synchronized on the map.
	 */
	private static HashMap<DocumentSession, IOpenXMLDecryptHandler> verifierMap = 
							new HashMap<DocumentSession, IOpenXMLDecryptHandler>();

	/**
	 * The whole check runs inside try: a failure to open the file system arrives as the
	 * RuntimeException from createOleFileSystem, and a non-stream entry raises ClassCastException.
	 * Any exception yields false and is logged only in debug mode. The file system is disposed in
	 * finally on every path.
	 */
	public static boolean isEncrypted(RoBinary roBinary, DocumentSession session) {
		IOleFileSystem oleFS = null;
		try {
			oleFS = createOleFileSystem(roBinary, session); // OLE로 열고..
			return isEncrypted(oleFS.getRoot());
		} catch(Exception e) {
			if(Debug.isDebug()) {
				TFLog.warn(TFLog.Category.COMMON, e.getMessage(), e);
			}
		} finally {
			if(oleFS != null) {
				oleFS.dispose();
			}
		}
		return false;
	}
	
	/**
	 * Set by every constructor, so it always refers to the most recently constructed handler,
	 * whichever session it belongs to.
	 */
	static IOpenXMLDecryptHandler currentHandler;
	
	/**
	 * Both entries must be present; one of the two alone gives false. The casts mean an entry of
	 * either name that is not a stream throws ClassCastException instead of returning false.
	 */
	public static boolean isEncrypted(StorageEntry root) {        
		StreamEntry encEntry = (StreamEntry) root.getEntry("EncryptionInfo");
		StreamEntry pckEntry = (StreamEntry) root.getEntry("EncryptedPackage");
		return (encEntry != null && pckEntry != null);
	}
	
	DocumentSession session;
	private StorageEntry root;
	Verifier verifier;
	/**
	 * Byte offset read by findHeaderStream and applied by getPersistDirectory; it stays 0 unless
	 * the RC4 header walk has run.
	 */
	long offsetPersistDirectory;
	/**
	 * Chosen at construction, but StandardVerifier clears it when the header's AES flag is set,
	 * which changes how generateSecretKey derives keys.
	 */
	boolean isRC4CryptoAPI;
	boolean isECMA376;
	
	/**
	 * Wraps the IOException unchecked so the constructors that open a file system need no throws
	 * clause.
	 */
	private static IOleFileSystem createOleFileSystem(RoBinary roBinary, DocumentSession session) {
		IOleFileSystemFactory factory = OleFileSystemFactory.getShared();
		try {
			return factory.openFileSystem(roBinary, session);
		} catch(IOException e) {
			throw new RuntimeException(e);
		}	
	}
	
	public OpenXMLDecryptHandler(RoBinary roBinary, DocumentSession session) {
		this(roBinary, session, false);
	}
	
	/**
	 * Passing true makes verify read its header from "PowerPoint Document" rather than
	 * "EncryptionInfo", and makes decrypt() return null.
	 */
	public OpenXMLDecryptHandler(RoBinary roBinary, DocumentSession session, boolean isRC4CryptoAPI)
	{
		this(createOleFileSystem(roBinary, session), session, isRC4CryptoAPI);
	}
	
    public OpenXMLDecryptHandler(IOleFileSystem oleFS, DocumentSession session) {
    	this(oleFS, session, false);
    }
    
	/**
	 * Only the root storage is kept; this class never disposes the file system, so the caller
	 * keeps ownership of oleFS.
	 */
	private OpenXMLDecryptHandler(IOleFileSystem oleFS, DocumentSession session, boolean isRC4CryptoAPI)
	{
		this.session = session;
		this.root = oleFS.getRoot();
		this.currentHandler = this;
		this.isRC4CryptoAPI = isRC4CryptoAPI;
	}
	
	public static IOpenXMLDecryptHandler getActiveDecryptHandler() {
		return currentHandler;
	}

	@Override
	public final int getEncryptionType() {
		// 2: RC4 CryptoAPI, 1: ECMA-376
		return isRC4CryptoAPI ? 2 : 1;
	}

	@Override
	public final boolean isEncryptedBy(int encryptionType) {
		return isRC4CryptoAPI;
	}
	
	/**
	 * Yields null when no verifier exists yet (verify not called, failed before construction, or a
	 * 1.1 header) and when the decrypter throws IOException.
	 */
	private RoBinary decrypt(InputStream stream) {
		RoBinary roBinary = null;
		if(verifier != null) {
			try {
				roBinary = verifier.getDecrypter().decrypt(stream);
			} catch (IOException e) {
			}
		}
		return roBinary;
	}

	/**
	 * In RC4 mode nothing is read; otherwise the whole "EncryptedPackage" stream goes through the
	 * verifier's decrypter, which for the agile format is AgileDecryptor's override.
	 */
	public final RoBinary decrypt() {
		return isRC4CryptoAPI ? null : decrypt(openEntry("EncryptedPackage"));
	}
	
	/**
	 * Each call opens a new stream at offset 0, which is why callers reopen an entry to seek
	 * backwards. A missing entry ends in NullPointerException.
	 */
	private InputStream openEntry(String name) {
		return ((StreamEntry)root.getEntry(name)).getBinary().createInputStream();
	}

	/**
	 * Returns the named stream advanced by offsetPersistDirectory, or null if skipping throws. The
	 * caller must close it.
	 */
	public final InputStream getPersistDirectory(String entryName) {
		InputStream result = null;
		try {
			InputStream is = openEntry(entryName);
			is.skip(offsetPersistDirectory);
			result = is;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Reads the "EncryptedSummary" stream as an 8-byte encrypted header, a property area, and an
	 * encrypted index of padding length. Every index entry points back into the stream at a
	 * property set that is decrypted with its own block key. Any exception is printed and the
	 * array as filled so far is returned: null if it failed before allocation, otherwise with
	 * trailing null slots.
	 */
	public final PropertySet[] getSummaryInformations() {

		final String ENTRY_NAME = "EncryptedSummary";
		InputStream is = null;
		PropertySet[] propset = null;
		
		try{
			is = openEntry(ENTRY_NAME);

			// read Header
			// long = 8byte, int = 4byte, short = 2byte
			// --------------------------------------
			//  Property Stream Size       4  Unsigned
			//  Padding                    4  --
			// --------------------------------------
			
			byte[] bHeader = new byte[8];
			// The header is decrypted with block key 0. It yields the property area size, counted
			// from the start of the stream, and the byte length of the index that follows it.
			is.read(bHeader);
			
			// decrypt
			byte[] bDecryptheader = verifier.getDecrypter().decrypt(bHeader, 0);
						
			// get Property Stream Size
			long nPropertySize = readInt(bDecryptheader, 0);

			// get Padding
			int nPadding = (int) readInt(bDecryptheader, 4);
			
			// The 8 header bytes are already consumed, so this lands exactly at the index. For
			// example, nPropertySize 100 skips 92 bytes, and the next read starts at offset 100.
			is.skip(nPropertySize - 8);
			
			// read Padding;
			byte[] bAesPadding = readBytes(is, nPadding);
			
			byte[] bAesPadd    = verifier.getDecrypter().decrypt(bAesPadding, 0);
			
			// get count of property
			// --------------------------------------
			// Count                      4  --
			// --------------------------------------
			
			int nCount = (int) readInt(bAesPadd, 0);
			// each entry takes at least 16 bytes after the count
			if (nCount < 0 || nCount > (bAesPadd.length - 4) / 16) {
				throw new IOException("Invalid property count: " + nCount);
			}
			// Example of the bound: a 36-byte decrypted index allows at most (36 - 4) / 16 = 2
			// entries.
			propset = new PropertySet[nCount];

			// skip count
			int pos = 4;

			// Entry layout from pos: 4-byte offset, 4-byte size, 2-byte block key, 1-byte name
			// length in characters, 5 reserved bytes, then the UTF-16 name and 2 more bytes. For a
			// 3-character name at pos 4, the name spans bytes 20 to 25 and the next entry starts
			// at 28.
			for (int i = 0; i < nCount; i++) {
				
				// get Property Stream Offset length
				long nOffsetLength = readInt(bAesPadd, pos);

				// get Size of encrypted property stream
				pos += 4;
				long nEnPropertyStream = readInt(bAesPadd, pos);
				
				// block key used to decrypt the property stream
				pos += 4;
				int nBlockKey = (int) read2Int(bAesPadd, pos);
				
				// class name length in characters
				pos += 2;
				// The length byte counts two-byte characters, so a value of 3 copies 6 bytes.
				int nClassNameLength = (bAesPadd[pos] & 0xff) * 2;

				// reserved
				pos += 1 + 5;
				
				if (nClassNameLength > 0) {
					// class name
					byte[] bClassName = new byte[nClassNameLength];
					System.arraycopy(bAesPadd, pos, bClassName, 0, nClassNameLength);
					
					String className = new String(bClassName);
					
					// Besides the name this skips two more bytes. With a zero length neither the
					// name nor those two bytes are skipped.
					pos += nClassNameLength + 2;
				}
				
				InputStream propertyIs = null;
				ByteArrayInputStream bais = null;  
				try {
					// get property stream
					propertyIs = openEntry(ENTRY_NAME);
					propertyIs.skip(nOffsetLength);
					byte[] bProperty = readBytes(propertyIs, (int) nEnPropertyStream);

					// decrypt property stream
					bProperty = verifier.getDecrypter().decrypt(bProperty, nBlockKey);
					bais = new ByteArrayInputStream(bProperty); 
					propset[i] = PoiPropertySetWrapper.create(bais);
				} finally {
					if(bais != null) {
						bais.close();
					}
					if(propertyIs != null) {
						propertyIs.close();
					}
				}
			}
			
			return propset;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return propset;
	}

	/**
	 * Reads exactly length bytes in chunks of at most 8192, so the buffer grows only as data
	 * actually arrives. A declared length larger than the stream ends in EOFException rather than
	 * one huge allocation. Zero returns an empty array; a negative length throws.
	 */
	private static byte[] readBytes(InputStream is, int length) throws IOException {
		if (length < 0) {
			throw new IOException("Invalid length: " + length);
		}
		byte[] buf = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
		int remaining = length;
		while (remaining > 0) {
			int read = is.read(buf, 0, Math.min(buf.length, remaining));
			if (read < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, read);
			remaining -= read;
		}
		return out.toByteArray();
	}

	/**
	 * Loads one record at a time into a fixed buffer and decodes little-endian integers from it
	 * with a moving cursor. Only the bytes requested are taken from the underlying stream, so the
	 * same stream can be handed on to another reader afterwards.
	 */
	final class StreamReader {
		public InputStream is;
		public byte[] m_bBuf;
		public int m_nOffset;
		public int m_nRecordLength;
		
		StreamReader(InputStream is, int nMaxSize) {
			this.is = is;
			this.m_bBuf = new byte[nMaxSize];
		}
		
		/**
		 * The length is checked against the target array, which is how oversized header or salt
		 * lengths turn into IOException.
		 */
		final void read( byte[] bBuf, int nOffset, int nLength ) throws IOException {            
			if (nLength < 0 || nLength > bBuf.length) {
				throw new IOException("Invalid length: " + nLength);
			}
			is.read(bBuf, 0, nLength);
		}

		/**
		 * Replaces the buffer contents with the next nLength bytes and restarts decoding at index
		 * 0.
		 */
		final void readStream( int nLength ) throws IOException {
			read( this.m_bBuf, 0, nLength );
			this.m_nOffset = 0;
			this.m_nRecordLength = nLength;
		}

		/**
		 * Little-endian: bytes 04 00 00 00 give 4, and a top byte of 0x80 or more gives a negative
		 * int.
		 */
		public final int readInt() {
			int nLength = (m_bBuf[m_nOffset] & 0xFF)
			| ((m_bBuf[m_nOffset + 1] & 0xFF) << 8)
			| ((m_bBuf[m_nOffset + 2] & 0xFF) << 16)
			| ((m_bBuf[m_nOffset + 3] & 0xFF) << 24);

			m_nOffset += 4;
			return nLength;
		}

		public final int readShort() {
			int nLength = (m_bBuf[m_nOffset] & 0xFF)
			| ((m_bBuf[m_nOffset + 1] & 0xFF) << 8);

			m_nOffset += 2;
			return nLength;
		}
	}

	/**
	 * The first four bytes are two little-endian shorts, major then minor. For example, 04 00 04
	 * 00 means version 4.4 and selects the XML-based agile header. Any exception other than
	 * IOException propagates to the caller.
	 */
	private boolean verify(String password, InputStream is) {
		StreamReader sr = new StreamReader(is, 8228);
            
        boolean result = false;
    	try {
            // The verifier field is replaced on each call, so a repeated verify rebuilds it from
            // the header.
            sr.readStream(4);

            int nVersionMajor = sr.readShort();
            int nVersionMinor = sr.readShort();

            // Four more bytes are consumed before the XML, and the XML is parsed straight from is.
            // This works because StreamReader has taken only the eight bytes it was asked for.
            if(nVersionMajor == 4 && nVersionMinor == 4) {
            	sr.readStream(4);
                verifier = new AgileVerifier(is);
                
            } else if(nVersionMajor == 1 && nVersionMinor == 1) {
            	// RC4CryptoAPI 32Bit
            	
            } else {
            	// Every version other than 4.4 and 1.1 is parsed as the binary standard header.
            	verifier = new StandardVerifier(sr);
            }  

        	// A 1.1 header leaves verifier null, so verification fails.
        	result = verifier != null && verifier.verify(password);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * pos is the block number passed to the verifier's getKey. Calling this before a successful
	 * verify throws NullPointerException.
	 */
	public final byte[] decrypt(byte[] b, int pos) throws IOException {
        return verifier.getDecrypter().decrypt(b, pos);
	}

	public final byte[] decrypt(byte[] b) throws IOException {
        return verifier.getDecrypter().decrypt(b, 0);
	}
	
	/**
	 * Picks the header stream for the mode, closes it in finally whatever happens, and registers
	 * this handler for its session only when the password checks out.
	 */
	public final boolean verify(String password) {
		InputStream is = null;
		boolean result = false;
		try {
			if (isRC4CryptoAPI) {
				is = findHeaderStream("PowerPoint Document");
			} else {
				is = openEntry("EncryptionInfo");
			}
			
			if (is != null && verify(password, is)) {
				result = true;
				synchronized (verifierMap) {
					verifierMap.put(session, this);
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		return result;
	}
	
	/**
	 * Follows a chain of 4-byte little-endian offsets. First from "Current User", then through
	 * three fresh openings of entryName, each skip being absolute from offset 0. It returns a
	 * stream positioned just past a record whose header matches the expected values, or null when
	 * a check fails or an IOException occurs. Every stream other than the one returned is closed
	 * in finally.
	 */
	private InputStream findHeaderStream(String entryName) {
		InputStream result = null, is = null;
		try {
			is = openEntry("Current User"); // a missing entry is not handled here
			
			if(is != null) {        
				// The value read next only advances the stream; offset is overwritten by the read
				// after the type check.
				is.skip(8);
				long offset = 0;
				
				offset += readInt(is); // skip(4)
				int type = (int) readInt(is);
			
				// The type must equal one of these two values exactly; anything else ends the walk
				// with null.
				if (type == 0xF3D1C4DF || type == 0xE391C05F) {
					offset = readInt(is);
				} else {
					return result;
				}
				is.close();
				is = null;
				
				is = openEntry(entryName);
				// Example: an offset of 1000 from "Current User" skips 1020 bytes before reading
				// offsetPersistDirectory.
				is.skip(offset + 8 + 12);
				offsetPersistDirectory = readInt(is);

				is.skip(12); // skip(4); skip(8);
				offset = readInt(is);
				is.close();
				is = null;
				
				is = openEntry(entryName);
				// The second value indexes 4-byte slots after offsetPersistDirectory + 8. For
				// example, offsetPersistDirectory 5000 and index 3 skip 5020 bytes.
				is.skip(offset * 4 + (offsetPersistDirectory + 8));
				offset = readInt(is);
				is.close();
				is = null;
				
				is = openEntry(entryName);				
				is.skip(offset);
				
				// The low 4 bits of the first 2-byte value must all be set, and the next 2-byte
				// value must equal 0x2F14. Because of the && the second value is read only when
				// the first check passes.
				int rt = (readInt2(is) & 0xF);
				
				if (rt == 0xF && readInt2(is) == 0x2F14) {
					is.skip(4);
					result = is;
					// the caller owns the returned stream
					is = null;
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch(IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * Two bytes, little-endian: 14 2F gives 0x2F14. End of stream on either byte throws
	 * EOFException.
	 */
	private static int readInt2(InputStream is) throws IOException {
        int a = is.read();
        int b = is.read();        
        
        if ((a | b) < 0) {
            throw new EOFException();
        }
        
        return (a << 0) + (b << 8);
    }	

	/**
	 * The result is always in 0 to 65535.
	 */
	public static long read2Int( byte[] buf, int off ) {
		return ((buf[off + 0] & 0xFF) << 0 ) + ((buf[off + 1] & 0xFF) << 8);
	}

	/**
	 * The sum is computed in int before widening, so a top byte of 0x80 or more yields a negative
	 * long. For example, 00 00 00 80 gives -2147483648.
	 */
	public static long readInt( byte[] buf, int off ) {
		return ((buf[off + 0] & 0xFF) << 0 ) +
				((buf[off + 1] & 0xFF) << 8 ) +
				((buf[off + 2] & 0xFF) << 16) +
				((buf[off + 3] & 0xFF) << 24);
	}

	/**
	 * Unlike the byte[] version the shifts are done in long, so results span 0 to 4294967295. A
	 * byte missing at end of stream throws EOFException.
	 */
	private static long readInt(InputStream is) throws IOException {
        long a = is.read();
        long b = is.read();
        long c = is.read();
        long d = is.read();        
        
        if ((a | b | c | d) < 0) {
            throw new EOFException();
        }
        
        return (a << 0) + (b << 8) + (c << 16) + (d << 24);
	}
	
	/**
	 * Fixed 8-byte values appended to the password hash in AgileDecryptor.generateKey. The first
	 * derives the key for the verifier input, the second the key for the verifier hash, and the
	 * third the key that unwraps the package key.
	 */
	interface CryptoAlgorithmID {
		static final byte[] BLOCK_KEY_FIRST  				= new byte[]{(byte)0xFE, (byte)0xA7, (byte)0xD2, (byte)0x76, 
																		 (byte)0x3B, (byte)0x4B, (byte)0x9E, (byte)0x79};
		static final byte[] BLOCK_KEY_SECOND 				= new byte[]{(byte)0xD7, (byte)0xAA, (byte)0x0F, (byte)0x6D, 
																		 (byte)0x30, (byte)0x61, (byte)0x34, (byte)0x4E};
		static final byte[] BLOCK_KEY_ENCRYPTION_PACKAGE 	= new byte[]{(byte)0x14, (byte)0x6E, (byte)0x0B, (byte)0xE7, 
																		 (byte)0xAB, (byte)0xAC, (byte)0xD0, (byte)0xD6};                 
	}

	/**
	 * Base decrypter that reads the verifier's cipher and keys. setVerifier must have linked it
	 * before either decrypt method runs.
	 */
	class Decrypter {
		protected DocumentSession session;
		protected int bufferSize;
		Verifier verifier;
		
		Decrypter(DocumentSession session, int bufferSize) {
			this.session = session;
			this.bufferSize = bufferSize;
		}
		
        /**
         * The key is chosen by block number pos and the cipher re-initialised on each call. The
         * output array has the input's length, and only processBytes is called.
         */
        final byte[] decrypt(byte[] b, int pos) throws IOException {
        	final ICipher cipher = verifier.getCipher();
            cipher.init(
                    false, 
                    verifier.getKey(pos));
            byte[] out = new byte[b.length];
            cipher.processBytes(b, 0, b.length, out, 0);
            
            return out;
        }
        
	    /**
	     * The stream starts with an 8-byte plaintext size, followed by ciphertext decrypted in
	     * bufferSize chunks into a session temp file. Output past that size is dropped. For
	     * example, with originalSize 10 a first 16-byte output writes 10 bytes, and a second one
	     * writes max(0, 16 - 22) = 0.
	     */
	    RoBinary decrypt(InputStream inputStream) throws IOException {
	    	
		    final ICipher cipher = verifier.getCipher();
		    final CipherParameters key = verifier.getKey();
		    
		    // get the original size of the input stream
		    final int originalSize = getOriginalsize(inputStream);
			final File tempFile = session.createTempFile("original_", "enc");
		    final BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(tempFile));

		    cipher.init(false, key);
		    
		    byte[] inBuf = new byte[bufferSize];
		    byte[] outBuf = new byte[bufferSize];
		    int readSize;
		    int outputSize;
		    int totalOutputSize = 0;
		    while ((readSize = inputStream.read(inBuf)) >= 0) {
		        outputSize = cipher.processBytes(inBuf, 0, readSize, outBuf, 0);
		        if (outputSize > 0) {
		        	totalOutputSize += outputSize;
		        	// drop the padding beyond the original size
		        	if (totalOutputSize > originalSize) {
		        		outputStream.write(outBuf, 0, Math.max(0, outputSize - (totalOutputSize - originalSize)));
		        	} else {
		        		outputStream.write(outBuf, 0, outputSize);
		        	}
		        }
		    }
		    
		    // Exceptions from the final block are printed and swallowed, so the temp file may lack
		    // the last block. The file is closed in every case.
		    try {
			    outputSize = cipher.doFinal(outBuf, 0);
			    if (outputSize > 0) {
		        	int unnecessaryOutputSize = (totalOutputSize + outputSize) - originalSize;
			        outputStream.write(outBuf, 0, Math.max(0, outputSize - unnecessaryOutputSize));
				}
			} catch (DataLengthException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (InvalidCipherTextException e) {
				e.printStackTrace();
			} finally {
			    outputStream.close();
			}
		    return RoBinary.createFileRoBinary(tempFile);
	    }

		/**
		 * Reads an 8-byte little-endian size but returns only its low 32 bits as an int, so sizes
		 * of 2^31 or more come out negative. Bytes 10 27 00 00 00 00 00 00 give 10000.
		 */
		protected static int getOriginalsize(InputStream stream) throws IOException {
            long nLowSize = (stream.read() & 0xFFL)
            | ((stream.read() & 0xFFL) << 8)
            | ((stream.read() & 0xFFL) << 16)
            | ((long) stream.read() << 24);

            long nHighSize = (stream.read() & 0xFFL)
            | ((stream.read() & 0xFFL) << 8)
            | ((stream.read() & 0xFFL) << 16)
            | ((long) stream.read() << 24);

            // only the low 32 bits are kept
            return (int) ((nLowSize & 0xFFFFFFFFL) | (nHighSize << 32));	
		}

		void setVerifier(Verifier verifier) {
			this.verifier = verifier;
		}
	}

	/**
	 * Subclass constructors set the digest, cipher and decrypter through the init methods. verify
	 * then makes the key available for the decrypter.
	 */
	abstract class Verifier implements CryptoAlgorithmID {
		Decrypter decrypter;
		protected ICipher cipher;
		protected Digest messageDigest;
		CipherParameters key;
		abstract boolean verify(String password);
		abstract CipherParameters getKey(long pos);
		
	    public final Decrypter getDecrypter() {
	    	return decrypter;
	    }
	    
	    public final ICipher getCipher() {
			return cipher;
	    }

		public final CipherParameters getKey() {
			return key;
		}
		
	    /**
	     * Links both ways. AgileDecryptor's setVerifier reads the parsed key data, so this must
	     * run after the header has been parsed.
	     */
	    protected final void initDecrypter(Decrypter decrypter) {
	    	this.decrypter = decrypter;
	    	decrypter.setVerifier(this);
	    }
	    
	    /**
	     * Only 32772 is accepted; any other ID, including 0, throws IllegalStateException.
	     */
	    protected final void initDigest(int algoID) {
            switch(algoID) {
                case 32772: // SHA-1
                	messageDigest = new SHA1Digest();
                    break;
                default:
                	throw new IllegalStateException();
            }
	    }

	    /**
	     * All three AES IDs share the same engine; the mode picks CBC, CFB, or the bare block
	     * cipher for any other value. RC4 ignores the mode, and any other algorithm ID throws
	     * IllegalStateException.
	     */
	    protected final void initCipher(int algoID, int mode) {
            switch (algoID) {
                case 26126: // AES-128, AES-192 and AES-256 are handled alike.
        		case 26127:
        		case 26128:
                    AESFastEngine engine = new AESFastEngine();
                    switch(mode) {
                    	case 16777217: // CBC
                    		cipher = new BufferedBlockCipher(new CBCBlockCipher(
                    							engine));
                    		break;
                    	case 16777218: // CFB
                    		cipher = new BufferedBlockCipher(new CFBBlockCipher(
                    							engine, 
                    							8));
                    		break;
                    	default:
                    		cipher = new BufferedBlockCipher(engine);
                    }
                    break;

                case 26625: // RC4
               		cipher = new RC4Engine();
                  	break;
                  	
                default:
            		throw new IllegalStateException();
            }
	    }
	    
	    /**
	     * Without an output array a 20-byte one is allocated, which fits SHA-1, the only digest
	     * initDigest installs.
	     */
	    protected final byte[] hash(byte[] in, byte[] out) {
	    	if(out == null) {
	    		out = new byte[20];
	    	}
	    	messageDigest.update(in, 0, in.length);
	    	messageDigest.doFinal(out, 0);
	    	return out;
	    }

	    /**
	     * A supplied out array is reused and must hold at least in0.length + in1.length bytes.
	     */
	    protected final static byte[] concatenate(byte[] in0, byte[] in1, byte[] out) {
	    	if(out == null) {
	    		out = new byte[in0.length + in1.length];
	    	}
	    	System.arraycopy(in0, 0, out, 0, in0.length);
	    	System.arraycopy(in1, 0, out, in0.length, in1.length);
	    	return out;
	    }
	}
	
	final class StandardVerifier extends Verifier {
	    private boolean cryptoAPI;
	    private boolean docProps;
	    private boolean external;
	    private boolean aes;
	    private int keySize;	    
	    private int providerType;
	    private int encAlgoID;	    
	    private int hashAlgoID;	    
	    private byte[] salt;
	    private int saltSize;	    
	    private byte[] encryptedVerifier;
	    private int verifierHashSize;	    
	    private byte[] encryptedVerifierHash;
	    /**
	     * Keys cached by block number. Block 0 is stored by verify, and other blocks are derived
	     * on demand by getKey.
	     */
	    private HashMap<Long, CipherParameters> keyMap = new HashMap<Long, CipherParameters>();
	    private String password;

		/**
		 * Layout read: 8 bytes of flags and header size, a header of that size, then salt size,
		 * salt, verifier, verifier hash size and verifier hash. A header size beyond the 8228-byte
		 * buffer throws IOException from StreamReader.read.
		 */
		StandardVerifier(StreamReader sr) throws IOException {
	            sr.readStream(8);
	            int nTemp = sr.readInt();
	            
	            // Flag bits: 0x4 cryptoAPI, 0x8 docProps, 0x10 external, 0x20 aes. For example,
	            // flags 0x24 set cryptoAPI and aes.
	            this.cryptoAPI = (nTemp & 0x4) >> 2 == 1 ? true : false;
	            this.docProps = (nTemp & 0x8) >> 3 == 1 ? true : false;
	            this.external = (nTemp & 0x10) >> 4 == 1 ? true : false;
	            this.aes = (nTemp & 0x20) >> 5 == 1 ? true : false ;
	            // With AES set, the outer handler leaves RC4 mode, so generateSecretKey takes the
	            // spun-hash branch.
	            if(aes) {
	            	OpenXMLDecryptHandler.this.isECMA376 = true;
	                OpenXMLDecryptHandler.this.isRC4CryptoAPI = false;
	            }
	            
	            // The first two header ints and the two after providerType are read only to move
	            // the cursor.
	            int nHeaderSize = sr.readInt();
	            sr.readStream(nHeaderSize);	            
	            sr.readInt();
	            sr.readInt();
	            this.encAlgoID = sr.readInt();
	            this.hashAlgoID = sr.readInt();
	            this.keySize = sr.readInt();
	            this.providerType = sr.readInt();
	            if(!cryptoAPI) {
	            	providerType = 0;
	            }
	            sr.readInt();
	            sr.readInt();

	            sr.readStream(4);	            
	            this.saltSize = sr.readInt();
	            if (this.saltSize < 0 || this.saltSize > sr.m_bBuf.length) {
	            	throw new IOException("Invalid salt size: " + this.saltSize);
	            }
	            this.salt = new byte[this.saltSize];
	            sr.read(this.salt, 0, this.salt.length);
	            	            
	            this.encryptedVerifier = new byte[16];
	            sr.read(this.encryptedVerifier, 0, this.salt.length);      
	            
	            sr.readStream(4);	            
	            this.verifierHashSize = sr.readInt();
	            // RC4 verifier hash is 20 bytes, AES 32 bytes
	            this.encryptedVerifierHash = encAlgoID == 26625	? 
	            		new byte[20] 
	            		: new byte[32]; 
	            sr.read(this.encryptedVerifierHash, 0, this.encryptedVerifierHash.length);
				// SHA-1 is chosen only when external is clear and hashAlgoID is 0 or 32772. In
				// every other case 0 is passed and initDigest throws.
				initDigest((hashAlgoID == 0 && external) ||
						(hashAlgoID != 0 && hashAlgoID != 32772) || external ? 
								0 : 32772);
				int algoID = 0;
				// A cipher is picked only for cryptoAPI headers without the external flag. No AES
				// gives RC4 (encAlgoID 0 or 26625), and AES maps encAlgoID 0 or 26126 to 26126,
				// with 26127 and 26128 kept as they are. Otherwise algoID stays 0 and initCipher
				// throws. For example, flags 0x24 with encAlgoID 26128 gives 26128.
				if (cryptoAPI || aes || !external || encAlgoID != 0) {
					if(cryptoAPI && !aes && !external && (encAlgoID == 0 || encAlgoID == 26625)) {
						algoID = 26625;
					} else if(cryptoAPI && aes && !external 
							&& (encAlgoID == 0 || encAlgoID == 26126)) {
						algoID = 26126;
					} else if(cryptoAPI && aes && !external && encAlgoID == 26127) {
						algoID = 26127;
					} else if(cryptoAPI && aes && !external && encAlgoID == 26128) {
						algoID = 26128;
					}
				}
	            // 16777216 matches neither CBC nor CFB, so AES gets the bare block cipher.
	            initCipher(algoID, 16777216); // ECB
                            
	            initDecrypter(new Decrypter(session, 8192));	        
		}
		
	    /**
	     * Decrypts the stored verifier, hashes it, decrypts the stored verifier hash, and compares
	     * the first verifierHashSize bytes. The block-0 key is derived only while key is null.
	     */
	    final boolean verify(String password) {
	    	if(key == null) {
	    		key = generateSecretKey(password, new byte[]{0, 0, 0, 0});
	    		keyMap.put(0L, key);
	    	}
	    	cipher.init(false, key);
	    	try {
	            byte[] d1 = hash(decrypt(encryptedVerifier), null);
	            byte[] d2 = decrypt(encryptedVerifierHash);
	            int hashSize = verifierHashSize;
	            boolean result = false;
	            // If verifierHashSize exceeds either array, verification fails without comparing.
	            if(d1.length >= hashSize && d2.length >= hashSize) {
	            	result = true;
	            	for(int i = 0; i < hashSize; ++i) {
	            		if(d1[i] != d2[i]) {
	            			result = false;
	            			break;
	            		}
	            	}
	            }
	            if(result) {
	                // The password is kept so that getKey can derive keys for other block numbers
	                // later.
	                this.password = password;
	                return true;
	            }
	    	} catch (CryptoException e) {
	    		// Invalid password
	    	}
	    	return false;
	    }

	    /**
	     * Runs one full processBytes and doFinal cycle on the cipher that verify initialised with
	     * the block-0 key.
	     */
	    private byte[] decrypt(byte[] in) throws CryptoException {
	        byte[] out = new byte[cipher.getOutputSize(in.length)];
	        cipher.processBytes(in, 0, in.length, out, 0);
	        cipher.doFinal(out, 0);
	        return out;
	    }
	    
        /**
         * Hashes salt plus the password, then, outside RC4 mode, 50000 more rounds over a 4-byte
         * little-endian counter plus the running hash. The block key is then mixed in and a final
         * step applied. The result is always a 16-byte key.
         */
        private KeyParameter generateSecretKey(String password, byte[] blockKey) {
            // Each char becomes two bytes, low byte first, so "ab" becomes 61 00 62 00.
            byte[] bPassword = new byte[2 * password.length()];
            int index =0;
            for (int c = 0; c < password.length(); c++) {
                char C = password.charAt(c);
                bPassword[index] = (byte) C;
                bPassword[index + 1] = (byte) (C >> 8);
                index += 2;
            }
            
            byte[] bOut = hash(concatenate(salt, bPassword, null), null);
            byte[] bAll = new byte[bOut.length + 4];
            
            if (!OpenXMLDecryptHandler.this.isRC4CryptoAPI) {
            	byte[] bIterator = new byte[4];

            	for (int i = 0; i < 50000; i++) {
            		bIterator[0] = (byte) i;
            		bIterator[1] = (byte) (i >> 8);
            		bIterator[2] = (byte) (i >> 16);
            		bIterator[3] = (byte) (i >> 24);

            		concatenate(bIterator, bOut, bAll);
            		hash(bAll, bOut);
            	}
            }
            
            // The 4-byte block key built by getKey, or zeros for block 0, makes the key differ per
            // block.
            concatenate(bOut, blockKey, bAll);
            hash(bAll, bOut);
            
            /*
             * Hash finally
             */
            if (!OpenXMLDecryptHandler.this.isRC4CryptoAPI) {
            	// A 64-byte buffer of 0x36 is XORed with the hash bytes and hashed again.
            	byte[] pad = new byte[64];
            	Arrays.fill(pad, (byte) 0x36);

            	for(int i = 0, size = bOut.length; i < size; ++i) {
            		pad[i] ^= bOut[i];
            	}

            	hash(pad, bOut);
            } else {
                // In RC4 mode keySize bits are kept and the rest of the 16 bytes are zero. A
                // non-positive size means 0x28 = 40 bits, or 5 bytes; 128 bits keeps 16.
                int bits = keySize;
                if (bits <= 0) {
                    bits = 0x28;
                }

                byte[] b = new byte[16];
                System.arraycopy(bOut, 0, b, 0, bits / 8);
                bOut = b;
            }
            
            byte[] b2 = new byte[16];
            System.arraycopy(bOut, 0, b2, 0, b2.length);
            
            return new KeyParameter(b2);
        }

	    /**
	     * The block number is encoded little-endian into the block key, so pos 1 gives {1, 0, 0,
	     * 0}. Keys for new blocks need the password stored by a successful verify.
	     */
	    final CipherParameters getKey(long pos) {
	    	CipherParameters key;
	    	if(keyMap.containsKey(pos)) {
	    		key = keyMap.get(pos);
	    	} else {
	    		key = generateSecretKey(
	            		password, new byte[]{
	            				(byte) pos,
	            				(byte) ((pos >> 8) & 0xFF),
	            				(byte) ((pos >> 16) & 0xFF),
	            				(byte) ((pos >> 24) & 0xFF)});
	    		keyMap.put(pos, key);
	    	}
	    	return key;
    	}
	}

	/**
	 * Reads the XML encryption description. keyData attributes go into this verifier's fields, and
	 * every encryptedKey element becomes an EncryptedKey. The password check and package
	 * decryption are left to the linked AgileDecryptor.
	 */
	final class AgileVerifier extends Verifier {
		private byte[] saltValue;
		private int saltSize;
		private String hashAlgorithm;
		private String cipherChaining;
		private byte[] encryptedHmacValue;
		private int hashSize;
		private byte[] encryptedHmacKey;
	    private String cipherAlgorithm;
		private int blockSize;
		private int keyBits;
		/**
		 * Every encryptedKey element in document order. The list is created at keyEncryptors, so
		 * an encryptedKey outside that element throws NullPointerException.
		 */
		private ArrayList<EncryptedKey> encryptedKeyList;
		/**
		 * The last encryptedKey parsed; it alone drives key derivation.
		 */
		private EncryptedKey activeEncryptedKey;
		
		final class EncryptionHandler extends DefaultHandler {
	
		    /**
		     * The parser is namespace-aware, so sName carries the local name without prefix. A
		     * missing numeric attribute makes Integer.parseInt throw NumberFormatException.
		     */
		    public final void startElement(String sNameSpace, String sName, String sQName, Attributes attr) throws SAXException {
		    	System.out.println("AgileVerifier.TagHandler.startElement() " + sName);
		        if(sName.equals("keyData")) {
		        	saltSize = Integer.parseInt(attr.getValue("saltSize"));
		        	blockSize = Integer.parseInt(attr.getValue("blockSize"));
		        	keyBits = Integer.parseInt(attr.getValue("keyBits"));
		        	hashSize = Integer.parseInt(attr.getValue("hashSize"));
		        	cipherAlgorithm = attr.getValue("cipherAlgorithm");
		        	cipherChaining = attr.getValue("cipherChaining");
		        	hashAlgorithm = attr.getValue("hashAlgorithm");
		        	saltValue = Base64.base64ToByteArray(attr.getValue("saltValue"));
		        } else if(sName.equals("dataIntegrity")) {
		        	encryptedHmacKey = Base64.base64ToByteArray(attr.getValue("encryptedHmacKey"));
		        	encryptedHmacValue = Base64.base64ToByteArray(attr.getValue("encryptedHmacValue"));
		        } else if(sName.equals("keyEncryptors")) { // keyEncryptors
		        	encryptedKeyList = new ArrayList<EncryptedKey>(1);
		        } else if(sName.equals("keyEncryptor")) { // keyEncryptor
		        } else if(sName.equals("encryptedKey")) {
		        	activeEncryptedKey = new EncryptedKey();
		        	activeEncryptedKey.spinCount = Integer.parseInt(attr.getValue("spinCount"));
		        	activeEncryptedKey.saltSize = Integer.parseInt(attr.getValue("saltSize"));
		        	activeEncryptedKey.blockSize = Integer.parseInt(attr.getValue("blockSize"));
		        	activeEncryptedKey.keyBits = Integer.parseInt(attr.getValue("keyBits"));
		        	activeEncryptedKey.hashSize = Integer.parseInt(attr.getValue("hashSize"));
		        	
		        	activeEncryptedKey.cipherAlgorithm = attr.getValue("cipherAlgorithm");
		        	activeEncryptedKey.cipherChaining = attr.getValue("cipherChaining");
		        	activeEncryptedKey.hashAlgorithm = attr.getValue("hashAlgorithm");
		        	activeEncryptedKey.saltValue = Base64.base64ToByteArray(attr.getValue("saltValue"));
		        	activeEncryptedKey.encryptedVerifierHashInput = Base64.base64ToByteArray(attr.getValue("encryptedVerifierHashInput"));
		        	activeEncryptedKey.encryptedVerifierHashValue = Base64.base64ToByteArray(attr.getValue("encryptedVerifierHashValue"));
		        	activeEncryptedKey.encryptedKeyValue = Base64.base64ToByteArray(attr.getValue("encryptedKeyValue"));
		        	
		        	encryptedKeyList.add(activeEncryptedKey);
		        }
		    }
		    
		    public final void endElement(String sNameSpace, String sName, String sQName) throws SAXException {
		    	System.out.println("AgileVerifier.TagHandler.endElement() " + sName);
		    }
	
		    public final void characters(char ac[], int i, int j) throws SAXException {
		    	System.out.println("AgileVerifier.TagHandler.characters() " + Arrays.toString(ac));
		    }
		}
		
		/**
		 * Parses the whole XML before choosing the algorithms from activeEncryptedKey, so a
		 * description without any encryptedKey fails here. SAX errors are rethrown as IOException.
		 */
		AgileVerifier(InputStream is) throws IOException {
			try {
				getSAXParser().parse(is, new EncryptionHandler());
				
				// Only SHA-1 sets the inherited digest; the agile hashing itself goes through
				// MessageDigest in AgileDecryptor, whatever the algorithm.
				String hashAlgo = activeEncryptedKey.hashAlgorithm;
				if ("SHA-1".equals(hashAlgo) || "SHA1".equals(hashAlgo)) {
					initDigest(32772);
				}
	            initCipher(getCipherAlgorithmID(), getCipherChainingID());
				initDecrypter(new AgileDecryptor(session, 4096));
				
			} catch (SAXException e) {
				throw new IOException(e.getMessage());
			}    			
		}

		/**
		 * pos is ignored; every block shares the inherited key.
		 */
		@Override
		final CipherParameters getKey(long pos) {
			return key;
		}
	    
	    public final EncryptedKey getKeys() {
	    	return activeEncryptedKey;
	    }

	    /**
	     * External entities are switched off when the parser supports the feature, and ignored
	     * otherwise. A configuration failure returns null.
	     */
	    private static SAXParser getSAXParser() {
	    	SAXParserFactory factory = SAXParserFactory.newInstance();
	    	
	    	factory.setNamespaceAware(true);
	    	try {
	    		// external entities are never needed for the encryption info
	    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	} catch (Exception e) {
	    		// feature not supported by this parser
	    	}
	    	 
	    	try {
	    		return factory.newSAXParser();
	    	} catch (ParserConfigurationException e) {
	    		TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
	    	} catch (SAXException e) {
	    		TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
	    	}
	    	return null;
	    }

		@Override
		final boolean verify(String password) {
			return ((AgileDecryptor)decrypter).verifyPassword(password);
		}

		/**
		 * AES with 256 bits gives 26128, with 192 gives 26127, and any other size gives 26126. RC4
		 * gives 26625, and anything else 0.
		 */
		final int getCipherAlgorithmID() {
			String cipherAlgorithm = activeEncryptedKey.cipherAlgorithm;
			int bits = activeEncryptedKey.keyBits;
			return "AES".equals(cipherAlgorithm) ? (bits == 256 ? 26128 : (bits == 192 ? 26127 : 26126)) : 
					("RC4".equals(cipherAlgorithm) ? 26625 : 0);
		}
		
		/**
		 * Any name other than the two chaining strings maps to 16777216.
		 */
		final int getCipherChainingID() {
			String cipherChaining = activeEncryptedKey.cipherChaining;
			return "ChainingModeCBC".equals(cipherChaining) ? 16777217 
					: ("ChainingModeCFB".equals(cipherChaining) ? 16777218 
							: 16777216);
		}
		
		/**
		 * Attributes of one encryptedKey element: the values that derive the keys, the verifier
		 * pair, and the wrapped package key.
		 */
		final class EncryptedKey {
			int spinCount;
			int saltSize;
			byte[] saltValue;
			int blockSize;
			int keyBits;
			int hashSize;
			String cipherChaining;
			String cipherAlgorithm;
			String hashAlgorithm;
			byte[] encryptedVerifierHashInput;
			byte[] encryptedVerifierHashValue;
			byte[] encryptedKeyValue;
		}
	}

	/**
	 * Decrypts the package in 4096-byte segments, each with its own IV from the key-data salt and
	 * segment index. The bufferSize argument is not used; 4096 is always passed up.
	 */
	final class AgileDecryptor extends Decrypter {
		AgileVerifier agileVerifier;
		Cipher cipher;
        byte[] block;
        /**
         * Plaintext offset of the next byte to return; pos >> 12 is its segment index.
         */
        private long pos = 0;
        /**
         * Index of the segment at which the ciphertext stream now stands, used to skip forward.
         */
        private int lastIs = 0;
		SecretKeySpec secretKey;
		private int size;
		InputStream stream;
		int algorithm;
		int mode;
		byte[] salt;
		
		AgileDecryptor(DocumentSession session, int bufferSize) {
			super(session, 4096);
		}
		
	    @Override
	    final RoBinary decrypt(InputStream is) throws IOException {
	        int total = 0;
	        this.cipher = getCipher(secretKey, salt);
	        this.size = getOriginalsize(is);
	        this.stream = is;
			final File tempFile = session.createTempFile("original_", "enc");
		    final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));

	        byte[] b = new byte[bufferSize];
	        try {
	            int available = available();
	            int len = 0;
	            while (total < available) {
	                int read = read(b, 0, len);
	                total += read;
	                bos.write(b, 0, read);
	                len = Math.min(available - total, bufferSize);
	            }
	        } catch (Exception e) {
	            throw new IOException("Decrypt fail:" + e.getMessage());
	        } finally {	        	
	        	bos.flush();
		        bos.close();
	        }	        
	        return RoBinary.createFileRoBinary(tempFile);
	    }

		/**
		 * Derives keys from the spun password hash. The decrypted verifier input, cut to the salt
		 * length, is hashed and compared with the decrypted verifier hash value. On a match the
		 * wrapped key is decrypted and its first keyBits / 8 bytes become the package key: 256
		 * bits keep 32 bytes. Any exception yields false.
		 */
		public final boolean verifyPassword(String password) {
			boolean result = false;
			try {
				int keyBits = agileVerifier.getKeys().keyBits;
				byte[] saltValue = agileVerifier.getKeys().saltValue;
				byte[] encryptedVerifierHashInput = agileVerifier.getKeys().encryptedVerifierHashInput;
				byte[] encryptedVerifierHashValue = agileVerifier.getKeys().encryptedVerifierHashValue;
				byte[] encryptedKeyValue = agileVerifier.getKeys().encryptedKeyValue;
				byte[] hash = hashPassword(password);             
				// With no block given, the IV is the encryptedKey salt sized to the block size.
				byte[] iv = generateIv(algorithm, saltValue, null);
	            byte[] key = generateKey(hash,
	            		AgileVerifier.BLOCK_KEY_FIRST);
	            
				byte[] bOut1 = getCipher(new SecretKeySpec(key, "AES"), iv).doFinal(encryptedVerifierHashInput);			
				
				MessageDigest md2 = getDigest(agileVerifier.getKeys().hashAlgorithm);
				// Only the first salt-length bytes of the decrypted input are hashed, because
				// NoPadding decryption returns whole blocks.
				byte[] b = new byte[saltValue.length];
				System.arraycopy(bOut1, 0, b, 0, b.length);
				byte[] aa1 = md2.digest(b);
				byte[] key2 = generateKey(hash,
						AgileVerifier.BLOCK_KEY_SECOND);
				byte[] bOut2 = getCipher(
						new SecretKeySpec(key2, "AES"), 
						generateIv(algorithm, saltValue, null)).doFinal(encryptedVerifierHashValue);
				
				// Only the digest-length prefix of the decrypted value is compared.
				byte[] aa2 = new byte[aa1.length];
				System.arraycopy(bOut2, 0, aa2, 0, aa2.length);
				if (Arrays.equals(aa2, aa1)) {
				    byte[] key3 = generateKey(hash,
				    		 AgileVerifier.BLOCK_KEY_ENCRYPTION_PACKAGE);
				    byte[] bOut3 = getCipher(
				    		new SecretKeySpec(
				    				key3, "AES"), 
				    				generateIv(algorithm, saltValue, null)).doFinal(encryptedKeyValue);
				    
					int keyLength = keyBits / 8;
					if (keyLength < 0 || keyLength > bOut3.length) {
						throw new IOException("Invalid key size: " + keyBits);
					}
					byte[] bb = new byte[keyLength];
					System.arraycopy(bOut3, 0, bb, 0, bb.length);
			        secretKey = new SecretKeySpec(bb, "AES");					
					result = true;
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * Builds a transformation such as "AES/CBC/NoPadding". Without padding, input passed to
		 * doFinal must be a whole number of cipher blocks. Any lookup or init failure is rethrown
		 * as IOException.
		 */
		private Cipher getCipher(SecretKey secretKey, byte[] iv) throws IOException {
			String transform2 = null;
			String chaining = null;
			try {
				if(algorithm == 26126 || algorithm == 26127 || algorithm == 26128) {
					transform2 = "AES";
				}
				
				if (mode == 16777217) {
					chaining = "CBC";
				} else if (mode == 16777218) {
					chaining = "CFB";
				}
				transform2 = transform2 + "/" + chaining + "/" + "NoPadding";
				
				Cipher result = Cipher.getInstance(transform2);
				result.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
				
				return result;
				
			} catch (Exception e) {
				throw new IOException("Cyper not found:" + e.getMessage());
			}
		}
		
		/**
		 * Hashes the password hash followed by the block key, then sizes the digest to the
		 * cipher's key length. For example, a 20-byte SHA-1 digest for AES-256 is padded with
		 * twelve 0x36 bytes, while a 64-byte digest for AES-128 is cut to 16.
		 */
		private byte[] generateKey(byte[] hash, byte[] key) throws NoSuchAlgorithmException {
	        MessageDigest md2 = getDigest(agileVerifier.getKeys().hashAlgorithm);
	        md2.update(hash);
	        byte[] aa1 = md2.digest(key);            
	        
	        return getBlock(agileVerifier.getCipherAlgorithmID(), aa1);
		}
		
        /**
         * With no block, the salt itself is sized; with one, the hash of salt plus block is sized.
         * In both cases the result is then cut or zero-padded to blockSize. For example, a 16-byte
         * salt under AES-256 is padded to 32 and cut back to 16, which is the salt unchanged.
         */
        private byte[] generateIv(int algorithm, byte[] salt, byte[] block) throws NoSuchAlgorithmException {
        	byte[] key = null;
            if(block == null) {
            	key = getBlock(algorithm, salt);
            } else {
            	// Segment IVs hash with the keyData hash algorithm, while password keys use the
            	// encryptedKey's.
            	MessageDigest md2 = getDigest(agileVerifier.hashAlgorithm);
            	md2.update(salt);
            	key = md2.digest(block);
            	key = getBlock(algorithm, key);
            }
            return Arrays.copyOf(key, agileVerifier.getKeys().blockSize);
        }

        /**
         * The key length is 24 bytes for 26127, 32 for 26128 and 16 otherwise. Short input is
         * padded with 0x36 and long input cut.
         */
        private byte[] getBlock(int algorithmType, byte[] b1) {
        	int keySize = algorithmType == 26127 ? 24 
        			: algorithmType == 26128 ? 32 : 16;
        	
            byte[] aa = new byte[keySize];
            Arrays.fill(aa, (byte) 0x36);

            System.arraycopy(b1, 0, aa, 0, Math.min(aa.length, b1.length));
        	return aa;
        }

        /**
         * Names such as "SHA512" or "SHA1" become "SHA-512" or "SHA-1". Names already hyphenated,
         * or not starting with SHA, pass through unchanged.
         */
        private MessageDigest getDigest(String hashAlgorithm) throws NoSuchAlgorithmException {
            String name = hashAlgorithm;
            if (name.startsWith("SHA") && !name.startsWith("SHA-")) {
                name = "SHA-" + name.substring(3);
            }
            return MessageDigest.getInstance(name);
        }

        /**
         * H0 is the digest of salt plus the UTF-16LE password. Each of spinCount rounds then
         * hashes a 4-byte little-endian counter followed by the previous hash, and spinCount 0
         * returns H0. UTF-16LE is a charset every Java platform must support.
         */
        private byte[] hashPassword(String password) throws NoSuchAlgorithmException {
            MessageDigest md = getDigest(agileVerifier.getKeys().hashAlgorithm);
            byte[] passwordBytes = null;
            
            try {
            	passwordBytes = password.getBytes("UTF-16LE");
            }catch(UnsupportedEncodingException e) {
            	
            }
            md.update(agileVerifier.getKeys().saltValue);
            byte[] bOut = md.digest(passwordBytes);
            byte[] bIterator = new byte[4];
            int spinCount = agileVerifier.getKeys().spinCount;
            for (int i = 0; i < spinCount; i++) {
                md.reset();
                putInt(bIterator, i);
                md.update(bIterator);
                bOut = md.digest(bOut);
            }
            return bOut;
        }
		
        /**
         * Fills b until it is full or the stream reports no more data; a short stream leaves the
         * tail zero.
         */
        private void readFully(byte[] b) throws IOException {
        	int i = 0;
            int j = b.length;
            int read = 0;

        	while(true) {
        		read = stream.read(b, i, j);
        		if(read <= 0) {
            		break;
        		}
        		j -= read;
        		i += read;
        	}
        }

    	/**
    	 * The segment index is pos / 4096, and its IV comes from the salt and the 4-byte index.
    	 * For example, pos 8192 gives segment 2, and if lastIs is 0 the stream first skips 8192
    	 * bytes. At most 4096 bytes are read, fewer when stream.available() reports less.
    	 */
    	private byte[] nextBlock() throws IOException {
    		byte[] out = null;
    		try {
	            int i = (int) (pos >> 12);
	            byte[] b2 = new byte[4];
	            putInt(b2, i);

                byte[] iv = generateIv(algorithm, salt, b2);
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));		
	        	if (lastIs != i) {
	        		stream.skip((i - lastIs) << 12);
	        	}
	        	byte[] buf = new byte[Math.min(stream.available(), 1 << 12)];
	        	readFully(buf);
	        	
	            i++;
	        	// After the read the stream stands at the start of the next segment, so lastIs
	        	// moves one past the segment just decrypted.
	        	lastIs = i;
	            out = cipher.doFinal(buf);
		            
	        } catch(Exception e) {
	        	throw new IOException("Block decypt fail: " + e.getMessage());
	        }
	        return out;
	    }
		
		/**
		 * Copies from the current segment at pos & 0xFFF, up to the segment end, len, and the
		 * bytes still available. For example, pos 4000 and len 500 copy 96 bytes, drop the segment
		 * at 4096, then copy 404 bytes from the next one.
		 */
		private int read(byte[] b, int off, int len) throws IOException {
			int result, sum = 0;	            
			while(len > 0) {
				if(block == null) {
					block = nextBlock();
				}
				int readSize = (int) (4096 - (pos & 0xFFF));	                   
				result = Math.min(available(), Math.min(readSize, len));
				System.arraycopy(block, (int) (pos & 0xFFF), b, off, result);
				off += result;
				len -= result;
				pos += result;

                // At a segment boundary the cached plaintext is dropped, so the next loop pass
                // decrypts the following segment.
                if((pos & 0xFFF) == 0) {
                    block = null;
                }
				sum += result;
			}	        	
			return sum;
	    }	
	    
	    /**
	     * Little-endian, so 2 becomes 02 00 00 00.
	     */
	    private void putInt(byte[] b, int val) {
	    	b[0] = (byte) ((val >>> 0) & 0xFF);
	    	b[1] = (byte) ((val >>> 8) & 0xFF);
	    	b[2] = (byte) ((val >>> 16) & 0xFF);
	    	b[3] = (byte) ((val >>> 24) & 0xFF);
	    }
		
		/**
		 * Plaintext bytes left, from the size prefix read in decrypt minus pos.
		 */
		private int available() throws IOException {
			return (int) (size - pos);
	    }	
	    
	    /**
	     * Called through initDecrypter once the XML has been parsed. It caches the algorithm, mode
	     * and keyData salt, and does not set the inherited Decrypter.verifier field.
	     */
	    @Override
	    final void setVerifier(final Verifier verifier) {
	    	this.agileVerifier = (AgileVerifier) verifier;
	    	this.algorithm = agileVerifier.getCipherAlgorithmID();
	    	this.mode = agileVerifier.getCipherChainingID();
	    	this.salt = agileVerifier.saltValue;
	    }
	}

}
