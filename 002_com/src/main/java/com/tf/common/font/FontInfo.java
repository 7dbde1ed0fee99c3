package com.tf.common.font;

/**
 * This class contains font information.
 */
public final class FontInfo {
	/**
	 * These constants are stored as genericFamily codes. ANY_FAMILY (0) is what AndroidFontManager
	 * assigns to names it was not given.
	 */
	public static int ANY_FAMILY = 0;
	public static int SERIF = 1;
	public static int SANS_SERIF = 2;
	public static int MONOSPACE = 3;
	public static int CURSIVE = 4;
	public static int FANTASY = 5;	
	
	private String name;
	private int genericFamily;
	private int charsets;
	private int charsetsMask;
	private int ascent;
	private int descent;
	private int leading;
	
	/**
	 * This package-private constructor is the only way to create an instance. It passes -1 for
	 * every metric, and the private constructor sets them to -1 anyway.
	 */
	FontInfo(String fontFamilyName, int charsets,int genericFamily) {
		this(fontFamilyName, charsets, -1 ,genericFamily,-1,-1,-1 );
	}

	/**
	 * Only the name, charsets and generic family are taken; the other values are always set to -1.
	 * @param fontFamilyName font name
	 * @param charsets font charset
	 * @param charsetsMask charsets mask
	 * @param genericFamily generic family
	 * @param ascent maxAscent
	 * @param descent maxDescent
	 * @param leading internal leading
	 */
	private FontInfo(String fontFamilyName, int charsets, int charsetsMask, int genericFamily, 
			int ascent, int descent, int leading) {
		super();
		this.name = fontFamilyName;
		this.charsets = charsets;
		this.charsetsMask = -1;
		this.genericFamily = genericFamily;
		this.ascent = -1;
		this.descent = -1;
		this.leading = -1;		
	}

	/**
	 * The flags passed at registration. An unknown font looked up through AndroidFontManager gets
	 * 0 here.
	 */
	public final int getCharsets() {
		return charsets;
	}
}
