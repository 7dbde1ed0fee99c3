/*
 * Static helpers that pick font names and locales for text runs in a write document. A run's fonts
 * sit in slots: ascii for Latin text, fareast for East Asian text and cs for complex script, plus
 * hansi and an optional hint. Each run lookup tries the run's own slot first, then maps a hint to
 * the document's default fonts, and finally uses the document default for the same slot. Locale
 * defaults and the "default" hint both depend on the application locale from TFLocale.
 */
package com.tf.write.util;

import com.tf.common.font.FontInfo;
import com.tf.common.font.FontInfoUtils;
import com.tf.common.font.FontManager;
import com.tf.common.i18n.LanguageCode;
import com.tf.common.i18n.TFLocale;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.struct.RFonts;

import java.util.Locale;

public final class WriteFontUtils {

    private static int _koreanFontCount = -1;
    private static int _chineseFontCount = -1;
    private static int _japaneseFontCount = -1;

    private WriteFontUtils() {
        // prevents instanciation
    }

    /**
     * True when the font's FontInfo passes any one of the Korean, Japanese, Simplified Chinese or
     * Traditional Chinese checks.
     */
    public static boolean isCJKFont(String fontName) {
        FontInfo fi = FontManager.getFontInfo(fontName);
        boolean ko = FontInfoUtils.isKorean(fi);
        boolean ja = FontInfoUtils.isJapanese(fi);
        boolean zhsimp = FontInfoUtils.isSimplifiedChinese(fi);
        boolean zhtrad = FontInfoUtils.isTraditionalChinese(fi);
        return ko || ja || zhsimp || zhtrad;
    }

    /**
     * Type 0 reads the ascii slot, 1 the fareast slot and 2 the cs slot; any other type yields
     * null when defaults exist. If the pool has no default RFonts, the write default from
     * FontManager is returned whatever the type.
     */
    public static String getDocumentDefaultFont(Document document, int type) {
        String name = null;

        RFonts fonts = document.getPropertiesPool().fonts.getDefaultFonts();
        if (fonts != null) {
            switch (type) {
                case 0:
                    name = fonts.ascii;
                    break;
                case 1:
                    name = fonts.fareast;
                    break;
                case 2:
                    name = fonts.cs;
                    break;
            }
        } else {
            name = FontManager.getDefaultFontNameForWrite();
        }
        return name;
    }

    public static Locale[] getLocales(RunProperties rProp) {
        // Index 0 is the locale for Latin text, 1 for East Asian text and 2 for bidirectional
        // text. For example, with no language attributes and an application locale that is neither
        // CJK nor complex-script, the result is that locale, then KOREA, then SAUDI_ARABIA.
        Locale[] result = new Locale[3];
        Locale appLocale = TFLocale.getApplicationLocale();
        String tmp;
        tmp = rProp.getLangVal();
        if (tmp != null) {
            // The run's language tag is turned into a language code by HLangCode, then into a
            // Locale.
            result[0] = LanguageCode.getLocale(HLangCode.getLangCode(tmp));
        } else if (TFLocale.isCJK(appLocale) || TFLocale.isComplexScript(appLocale)) {
            result[0] = Locale.US;
        } else {
            result[0] = appLocale;
        }
        tmp = rProp.getLangFareast();
        if (tmp != null) {
            result[1] = LanguageCode.getLocale(HLangCode.getLangCode(tmp));
        } else if (TFLocale.isCJK(appLocale)) {
            result[1] = appLocale;
        } else {
            result[1] = Locale.KOREA;
        }
        tmp = rProp.getLangBidi();
        if (tmp != null) {
            result[2] = LanguageCode.getLocale(HLangCode.getLangCode(tmp));
        } else if (TFLocale.isComplexScript(appLocale)) {
            result[2] = appLocale;
        } else {
            result[2] = TFLocale.SAUDI_ARABIA;
        }
        return result;
    }

    /**
     * The run's font locale picks the slot: null, 0 or any unlisted value resolves ascii, 1
     * resolves fareast, 2 resolves cs, and -1 returns null, so callers must handle a null name for
     * bullets.
     */
    public static String getFontName(PropertiesPool pool, RunProperties rProp) {
        String result = null;
        Integer intObj = rProp.getFontLocale();
        if (intObj != null) {
            int locale = intObj.intValue();
            switch (locale) {
                case 0:
                    result = getFontNameAscii(pool, rProp);
                    break;
                case 1: {
                    // The fareast order is the run's own fareast name, then the document default
                    // picked by the run's hint, then the document default fareast when there is no
                    // hint or no run fonts.
                    RFonts fonts = pool.getRunFonts(rProp.getFonts());
                    if (fonts != null) {
                        String str = pool.getRunFonts(rProp.getFonts()).fareast;
                        if (str == null) {
                            if (fonts.hint != null) {
                                result = getDefaultFontNameFromHint(fonts.hint, pool);
                            } else {
                                result = pool.fonts.getDefaultFonts().fareast;
                            }
                        } else {
                            result = str;
                        }
                    } else {
                        result = pool.fonts.getDefaultFonts().fareast;
                    }
                }
                    break;
                case 2: {
                    // Same order as the fareast case, but using the cs slot.
                    RFonts fonts = pool.getRunFonts(rProp.getFonts());
                    if (fonts != null) {
                        String str = pool.getRunFonts(rProp.getFonts()).cs;
                        if (str == null) {
                            if (fonts.hint != null) {
                                result = getDefaultFontNameFromHint(fonts.hint, pool);
                            } else {
                                result = pool.fonts.getDefaultFonts().cs;
                            }
                        } else {
                            result = str;
                        }
                    } else {
                        result = pool.fonts.getDefaultFonts().cs;
                    }
                }
                    break;
                case -1: // BULLET_LOCALE
                    break;
                default:
                    result = getFontNameAscii(pool, rProp);
            }
        } else {
            result = getFontNameAscii(pool, rProp);
        }
        return result;
    }

