package com.tf.write.filter.rtf.ex.rtflib;

import com.tf.common.i18n.CodePage;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link String} converter to write RTF text.
 */
public class RtfStringConverter {

	/** The instance */
	private static final RtfStringConverter m_instance;
	
	/** The default charset */
	private static final String applicationCharset;
	
	/** The special characters hash map */
	private Map<Character, String> m_specialChars;
	
	static {
		m_instance = new RtfStringConverter();
		// The default charset comes from code page 0 when the class loads. The one-argument
		// convertRtfString uses it.
		applicationCharset = CodePage.toJavaCharsetName(CodePage.getCodePage(0));
	}
	
	/**
	 * Private constructor
	 */
	private RtfStringConverter() {
		
		m_specialChars = new HashMap<Character, String>();
		
		m_specialChars.put(new Character('\t'), "\\tab");		// Tab character
		m_specialChars.put(new Character('\u2014'), "\\emdash");		// EM DASH character
		m_specialChars.put(new Character('\u2013'), "\\endash");	// EN DASH character
		m_specialChars.put(new Character('\u2003'), "\\emspace");	// EM SPACE character
		m_specialChars.put(new Character('\u2022'), "\\bullet");	// Bullet character
		m_specialChars.put(new Character((char)0x5C), "\\|");		// Reverse Solidus character
		m_specialChars.put(new Character('\u00a0'), "\\~");		// No-break space character
		m_specialChars.put(new Character('\u200c'), "\\zwbo");	// Zero width break opportunity character
		m_specialChars.put(new Character('\u200d'), "\\zwnbo");	// Zero width no-break opportunity character
		// This is the same key as 0x5C above. Because this put comes later, a backslash is written
		// as "\\".
		m_specialChars.put(new Character('\\'), "\\\\");
		m_specialChars.put(new Character('{'), "\\{");
		m_specialChars.put(new Character('}'), "\\}");
	}
	
	/**
	 * Get the instance.
	 * 
	 * @return the instance.
	 */
	public static RtfStringConverter getInstance() {
		
		return m_instance;
	}
	
	/**
	 * Convert the string to a RTF text with the default charset.
	 * 
	 * @param text the original string.
	 * @return the converted string
	 */
	public String convertRtfString(String text) {
		
		return convertRtfString(text, applicationCharset);
	}
	
	/**
	 * Convert the string to a RTF text.
	 * <br><br>
	 * For the optimization, the two-byte character text should be in a RTF bytes group
	 * by an one charset name parameter.
	 * 
	 * @param text the original text.
	 * @param charsetName the charset name for a bytes group.
	 * @return the converted text.
	 */
	public String convertRtfString(String text, String charsetName) {
		
		if (text == null) {
			return null;
		}
		
		Character c;
		String rtfChar;
		String ret = new String();
		
		char ch;
		for (int idx = 0; idx < text.length(); idx++) {
			c = new Character(text.charAt(idx));
			rtfChar = m_specialChars.get(c);
			if (rtfChar != null) {
				ret += rtfChar;
				// A replacement ending in a letter, such as "\tab", gets a space so the following
				// text is not read as part of the word. "\{" ends in a symbol and needs none.
				ch = ret.charAt(ret.length() - 1);
				if (Character.isLetter(ch)) {
					ret += " ";
				}
			} else {
				if (c.charValue() > 0x7F) {
					if (charsetName != null) {
						try {
							ret += convertRtfBytes(c, charsetName);
						} catch (UnsupportedEncodingException e) {
							// With an unsupported charset the character is dropped after the stack
							// trace is printed.
							e.printStackTrace();
						}
					} else {
						ret += convertRtfUnicode(c);
					}
				} else {
					ret += c.charValue();
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Convert a single character to a '\\u' character.
	 * 
	 * @param c the original character.
	 * @return the RTF text expressed in a '\\u' character.
	 */
	public static String convertRtfUnicode(char c) {
		
		String ret;
		
		if (c > 0x7F) {
			ret = "\\u"+(int)(short)c+"\\'3f";		// The 0x3f is a question mark to represent the RTF bytes
												// in ASCII mode
		} else {
			// ASCII goes through the normal escaping with the default charset.
			ret = getInstance().convertRtfString(Character.toString(c));
		}
		
		return ret;
	}

	/**
	 * Convert a single character to a group of byte characters.
	 * 
	 * @param c the original character.
	 * @param charsetName the charset name for the group of bytes.
	 * @return the RTF text expressed in bytes characters.
	 */
	public static String convertRtfBytes(char c, String charsetName) throws UnsupportedEncodingException {
		
		String str = Character.toString(c);
		String hexPrefix = "\\'";
		byte[] bytes;
		if (charsetName != null) {
			bytes = str.getBytes(charsetName);
		} else {
			bytes = str.getBytes();
		}
		// The & 0xFF turns the signed byte into 0 to 255, so 0xB0 gives "\'b0" and not a negative
		// number. At most two bytes are written, which covers double-byte charsets.
		String ret = hexPrefix+Integer.toHexString(bytes[0] & 0xFF);
		if (bytes.length > 1)
			ret +=  hexPrefix+Integer.toHexString(bytes[1] & 0xFF);
		
		return ret;
	}

	/**
	 * Convert a String to bytes group.
	 * 
	 * @param s the source String
	 * @return the RTF text expressed in bytes characters.
	 */
	public static String convertString2RtfBytes(String s) {
		// Only characters above 0x7F are converted. Braces and backslashes are escaped, and other
		// ASCII is appended as is.
		StringBuffer ret = new StringBuffer();
		char[] chars = s.toCharArray();
		char c;
		
		for (int i = 0; i < chars.length; i++) {
			c = chars[i];
			if (c > 0x7F) {
				try {
					// Always ms949, whatever the default charset is. If the encoding is
					// unsupported, the character is skipped.
					ret.append(convertRtfBytes(c, "ms949"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				if (c == '{' || c == '}' || c == '\\') {
					ret.append('\\');
				}
				ret.append(c);
			}
		}
		
		return ret.toString();
	}
}
