package com.tf.common.font;

/**
 * Answers the script questions of {@link FontInfoUtils} from the charset flags the
 * {@link AndroidFontManager} registers with each font: one bit per script, in the order of the
 * questions (English 0x2, symbol 0x4, Korean 0x8, Japanese 0x10, simplified Chinese 0x20,
 * traditional Chinese 0x40, Arabic 0x80, Hebrew 0x100, Thai 0x200). A font with no flags (one
 * the manager was not given) counts as no script; a null font as none either.
 */
public final class AndroidFontInfoUtils extends FontInfoUtils {

    /**
     * Each script has its own bit, so one font may support several. For example, charsets 0x18
     * answers true to both isKoreanImpl and isJapaneseImpl.
     */
    private static final int ENGLISH = 0x2;
    private static final int SYMBOL = 0x4;
    private static final int KOREAN = 0x8;
    private static final int JAPANESE = 0x10;
    private static final int SIMPLIFIED_CHINESE = 0x20;
    private static final int TRADITIONAL_CHINESE = 0x40;
    private static final int ARABIC = 0x80;
    private static final int HEBREW = 0x100;
    private static final int THAI = 0x200;

    private static boolean has(FontInfo fontInfo, int flag) {
        // A null font answers false to every question, just like a font with flags 0.
        return fontInfo != null && (fontInfo.getCharsets() & flag) != 0;
    }

    @Override
    protected boolean isEnglishImpl(FontInfo fontInfo) {
        return has(fontInfo, ENGLISH);
    }

    @Override
    protected boolean isSymbolImpl(FontInfo fontInfo) {
        return has(fontInfo, SYMBOL);
    }

    @Override
    protected boolean isKoreanImpl(FontInfo fontInfo) {
        return has(fontInfo, KOREAN);
    }

    @Override
    protected boolean isJapaneseImpl(FontInfo fontInfo) {
        return has(fontInfo, JAPANESE);
    }

    @Override
    protected boolean isSimplifiedChineseImpl(FontInfo fontInfo) {
        return has(fontInfo, SIMPLIFIED_CHINESE);
    }

    @Override
    protected boolean isTraditionalChineseImpl(FontInfo fontInfo) {
        return has(fontInfo, TRADITIONAL_CHINESE);
    }

    @Override
    protected boolean isArabicImpl(FontInfo fontInfo) {
        return has(fontInfo, ARABIC);
    }

    @Override
    protected boolean isHebrewImpl(FontInfo fontInfo) {
        return has(fontInfo, HEBREW);
    }

    @Override
    protected boolean isThaiImpl(FontInfo fontInfo) {
        return has(fontInfo, THAI);
    }
}