    /*
     * Get font name from RunProperties.
     */
    public static String getFontNameFareast(Story.Element element) {
        String result = null;
        // Run fonts come from RunPropertiesResolver for the element instead of a pool lookup; the
        // fallback order is the same as in getFontName.
        RFonts fonts = RunPropertiesResolver.getFonts(element);

        if (fonts != null) {
            result = fonts.fareast;
            if (result == null) {
                String hint = fonts.hint;
                if (hint != null) {
                    result = getDefaultFontNameFromHint(hint, element.getPropertiesPool());
                } else {
                    result = element.getPropertiesPool().fonts.getDefaultFonts().fareast;
                }
            }
        } else {
            result = element.getPropertiesPool().fonts.getDefaultFonts().fareast;
        }
        return result;
    }

    /*
     * Get font name from RunProperties.
     */
    public static String getFontNameComplex(Story.Element element) {
        String result = null;
        // Complex-script counterpart of getFontNameFareast, using the same order on the cs slot.
        RFonts fonts = RunPropertiesResolver.getFonts(element);

        if (fonts != null) {
            result = fonts.cs;
            if (result == null) {
                String hint = fonts.hint;
                if (hint != null) {
                    result = getDefaultFontNameFromHint(hint, element.getPropertiesPool());
                } else {
                    result = element.getPropertiesPool().fonts.getDefaultFonts().cs;
                }
            }
        } else {
            result = element.getPropertiesPool().fonts.getDefaultFonts().cs;
        }

        return result;
    }

    /**
     * Ascii order: the run's ascii name, then the hint's document default, then the document
     * default ascii.
     */
    private static String getFontNameAscii(PropertiesPool pool, RunProperties rPros) {
        String result = null;
        RFonts fonts = pool.getRunFonts(rPros.getFonts());
        if (fonts != null) {
            String str = pool.getRunFonts(rPros.getFonts()).ascii;
            if (str == null) {
                if (fonts.hint != null) {
                    result = getDefaultFontNameFromHint(fonts.hint, pool);
                } else {
                    result = pool.fonts.getDefaultFonts().ascii;
                }
            } else {
                result = str;
            }
        } else {
            result = pool.fonts.getDefaultFonts().ascii;
        }

        return result;
    }

    /**
     * Hint "fareast" gives the default fareast font and "cs" the default cs font. "default"
     * follows the application locale: fareast for CJK, cs for complex script, else ascii. Any
     * other hint returns null.
     */
    private static String getDefaultFontNameFromHint(String hint, PropertiesPool pool) {
        RFonts fonts = pool.fonts.getDefaultFonts();
        String result = null;
        Locale applicationLocale = TFLocale.getApplicationLocale();

        if (hint.equals("fareast")) {
            result = fonts.fareast;
        } else if (hint.equals("cs")) {
            result = fonts.cs;
        } else if (hint.equals("default")) {
            if (TFLocale.isCJK(applicationLocale)) {
                result = fonts.fareast;
            } else if (TFLocale.isComplexScript(applicationLocale)) {
                result = fonts.cs;
            } else {
                result = fonts.ascii;
            }
        }
        return result;
    }

    /**
     * pool2 holds a run's RFonts and pool supplies the document defaults. Codes 1, 4 and 5 read a
     * single slot and may return null. Codes 0 and 6 fall through several slots, and any other
     * code returns null.
     */
    public static String selectFontName(PropertiesPool pool, RFonts pool2, byte fontLocale) {
        String fontName = null;
        switch (fontLocale) {
            case 0:
                // Takes the first non-null of ascii, fareast and cs; if all three are null the
                // result is null.
                if (pool2.ascii != null) {
                    fontName = pool2.ascii;
                } else if (pool2.fareast != null) {
                    fontName = pool2.fareast;
                } else if (pool2.cs != null) {
                    fontName = pool2.cs;
                }
                break;
            case 1:
                fontName = pool2.fareast;
                break;
            case 4:
                fontName = pool2.hansi;
                break;
            case 5:
                fontName = pool2.cs;
                break;
            case 6:
                if (pool2.hint != null) {
                    String hint = pool2.hint;
                    // These compare contents, so any hint string equal to a known value matches;
                    // an unknown hint skips to the document default below.
                    if ("default".equals(hint)) { //$NON-NLS-1$
                        if (pool2.ascii != null) {
                            fontName = pool2.ascii;
                        }
                    } else if ("fareast".equals(hint)) { //$NON-NLS-1$
                        if (pool2.fareast != null) {
                            fontName = pool2.fareast;
                        }
                    } else if ("cs".equals(hint)) { //$NON-NLS-1$
                        if (pool2.cs != null) {
                            fontName = pool2.cs;
                        }
                    }
                    // fall back to the document default font for the hint
                    if (fontName == null) {
                        // Example: hint "fareast" with a null run fareast gives the document
                        // default fareast. A hint outside the three known ones also yields null
                        // here, so fontName stays null.
                        fontName = getDefaultFontNameFromHint(hint, pool);
                    }
                } else if (pool2.ascii != null) {
                    fontName = pool2.ascii;
                } else if (pool2.fareast != null) {
                    fontName = pool2.fareast;
                } else if (pool2.cs != null) {
                    fontName = pool2.cs;
                }
                break;
        }
        return fontName;
    }
}
