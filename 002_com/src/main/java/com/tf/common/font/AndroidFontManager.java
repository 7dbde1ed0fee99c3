/*
 * Builds a fixed table of font family names, each mapped to a FontInfo holding the name, a charset
 * value and a generic family, and answers font queries from it. The table is a HashMap keyed by
 * the exact, case-sensitive family name. addFontInfo is the only method that writes to it; the
 * constructor calls it, and so does getFontInfo, which registers an unknown name the first time it
 * is asked for. Because of that, the list returned by getAvailableFontFamilyNames grows as lookups
 * happen. The default names for the three document kinds are fixed strings, and each of them is
 * registered in the constructor.
 */
package com.tf.common.font;

import java.util.HashMap;

/**
 * This manages font info.
 */
public final class AndroidFontManager implements IFontManager {
	
	/**
	 * These static fields are not final and every instance shares them. The constructor reads
	 * their values at the moment it runs, so changing one later affects only managers built
	 * afterwards, not entries already in a map.
	 */
	private static int koreanCharsets = 26;
	private static int defaultCharsets = 10;
	private static int japaneseCharsets = 18;
	private static int simplifiedChineseCharsets = 50;
	private static int traditionalChineseCharsets = 82;
	
	/**
	 * Font infos keyed by font family name.
	 */
	private HashMap<String, FontInfo> fontInfoMap = new HashMap<String, FontInfo>(20);
	
