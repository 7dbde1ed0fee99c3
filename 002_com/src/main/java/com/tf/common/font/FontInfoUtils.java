/*
 * Routes nine script and symbol checks on a FontInfo through one implementation object held in a
 * public static field. Each static method first confirms the field has been set, then forwards to
 * the matching protected abstract method. A concrete subclass must therefore be created and
 * assigned to fontInfoUtilsImpl before any check is called. The field is read on every call, so
 * reassigning it changes the result of every later check.
 */
package com.tf.common.font;

/**
 * This includes all the utility methods for the FontInfo.
 * The static methods delegate to the implementation set in fontInfoUtilsImpl.
 */
public abstract class FontInfoUtils {	

	public static FontInfoUtils fontInfoUtilsImpl;

	private static void checkValid(){
		if(fontInfoUtilsImpl == null){
			// The exception message is the class name. No check falls back to a default answer
			// when no implementation has been assigned.
			throw new IllegalStateException("FontInfoUtils");
		}
	}
	
	public static boolean isEnglish(FontInfo fontInfo){
		checkValid();
		return fontInfoUtilsImpl.isEnglishImpl(fontInfo);
	}
	
	public static boolean isSymbol(FontInfo fontInfo){
		checkValid();
		return fontInfoUtilsImpl.isSymbolImpl(fontInfo);
	}

	public static boolean isKorean(FontInfo fontInfo){
		checkValid();
		return fontInfoUtilsImpl.isKoreanImpl(fontInfo);
	}
	
	public static boolean isJapanese(FontInfo fontInfo){
		checkValid();
		return fontInfoUtilsImpl.isJapaneseImpl(fontInfo);
	}
	
	public static boolean isSimplifiedChinese(FontInfo fontInfo){
		checkValid();
	return fontInfoUtilsImpl.isSimplifiedChineseImpl(fontInfo);
	}
	
	public static boolean isTraditionalChinese(FontInfo fontInfo){
		checkValid();
		return fontInfoUtilsImpl.isTraditionalChineseImpl(fontInfo);
	}
	
	public static boolean isArabic(FontInfo fontInfo){
		checkValid();
		return fontInfoUtilsImpl.isArabicImpl(fontInfo);
	}
	
	public static boolean isHebrew(FontInfo fontInfo){
		checkValid();
		return fontInfoUtilsImpl.isHebrewImpl(fontInfo);
	}
	
	public static boolean isThai(FontInfo fontInfo){
		checkValid();
		return fontInfoUtilsImpl.isThaiImpl(fontInfo);
	}
	
	/**
	 * The static wrappers pass fontInfo through without checking it, so a null argument reaches
	 * these methods unchanged and the subclass decides what happens.
	 */
	protected abstract boolean isEnglishImpl(FontInfo fontInfo);
	
	protected abstract boolean isSymbolImpl(FontInfo fontInfo);

	protected abstract boolean isKoreanImpl(FontInfo fontInfo);

	protected abstract boolean isJapaneseImpl(FontInfo fontInfo);

	protected abstract boolean isSimplifiedChineseImpl(FontInfo fontInfo);

	protected abstract boolean isTraditionalChineseImpl(FontInfo fontInfo);
	
	protected abstract boolean isArabicImpl(FontInfo fontInfo);
	
	protected abstract boolean isHebrewImpl(FontInfo fontInfo);
	
	protected abstract boolean isThaiImpl(FontInfo fontInfo);

}
