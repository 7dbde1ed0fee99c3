/*
 * Chooses Java charset names from a locale and the host platform, and pairs charset names with
 * localized display names. Three private tables map a locale to a Windows code page, a Mac charset
 * or a MIME charset name. getDefaultCharset picks one table by platform and looks the name up
 * among TFCharset objects loaded once from the Charset resource bundle.
 * getApplicationJavaCharsetName caches the same choice for the application locale. getExcelCode
 * and getExcelChar convert between single characters and one- or two-byte codes in the Windows
 * charset of the application locale, which getExcelCharset caches.
 */
package com.tf.common.i18n;

import com.tf.common.util.TFResourceBundle;
import com.tf.common.util.TFSystemInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Instances are created only while getDefaultCharset fills charsetTable, one for each bundle key
 * that is kept.
 */
public class TFCharset implements Comparable {

	String name, displayName;
	/**
	 * Keyed by charset name, with the Mac "x-" prefix removed. Built once on the first
	 * getDefaultCharset call using the UI locale of that moment, and shared by all later calls.
	 */
	static Hashtable<String, TFCharset> charsetTable;
	/**
	 * Set on the first getApplicationJavaCharsetName call; later changes to the application locale
	 * do not change it.
	 */
	private static String applicationJavaCharsetName;
	

	/**
	 * Orders charsets by their localized display name, not their charset name; the argument must
	 * be a TFCharset.
	 */
	public int compareTo(Object o) {
		TFCharset c = (TFCharset)o;
		return displayName.compareTo(c.displayName);
	}

	private TFCharset(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}
	
	public final String getName() {
		return name;
	}
	
	public static TFCharset getDefaultCharset(Locale loc) {
		String defaultCharsetName = null;
		
		// The platform test picks the name family. A Korean locale, for example, yields "MS949" on
		// Windows, "EUC_KR" on Mac and "EUC-KR" elsewhere.
		if (TFSystemInfo.isWindows()) {
			defaultCharsetName = getWindowsJavaCharsetName(loc);
			
		} else if (TFSystemInfo.isMac()) {
			defaultCharsetName = getMacJavaCharsetName(loc);
			
		} else {
			defaultCharsetName = getMimeCharsetName(loc);
			
		}
		
		if (charsetTable == null) {
			charsetTable = new Hashtable<String, TFCharset>();
			TFResourceBundle bundle = TFResourceBundle.getBundle("com.tf.common.i18n.resources.Charset", TFLocale.getUILocale(), TFCharset.class.getClassLoader());
			
			for (Enumeration<?> en = bundle.getKeys(); en.hasMoreElements();) {
				String key = (String)en.nextElement();
				// '#' 이 포함된 키는 무시한다.
				if (key.indexOf("#") >= 0) {
					continue;
				}
				String displayName = bundle.getString(key);
				// Mac에서는 "x-" 접두어를 떼고, java에서 지원하는 charset만을 대상으로 한다.
				if (TFSystemInfo.isMac()) {
					if (key.startsWith("x-")) {
						// Drops everything up to and including the first '-', so a key "x-abc" is
						// stored as "abc". The isSupported check then skips names this JVM cannot
						// load.
						key = key.substring(key.indexOf("-") + 1);
					}
					
					if (Charset.isSupported(key)) {
						charsetTable.put(key, new TFCharset(key, displayName));
						
					}
					
				} else {
					charsetTable.put(key, new TFCharset(key, displayName));
					
				}
			}
			
		}
		
		TFCharset defaultCharset = charsetTable.get(defaultCharsetName);
		
		if (defaultCharset == null) {
			// The second lookup, by canonical name, covers a table keyed by the canonical form
			// when the locale table gave an alias. The result is null if neither lookup matches.
			String canonicalCharsetName = Charset.forName(defaultCharsetName).name();
			
			defaultCharset = charsetTable.get(canonicalCharsetName);
			
		}
		
		return defaultCharset;
	}
	
