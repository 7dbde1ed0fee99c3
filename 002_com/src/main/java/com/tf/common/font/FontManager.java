/*
 * Exposes five font queries as static methods that forward to one IFontManager held in a public
 * static field, after checkValid confirms the field is set. That instance must be assigned before
 * the first call.
 */
package com.tf.common.font;

/**
 * This manages font info by delegating to the implementation set in fontManagerImpl.
 */
public final class FontManager {
	
	public static IFontManager fontManagerImpl;
	
	public static void checkValid(){
		if(fontManagerImpl == null){
			throw new IllegalStateException("FontManager");
		}
	}
	
	public static String[] getAvailableFontFamilyNames() {
		checkValid();
		return fontManagerImpl.getAvailableFontFamilyNames();
	}	
	
	public static String getDefaultFontNameForWrite() {
		checkValid();
		return fontManagerImpl.getDefaultFontNameForWrite();
	}
	
	public static String getDefaultFontNameForShow() {
		checkValid();
		return fontManagerImpl.getDefaultFontNameForShow();
	}

	public static String getDefaultFontNameForCalc() {
		checkValid();
		return fontManagerImpl.getDefaultFontNameForCalc();
	}

	/**
	 * Whether an unknown name gets a fallback depends on the assigned manager. AndroidFontManager,
	 * for example, registers the name on its first lookup.
	 */
	public static FontInfo getFontInfo(String fontFamilyName) {
		checkValid();
		return fontManagerImpl.getFontInfo(fontFamilyName);
	}

}
