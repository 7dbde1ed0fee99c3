package com.tf.common.font;

/**
 * Answers what scripts a font is for from the charset flags that {@link AndroidFontManager}
 * registers it with: Latin 0x2, symbol 0x4, Korean 0x8, Japanese 0x10, simplified Chinese 0x20 and
 * traditional Chinese 0x40 (a Korean font, 26, is Latin, Korean and Japanese; a simplified Chinese
 * one, 50, Latin, Japanese and simplified Chinese). No flag is registered for Arabic, Hebrew or
 * Thai (the Thai fonts carry the default flags), so no font counts as one of them. A font the
 * manager was not given has the flags 0 and counts as no script.
 */
public final class AndroidFontInfoUtils extends FontInfoUtils {

	private static final int LATIN = 0x2;
	private static final int SYMBOL = 0x4;
	private static final int KOREAN = 0x8;
	private static final int JAPANESE = 0x10;
	private static final int SIMPLIFIED_CHINESE = 0x20;
	private static final int TRADITIONAL_CHINESE = 0x40;

	private static boolean has(FontInfo fontInfo, int flag) {
		return fontInfo != null && (fontInfo.getCharsets() & flag) != 0;
	}

	protected boolean isEnglishImpl(FontInfo fontInfo) {
		return has(fontInfo, LATIN);
	}

	protected boolean isSymbolImpl(FontInfo fontInfo) {
		return has(fontInfo, SYMBOL);
	}

	protected boolean isKoreanImpl(FontInfo fontInfo) {
		return has(fontInfo, KOREAN);
	}

	/** Japanese only: the Korean and Chinese fonts carry the Japanese flag too. */
	protected boolean isJapaneseImpl(FontInfo fontInfo) {
		return has(fontInfo, JAPANESE) && !has(fontInfo, KOREAN | SIMPLIFIED_CHINESE | TRADITIONAL_CHINESE);
	}

	protected boolean isSimplifiedChineseImpl(FontInfo fontInfo) {
		return has(fontInfo, SIMPLIFIED_CHINESE);
	}

	protected boolean isTraditionalChineseImpl(FontInfo fontInfo) {
		return has(fontInfo, TRADITIONAL_CHINESE);
	}

	protected boolean isArabicImpl(FontInfo fontInfo) {
		return false;
	}

	protected boolean isHebrewImpl(FontInfo fontInfo) {
		return false;
	}

	protected boolean isThaiImpl(FontInfo fontInfo) {
		return false;
	}
}
