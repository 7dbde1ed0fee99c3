/*
 * Maps code pages and font charset codes to Java charset names and decodes bytes with them. The
 * system charset is resolved once at class load. An unknown font charset code falls back to that
 * system charset, and a null or unsupported charset name decodes with the platform default.
 */
package com.tf.write.filter.rtf.util;

import com.tf.common.i18n.CodePage;
import com.tf.common.util.NonNullableHashMap;
import com.tf.write.filter.Debug;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class CPGUtility {

	public static final int DEFAULT_SYSTEM_CODEPAGE = CodePage.getApplicationCodePage();

	private static String systemCharset = null;

	static {
		// If the application code page has no Java name, code page 1252's name is used instead.
		systemCharset = CodePage.toJavaCharsetName(DEFAULT_SYSTEM_CODEPAGE);
		if (systemCharset == null)
			systemCharset = CodePage.toJavaCharsetName(1252);
	}
	
	/** Get the system charset */
	public static String getSystemCharset() {
		return systemCharset;
	}
	
	private CPGUtility() {
	}

	
	public static String bytesToUnicode(byte[] bytes, String charsetName) {
		String string;

		// A null charset name decodes with the platform default charset.
		if (charsetName == null) {
			string = new String(bytes);
		} else {
			try {
				string = new String(bytes, charsetName);
			} catch (UnsupportedEncodingException e) {	// ignore charset
				string = new String(bytes);
				if (Debug.DEBUG) {
				    Debug.ASSERT(false, "unsupported code page", true);
				}
			}
		}
		
		return string;
	}
	
	/**
	 * Font charset code to Java charset name, filled on first lookup.
	 */
	private static HashMap fontCharset2JavaCharsetNames = null;
	private static Object fontCharset2JavaCharsetNamesLock = new Object();
	
	public static String fontCharsetCode2JavaCharsetName(int charsetCode) {

		// the map is built lazily on first use
		if (fontCharset2JavaCharsetNames == null) {
			synchronized(fontCharset2JavaCharsetNamesLock) {
				fontCharset2JavaCharsetNames = new NonNullableHashMap();
				fontCharset2JavaCharsetNames.put(new Integer(0),		"Cp1252"	);	// ANSI
				fontCharset2JavaCharsetNames.put(new Integer(2),		"ISO-8859-1");	// SYMBOL
				fontCharset2JavaCharsetNames.put(new Integer(77),		"x-MacRoman");	// MAC
				fontCharset2JavaCharsetNames.put(new Integer(128),		"MS932"		);	// SHIFTJIS
				fontCharset2JavaCharsetNames.put(new Integer(129),		"MS949"		);	// HANGUL
				fontCharset2JavaCharsetNames.put(new Integer(130),		"Johab"		);	// JOHAB
				fontCharset2JavaCharsetNames.put(new Integer(134),		"MS936"		);	// GB2312
				fontCharset2JavaCharsetNames.put(new Integer(136),		"MS950"		);	// CHINESEBIG5
				fontCharset2JavaCharsetNames.put(new Integer(161),		"Cp1253"	);	// GREEK
				fontCharset2JavaCharsetNames.put(new Integer(162),		"Cp1254"	);	// TURKISH
				fontCharset2JavaCharsetNames.put(new Integer(163),		"Cp1258"	);	// VIETNAMESE
				fontCharset2JavaCharsetNames.put(new Integer(177),		"Cp1255"	);	// HEBREW
				fontCharset2JavaCharsetNames.put(new Integer(178),		"Cp1256"	);	// ARABIC
				fontCharset2JavaCharsetNames.put(new Integer(186),		"Cp1257"	);	// BALTIC
				fontCharset2JavaCharsetNames.put(new Integer(204),		"Cp1251"	);	// RUSSIAN
				fontCharset2JavaCharsetNames.put(new Integer(222),		"MS874"		);	// THAI
				fontCharset2JavaCharsetNames.put(new Integer(238),		"Cp1250"	);	// EASTEUROPE
			}
		}
		
		// The int is boxed to an Integer equal to the keys; e.g. 129 gives MS949, while 1, absent
		// from the map, returns the system charset.
		String charsetName = (String) fontCharset2JavaCharsetNames.get(charsetCode);
		if (charsetName == null) {
			return systemCharset;
		}
		
		return charsetName;
	}
}
