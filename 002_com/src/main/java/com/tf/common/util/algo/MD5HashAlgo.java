package com.tf.common.util.algo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 문자열을 MD5로 hash해서 8바이트로 접는다.
 * 
 *
 */
public final class MD5HashAlgo {
	
    /**
     * Computes the MD5 hash of the given string (UTF-8) and folds it into
     * 8 bytes by XOR'ing the second half onto the first half, masking each
     * byte with 0x7f and replacing zero bytes with '0'.
     * 
     *@param str the string to compute the hash over
     *
     * @return the folded 8-byte hash
     */
    public static byte[] hash(String str) {
    	
    	byte[] data;
    	try {
			// UTF-8 support is required on every Java platform, so this catch is not expected to
			// run.
			data = str.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		
	    MessageDigest _chkSum;
	    try {
	      _chkSum = MessageDigest.getInstance("MD5");
	    } catch (Exception ex) {
	    	throw new IllegalArgumentException(ex);
	    }
	    _chkSum.reset();
	    _chkSum.update(data);
	    // An MD5 digest is 16 bytes, so indices 0 to 15 in the fold below are valid.
	    byte digest[] = _chkSum.digest();
	
	    // fold over by XOR'ing the last 8 bytes onto the first 8 bytes in place
	    for (int i = 0; i < 8; i++) {
	      // the 0x7f mask keeps each byte in the range 0x00-0x7f
	      digest[i] = (byte) ((digest[i] ^ digest[i + 8]) & 0x7f);
	      // A zero byte is replaced by '0', so every result byte lies in 1 to 0x7f.
	      if (digest[i] == 0)
	        digest[i] = '0';
	    }
	
	    // Remove the fold over, and return only the first 8 byte
	    byte result[] = new byte[8];
	    // Digest bytes 8 to 15 are dropped here.
	    System.arraycopy(digest, 0, result, 0, 8);
	
	    return result;
  }
}