	/**
	 * constructor. add font informations.
	 */
	public AndroidFontManager() {		
		// Font family name, charsets, generic family
		// add default
		addFontInfo("Arial", 0x782, FontInfo.SANS_SERIF);
		// The first three entries take a literal charset value rather than one of the static
		// fields, and all three share that value. Times New Roman is also the name
		// getDefaultFontNameForWrite returns.
		addFontInfo("Courier New", 0x782, FontInfo.MONOSPACE);
		addFontInfo("Times New Roman", 0x782, FontInfo.SERIF);
		
		// Calibri must stay registered because getDefaultFontNameForCalc,
		// getDefaultFontNameForShow and getDefaultFontNameForShowAlt return it. Without this
		// entry, the first lookup of that default would fall through to the fallback in
		// getFontInfo and get charsets 0 and ANY_FAMILY.
		addFontInfo("Calibri", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Source Sans Pro", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Liberation Mono", defaultCharsets, FontInfo.MONOSPACE);
		addFontInfo("Liberation Sans", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Liberation Serif", defaultCharsets, FontInfo.SERIF);		
		
		//Korean font
		addFontInfo("Gungsuh", koreanCharsets, FontInfo.SERIF);
		addFontInfo("GungsuhChe", koreanCharsets, FontInfo.SERIF); 
		// Names written as Unicode escapes are keys of their own, separate from the Latin-script
		// names near them. Lookups match only the exact string, so each spelling needs its own
		// entry to be found.
		addFontInfo("\uad81\uc11c", koreanCharsets, FontInfo.SERIF);
		addFontInfo("\uad81\uc11c\uccb4", koreanCharsets, FontInfo.SERIF);
		
		addFontInfo("Apple Mint", koreanCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("MyeongJo", koreanCharsets, FontInfo.SERIF);
		addFontInfo("MyeongJoChe", koreanCharsets, FontInfo.SERIF);
		addFontInfo("\uba85\uc870", koreanCharsets, FontInfo.SERIF);
		addFontInfo("\uba85\uc870\uccb4", koreanCharsets, FontInfo.SERIF);
		
		addFontInfo("\ubc14\ud0d5", koreanCharsets, FontInfo.SERIF);
		addFontInfo("\ubc14\ud0d5\uccb4", koreanCharsets, FontInfo.SERIF);
		addFontInfo("Batang", koreanCharsets, FontInfo.SERIF);
		addFontInfo("BatangChe", koreanCharsets, FontInfo.SERIF);
		
		addFontInfo("New Gulim", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0c8 \uad74\ub9bc", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uad74\ub9bc", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uad74\ub9bc\uccb4", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Gulim", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("GulimChe", koreanCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("Dotum", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("DotumChe", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\ub3cb\uc6c0", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\ub3cb\uc6c0\uccb4", koreanCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("\ub9d1\uc740 \uace0\ub515", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Malgun Gothic", koreanCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("NanumGothic", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\ub098\ub214\uace0\ub515", koreanCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("NanumMyeongjo", koreanCharsets, FontInfo.SERIF);
		addFontInfo("\ub098\ub214\uba85\uc870", koreanCharsets, FontInfo.SERIF);
		
		addFontInfo("HY\ub098\ubb34B", koreanCharsets, FontInfo.SANS_SERIF);
		addFontInfo("HYnamB", koreanCharsets, FontInfo.SANS_SERIF); 
		
		//for Mac default font
		addFontInfo("AppleGothic", defaultCharsets, FontInfo.SANS_SERIF);
		
		//Japanese font
		addFontInfo("MS PGothic", japaneseCharsets, FontInfo.SANS_SERIF);		
		addFontInfo("MS UI Gothic", japaneseCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Meiryo", japaneseCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Meiryo UI", japaneseCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Kochi Gothic", japaneseCharsets, FontInfo.SANS_SERIF);			
		addFontInfo("Hiragino Kaku Gothic", japaneseCharsets, FontInfo.SANS_SERIF); //for mac
		
		//Chinese
		addFontInfo("MingLiu", traditionalChineseCharsets, FontInfo.SERIF);		
		addFontInfo("PMingLiu", traditionalChineseCharsets, FontInfo.SERIF);
		addFontInfo("Microsoft JhengHei", traditionalChineseCharsets, FontInfo.SANS_SERIF);			
		addFontInfo("MS Hei", traditionalChineseCharsets, FontInfo.SANS_SERIF);	
		
		addFontInfo("SimSun", simplifiedChineseCharsets, FontInfo.SERIF);
		addFontInfo("NSimSun", simplifiedChineseCharsets, FontInfo.SERIF);		
		addFontInfo("STHeiti Light", simplifiedChineseCharsets, FontInfo.SANS_SERIF); //for mac
		addFontInfo("Microsoft YaHei", simplifiedChineseCharsets, FontInfo.SANS_SERIF);		
		addFontInfo("SimHei", simplifiedChineseCharsets, FontInfo.SANS_SERIF);		
		
		// These two entries and the symbol entries below pass a literal charset value instead of a
		// shared static field. A changed static field therefore never affects them.
		addFontInfo("Roboto", 0x00000002, FontInfo.SANS_SERIF);
		addFontInfo("Comic Sans MS", 0x00000002, FontInfo.SANS_SERIF);
		
		addFontInfo("Rosemary", defaultCharsets, FontInfo.SANS_SERIF);
		
		// The symbol entries are the only ones in the table registered with FontInfo.FANTASY as
		// their generic family.
		addFontInfo("Symbol", 0x00000004, FontInfo.FANTASY);
		addFontInfo("Webdings", 0x00000004, FontInfo.FANTASY);
		addFontInfo("Wingdings", 0x00000004, FontInfo.FANTASY);
		addFontInfo("Wingdings 2", 0x00000004, FontInfo.FANTASY);
		addFontInfo("Wingdings 3", 0x00000004, FontInfo.FANTASY);
		
		addFontInfo("SamsungKannada", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SamsungPunjabi", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SamsungSinhala", defaultCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("SamsungDevanagari", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SamsungGujarathi", defaultCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("SamsungTamil", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SamsungBengali", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SamsungMalayalam", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SamsungTelugu", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SamsungOriya", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Sanpya", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("GP_Thai_111220", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Helvetica", defaultCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("Lohit-Tamil", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Devanagari", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Bengali", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("AnjaliNewLipi-light", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("GS_Thai_111220", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Kannada", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Telugu", defaultCharsets, FontInfo.SANS_SERIF);
		
		addFontInfo("SD", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("VEGA", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDKwangSooM_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDGothicM_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDKwangSooBboriM_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDMyungJoM_0805wefrewfsdf", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDUprightlife", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDStarcandy2", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDStarryNightM_1029", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDShinyprincess", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDSkyBlueM_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SDYouthslovesong", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SeoulNamsan Smart", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SeoulHangang Smart", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("SD\uad11\uc218M_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uace0\ub515M_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uad11\uc218\ubf40\ub9acM_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uba85\uc870M_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\ubc14\ub978\uc0dd\ud65c", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\ubcc4\uc0ac\ud0d52", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\ubcc4\ud5e4\ub294\ubc24M_1029", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uc0e4\ubc29\uacf5\uc8fc", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uc2a4\uce74\uc774\ube14\ub8e8M_0805", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uccad\ucd98\uc5f0\uac00", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc11c\uc6b8\ub0a8\uc0b0 \uc2a4\ub9c8\ud2b8\uc6a9", defaultCharsets, FontInfo.SANS_SERIF);
		addFontInfo("\uc11c\uc6b8\ud55c\uac15 \uc2a4\ub9c8\ud2b8\uc6a9", defaultCharsets, FontInfo.SANS_SERIF);
	}
	
	/**
	 * add font informations to font info map.
	 * 
	 * @param fontFamilyName font family name, used as the key
	 * @param charsets charset flags
	 * @param genericFamily generic family
	 */
	@Override
	public final void addFontInfo(String fontFamilyName, int charsets, int genericFamily) {
		// HashMap.put replaces any entry already stored under the same name, so calling this again
		// with an existing name overwrites its charsets and generic family. A null name is stored
		// under HashMap's null key and does not throw.
		this.fontInfoMap.put(fontFamilyName,
				new FontInfo(fontFamilyName, charsets, genericFamily));
	}
	
	@Override
	public final String[] getAvailableFontFamilyNames() {
		// The key order follows HashMap iteration, so it is neither sorted nor the order of
		// registration. The result also includes any names that getFontInfo added as fallbacks.
		// toArray returns a new array, so changing it does not change the map.
		return fontInfoMap.keySet().toArray(new String[0]);
	}

	@Override
	public final String getDefaultFontNameForCalc() {
		return "Calibri";
	}
	
	@Override
	public final String getDefaultFontNameForWrite() {		
		return "Times New Roman";
	}

	@Override
	public final String getDefaultFontNameForShow() {
		// This returns the same value as getDefaultFontNameForCalc and
		// getDefaultFontNameForShowAlt.
		return "Calibri";
	}
	
	@Override
	public final FontInfo getFontInfo(String fontFamilyName) {
		FontInfo fontInfo = this.fontInfoMap.get(fontFamilyName);

		// For an unregistered name, an entry is created with charsets 0 and ANY_FAMILY, and that
		// entry stays in the map. For example, getFontInfo("Foo") stores a FontInfo whose
		// getCharsets() returns 0. A second call finds that entry directly, and "Foo" then appears
		// in getAvailableFontFamilyNames.
		if(fontInfo == null) {
			addFontInfo(fontFamilyName, 0, FontInfo.ANY_FAMILY);
			// The recursion always stops after one level, because the key was put into the map
			// just before, so the inner get never returns null. This holds for a null name too,
			// since HashMap accepts a null key.
			fontInfo = getFontInfo(fontFamilyName);
		}
		
		return fontInfo;
	}

	/**
	 * Returns the given font family name unchanged.
	 */
	@Override
	@Deprecated
	public final String getFamilyName(String fontFamilyName) {		
		// The name comes back unchanged; there is no mapping between alternative spellings.
		return fontFamilyName;
	}

	@Override
	public final String getDefaultFontNameForShowAlt() {
		return "Calibri";
	}
}
