package com.tf.show.doc.text;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

import java.util.Locale;

/**
 * Script and font helpers for show text: which characters and fonts are East Asian, and which
 * language a character's run is in.
 */
public final class ShowFontUtilities {

    /** Names (lower case) of common East Asian fonts whose names are in Latin letters. */
    private static final String[] CJK_FONT_NAMES = {
        "batang", "gulim", "dotum", "gungsuh", "malgun gothic", "ms mincho", "ms gothic",
        "ms pmincho", "ms pgothic", "ms ui gothic", "meiryo", "yu gothic", "yu mincho",
        "simsun", "nsimsun", "simhei", "kaiti", "fangsong", "microsoft yahei", "mingliu",
        "pmingliu", "microsoft jhenghei", "hy", "droid sans fallback", "noto sans cjk"
    };

    private ShowFontUtilities() {
    }

    /**
     * Returns the name of the theme font the reference stands for (major or minor, Latin, East
     * Asian or complex script), taken from the theme of the slide.
     */
    public static String getFontNameStyle(ShowDoc showDoc, Slide slide, ThemeFontFace themeFontFace, String text) {
        return showDoc.getThemeFontName(slide, themeFontFace, text);
    }

    /**
     * Whether the character is Hangul, Kana, a CJK ideograph or CJK punctuation.
     */
    public static boolean isCharCJK(char ch) {
        // A surrogate half falls in a surrogate block, so characters beyond the basic plane never
        // count as CJK here; fullwidth Latin forms do.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HANGUL_JAMO
                || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.BOPOMOFO;
    }

    /**
     * Whether the font is an East Asian font: its name has East Asian characters or is one of the
     * known East Asian font names.
     */
    public static boolean isCJKFont(String fontName) {
        if (fontName == null) {
            return false;
        }
        // A name written in East Asian script is East Asian whatever it spells.
        for (int i = 0; i < fontName.length(); i++) {
            if (isCharCJK(fontName.charAt(i))) {
                return true;
            }
        }
        // Locale.ENGLISH keeps lower-casing from depending on the device locale; a Turkish locale
        // would map 'I' to a dotless i.
        String name = fontName.toLowerCase(Locale.ENGLISH);
        for (String cjk : CJK_FONT_NAMES) {
            // A prefix match: "yu gothic ui" matches "yu gothic", and "hy" matches any name
            // beginning with those two letters.
            if (name.startsWith(cjk)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the language of a character: English for non East Asian text; Korean for Hangul,
     * Japanese for Kana; for ideographs the given default, else the one the device's locale
     * suggests.
     */
    public static TextLanguage getTextLanguage(boolean isCJK, TextLanguage defaultLanguage, char ch) {
        // When isCJK is false the character is not looked at.
        if (!isCJK) {
            return TextLanguage.ENGLISH;
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        // Hangul and Kana decide the language by script alone; the default applies only to the
        // other CJK blocks, ideographs and punctuation alike.
        if (block == Character.UnicodeBlock.HANGUL_SYLLABLES || block == Character.UnicodeBlock.HANGUL_JAMO
                || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO) {
            return TextLanguage.KOREA;
        }
        if (block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) {
            return TextLanguage.JAPAN;
        }
        if (defaultLanguage != null) {
            return defaultLanguage;
        }
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // "zh" with TW or HK gives traditional Chinese and any other "zh" simplified; a locale of
        // some other language also gives simplified Chinese.
        if ("ko".equals(language)) {
            return TextLanguage.KOREA;
        } else if ("ja".equals(language)) {
            return TextLanguage.JAPAN;
        } else if ("zh".equals(language)) {
            String country = locale.getCountry();
            return ("TW".equals(country) || "HK".equals(country)) ? TextLanguage.TRADITIONAL_CHINA : TextLanguage.CHINA;
        }
        return TextLanguage.CHINA;
    }
}
