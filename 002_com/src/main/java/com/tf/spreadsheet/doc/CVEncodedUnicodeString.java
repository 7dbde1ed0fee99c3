package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.text.Strun;

/**
 * A unicode string carrying an encoding and an encoding control value.
 */
public final class CVEncodedUnicodeString extends CVUnicodeString {
	
	/**
	 * -1 marks an encoding that was never given.
	 */
	private int m_nEncoding = -1;
	
	private int m_nEncodingControl = -1;

	/**
	 * @param strText
	 * @param aStruns
	 * @param nEncoding
	 * @param nEncodingControl
	 */
	public CVEncodedUnicodeString(String strText, Strun[] aStruns, int nEncoding, int nEncodingControl) {
		super(strText, aStruns);
		
		m_nEncoding = nEncoding;
		m_nEncodingControl = nEncodingControl;
	}
	
	/**
	 * Gets encoding value
	 * @return encoding Encoding
	 */
	public final int getEncoding() {
		return m_nEncoding;
	}

	/**
	 * Gets encoding control value
	 * @return encoding control
	 */
	public final int getEncodingControl() {
		return m_nEncodingControl;
	}
	
	/**
	 * Returns true when paramter x is a encoding type.
	 * else returns false
	 * @param x
	 * @return
	 */
	public static boolean isEncodingChar(int x) {
		// Valid encoding values are 0 to 3 inclusive.
		if(x >= 0 && x <= 3) return true;
		return false;
	}
	
	/**
	 * Returns true when parameter x is a encoding control value. 
	 * else returns false
	 * @param x
	 * @return
	 */
	public static boolean isEncodingControlChar(int x) {
		// Valid encoding control values are 0 to 9 inclusive.
		if(x >= 0 && x <= 9) return true;
		return false;
	}
	
	/**
	 * @return
	 */
	public final String toString(){
		return m_strText + " >> " + m_nEncoding + ", " + m_nEncodingControl;
	}
	
}
