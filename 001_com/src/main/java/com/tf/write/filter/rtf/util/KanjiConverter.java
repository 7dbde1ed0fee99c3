/*
 * Picks one of four numbering codes for each East Asian system code page, indexed by formatSpec.
 */
package com.tf.write.filter.rtf.util;

public final class KanjiConverter {
	private static final int[] koreanXmlNumberingArray = {41, 42, 43, 44};
	private static final int[] chineseSimpleXmlNumberingArray = {37, 38, 39, 40};
	private static final int[] chineseTraditionalXmlNumberingArray = {33, 34, 35, 36};
	private static final int[] japaneseXmlNumberingArray = {10, 11, 16, 17};
	
	/**
	 * formatSpec must be 0 to 3, else the lookup throws ArrayIndexOutOfBoundsException; any other
	 * code page, e.g. 1252, returns -1.
	 */
	public static final int toXmlNumbering(int formatSpec, int systemCodepage) {
		switch(systemCodepage) {
		case 949: 	// Korean
		case 10003:	// Korean (Mac)
			return koreanXmlNumberingArray[formatSpec];
		case 936:	// SimpleChinese
			return chineseSimpleXmlNumberingArray[formatSpec];
		case 950: // Traditional Chinese
			return chineseTraditionalXmlNumberingArray[formatSpec];
		case 932: 	// Japanese
		case 10001:	// Japanese (Mac)
			return japaneseXmlNumberingArray[formatSpec];
		default:
			return -1;
		}
	}
}