	private static String getMimeCharsetName(Locale loc) {
		String defaultCharsetName;
		
		// The first matching test wins. TRADITIONAL_CHINESE is checked before CHINESE, so a locale
		// matching both gets Big5; unlisted locales fall back to ISO-8859-1.
		if (TFLocale.isKindOf(loc, Locale.ENGLISH)) {
			defaultCharsetName = "ISO-8859-1";
			
		} else if (TFLocale.isKindOf(loc, Locale.KOREAN)) {
			defaultCharsetName = "EUC-KR";
			
		} else if (TFLocale.isKindOf(loc, Locale.JAPANESE)) {
			defaultCharsetName = "Shift_JIS";
			
		} else if (TFLocale.isKindOf(loc, Locale.TRADITIONAL_CHINESE)) {
			defaultCharsetName = "Big5";
			
		} else if (TFLocale.isKindOf(loc, Locale.CHINESE)) {
			defaultCharsetName = "GB2312";
			
		} else if (TFLocale.isKindOf(loc, Locale.FRENCH)) {
			defaultCharsetName = "ISO-8859-1";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.PORTUGUESE)) {
			defaultCharsetName = "ISO-8859-1";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.SPANISH)) {
			defaultCharsetName = "ISO-8859-1";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.ICELANDIC)) {
			defaultCharsetName = "ISO-8859-1";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.POLISH)) {
			defaultCharsetName = "ISO-8859-2";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.TURKISH)) {
			defaultCharsetName = "ISO-8859-9";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.CROATIAN)) {
			defaultCharsetName = "ISO-8859-2";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.GREEK)) {
			defaultCharsetName = "ISO-8859-7";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.FINNISH)) {
			defaultCharsetName = "ISO-8859-1";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.HEBREW)) {
			defaultCharsetName = "ISO-8859-8";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.ARABIC)) {
			defaultCharsetName = "ISO-8859-6";
			
		} else { // Default
			defaultCharsetName = "ISO-8859-1";
			
		}
		
		return defaultCharsetName;
	}
	
	public static String getApplicationJavaCharsetName() {
		String charsetName;
		
		if (applicationJavaCharsetName != null) {
			charsetName = applicationJavaCharsetName;
			
		} else {
			Locale loc = TFLocale.getApplicationLocale();
			
			// Same platform choice as getDefaultCharset, but it uses the application locale rather
			// than a caller-supplied one.
			if(TFSystemInfo.isWindows()) {
				applicationJavaCharsetName = getWindowsJavaCharsetName(loc);
			} else if (TFSystemInfo.isMac()) {
				applicationJavaCharsetName = getMacJavaCharsetName(loc);
			} else {
				applicationJavaCharsetName = getMimeCharsetName(loc);
			}
			
			charsetName = applicationJavaCharsetName;
		}
		
		return charsetName;
	}

	/**
	 * Windows쪽으로 charset을 따를 때의 Java쪽의 Charset.
	 */
	private static String getWindowsJavaCharsetName(Locale loc) {
		String defaultCharsetName;
		
		// As in the MIME table, order settles overlaps: a locale matching both TRADITIONAL_CHINESE
		// and CHINESE gets MS950. Unlisted locales get Cp1252.
		if (TFLocale.isKindOf(loc, Locale.ENGLISH)) {
			defaultCharsetName = "Cp1252";
			
		} else if (TFLocale.isKindOf(loc, Locale.JAPANESE)) {
			defaultCharsetName = "MS932";
			
		} else if (TFLocale.isKindOf(loc, Locale.KOREAN)) {
			defaultCharsetName = "MS949";
			
		} else if (TFLocale.isKindOf(loc, Locale.TRADITIONAL_CHINESE)) {
			defaultCharsetName = "MS950";
			
		} else if (TFLocale.isKindOf(loc, Locale.CHINESE)) {
			defaultCharsetName = "MS936";
			
		} else if (TFLocale.isKindOf(loc, Locale.FRENCH)) {
			defaultCharsetName = "Cp1252";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.PORTUGUESE)) {
			// For Portuguese this uses the Western European Windows page Cp1252.
			defaultCharsetName = "Cp1252";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.SPANISH)) {
			defaultCharsetName = "Cp1252";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.ICELANDIC)) {
			defaultCharsetName = "Cp1252";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.POLISH)) {
			defaultCharsetName = "Cp1250";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.TURKISH)) {
			defaultCharsetName = "Cp1254";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.CROATIAN)) {
			defaultCharsetName = "Cp1250";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.GREEK)) {
			defaultCharsetName = "Cp1253";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.FINNISH)) {
			defaultCharsetName = "Cp1252";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.HEBREW)) {
			defaultCharsetName = "Cp1255";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.ARABIC)) {
			defaultCharsetName = "Cp1256";
			
		} else { // Default
			defaultCharsetName = "Cp1252";
			
		}
		
		return defaultCharsetName;
	}

	private static String getMacJavaCharsetName(Locale loc) {
		String defaultCharsetName;
		
		// This table tests SIMPLIFIED_CHINESE before TRADITIONAL_CHINESE, tests BRAZIL where the
		// others test PORTUGUESE, and has no FINNISH branch.
		if (TFLocale.isKindOf(loc, Locale.ENGLISH)) {
			defaultCharsetName = "MacRoman";
			
		} else if (TFLocale.isKindOf(loc, Locale.JAPANESE)) {
			defaultCharsetName = "SJIS";
			
		} else if (TFLocale.isKindOf(loc, Locale.KOREAN)) {
			defaultCharsetName = "EUC_KR";
			
		} else if (TFLocale.isKindOf(loc, Locale.SIMPLIFIED_CHINESE)) {
			defaultCharsetName = "EUC_CN";
			
		} else if (TFLocale.isKindOf(loc, Locale.TRADITIONAL_CHINESE)) {
			defaultCharsetName = "Big5";
			
		} else if (TFLocale.isKindOf(loc, Locale.FRENCH)) {
			defaultCharsetName = "MacRoman";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.BRAZIL)) {
			defaultCharsetName = "MacRoman";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.SPANISH)) {
			defaultCharsetName = "MacRoman";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.ICELANDIC)) {
			defaultCharsetName = "MacIceland";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.POLISH)) {
			defaultCharsetName = "MacCentralEurope";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.TURKISH)) {
			defaultCharsetName = "MacTurkish";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.CROATIAN)) {
			defaultCharsetName = "MacCroatian";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.HEBREW)) {
			defaultCharsetName = "MacHebrew";
			
		} else if (TFLocale.isKindOf(loc, TFLocale.ARABIC)) {
			defaultCharsetName = "MacArabic";
			
		} else { // Default
			defaultCharsetName = "MacRoman";
			
		}
		
		return defaultCharsetName;
	}
	
	/**
	 * Excel에서 사용되는 code값을 뽑아내는 method.
	 * 1바이트 일경우 그 바이트 값을 그대로 돌려준다.
	 * 2바이트 일경우 첫 바이트를 상위, 둘째 바이트를 하위로 합쳐서 돌려준다.
	 * 3바이트 이상이거나 변환할 수 없는 경우에는 -1을 돌려준다.
	 */
	public static int getExcelCode(String str) {
		// Returns -1 for null or empty input, for encodings longer than two bytes, and for
		// characters the charset cannot represent.
		int code = -1;
		
		if(null == str || 0 == str.length())	{ return code; }

		try {
			byte[] bstr = str.getBytes(getExcelCharset());
			
			if (null == bstr || 0 == bstr.length)	{ return code; }
			// getBytes replaces unmappable characters with '?', so a '?' first byte from a first
			// character that is not '?' means the character cannot be represented.
			if(str.charAt(0) != '?' && '?' == bstr[0])	{ return code; }
	
			// Example: byte 0x41 gives 65, and bytes 0xB0 0xA1 give (0xB0 << 8) | 0xA1 = 45217.
			// Masking with 0xFF stops negative bytes from sign-extending.
			if(bstr.length == 1)	{ code = (bstr[0]&0x00FF); }
			// 2바이트 글씨일 경우 상위 바이트와 하위 바이트를 합쳐 code를 구한다.
			else if(bstr.length == 2)	{ code = (((bstr[0]&0x00FF) << 8) | (bstr[1]&0x00FF)); }
			
		} catch (UnsupportedEncodingException e) { }
		
		return code;
	}

	/**
	 * Excel Code값을 받아서 Unicode를 돌려주는 method<br>
	 */
	public static char getExcelChar(int code) {
		char unicode = '\uFFFD';
		
		// Codes outside 0..65535 return U+FFFD, and so does any decoding that does not produce
		// exactly one char.
		if (code < 0 || code > 65535) {	return unicode; }

		try {
			byte[] bcode;
			if (code < 255) {
				bcode = new byte[1];
				bcode[0] = (byte)code;

				if(getExcelCharset().equals("JIS0208")) {
					if (code < 128)	{ unicode = (char)code; }
					return unicode;
				}
			}
			// 2바이트 일경우 HSB & LSB으로 나눈다.
			else {
				bcode = new byte[2];
				// Example: 45217 splits into the bytes 0xB0 and 0xA1, the reverse of getExcelCode.
				bcode[0] = (byte)(code >> 8);
				bcode[1] = (byte)code;
			}

			// 변환 char 값이 1개가 아닐경우에는 대체 문자를 돌려준다.
			String strunicode = new String(bcode, getExcelCharset());
			if(strunicode.length() == 1)
				unicode = strunicode.charAt(0);

		} catch (IOException exception) {
		}
		
		return unicode;
	}

	private static String excelCharset = null;
	private static String getExcelCharset() {
		if(excelCharset == null) {
			// Chosen once from the application locale and cached. The getBytes probe below detects
			// a name the JVM does not support and falls back to Cp1252.
			excelCharset = TFCharset.getWindowsJavaCharsetName(TFLocale.getApplicationLocale());

			try {
				"test".getBytes(excelCharset);
				
			} catch (UnsupportedEncodingException e) {
				excelCharset = "Cp1252";
				
			}
			
		}
		
		return excelCharset;
	}
	
	
}
