/*
 * Contract for registering fonts, listing family names, naming defaults and looking up FontInfo.
 * FontManager forwards five of its eight methods.
 */
package com.tf.common.font;

public interface IFontManager {
	
	public void addFontInfo(String fontFamilyName, int charsets, int genericFamily);
	
	public String[] getAvailableFontFamilyNames();
	
	public String getDefaultFontNameForCalc();
	
	public String getDefaultFontNameForWrite();
	
	public String getDefaultFontNameForShow();
	
	public String getDefaultFontNameForShowAlt();
	
	public FontInfo getFontInfo(String fontFamilyName);

	public String getFamilyName(String fontFamilyName);
}
