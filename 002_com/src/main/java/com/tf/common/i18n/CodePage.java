package com.tf.common.i18n;

import com.tf.common.util.TFSystemInfo;

import java.util.HashMap;
import java.util.Locale;

/**
 * A class that offers utilities related to code pages.
 */
public final class CodePage {

    /**
     * Maps a code page number to a Java charset name and is built on the first call to
     * toJavaCharsetName. Some keys hold null on purpose, so get returns null both for these listed
     * but unsupported pages and for pages not listed at all.
     */
    private static HashMap<Integer, String> cp2JCharsetMap;

    /**
     * -1 means not yet computed. getCodePage fills it on its first run and returns the stored
     * value from then on.
     */
    private static int applicationCodePage = -1;
    private static int systemCodePage = -1;

    // Maps a Windows/Mac code page number to a Java charset name.
    static public String toJavaCharsetName (int codePage) {
        // Threads racing past this check may each build a map. Every copy holds the same entries
        // and the last assignment wins, so callers get the same answers either way.
        if (cp2JCharsetMap == null) {
            // fill a local map first so other threads never see a partially built map
            HashMap<Integer, String> map = new HashMap<Integer, String> (200);

            // A capacity of 200 gives a 256-slot table with a resize threshold of 192 at the
            // default 0.75 load factor. The 151 entries below therefore go in without rehashing;
            // keep the count under 192 or raise the capacity.
            map.put (37, "Cp037"); // IBM EBCDIC US-Canada
            map.put (437, "Cp437"); // OEM United States
            map.put (500, "Cp500"); // IBM EBCDIC International
            map.put (708, "ISO8859_6"); // Arabic (ASMO 708)
            // A null value marks a page with no Java charset. toJavaCharsetName returns null for
            // it, exactly as for an unlisted page.
            map.put (709, null);
            map.put (710, null);
            map.put (720, null);
            map.put (737, "Cp737"); // OEM Greek (formerly 437G)
            map.put (775, "Cp775"); // OEM Baltic
            map.put (850, "Cp850"); // OEM Multilingual Latin I
            map.put (852, "Cp852"); // OEM Latin II
            map.put (855, "Cp855"); // OEM Cyrillic
            map.put (857, "Cp857"); // OEM Turkish
            map.put (858, "Cp858"); // OEM Multilingual Latin I + Euro symbol
            map.put (860, "Cp860"); // OEM Portuguese
            map.put (861, "Cp861"); // OEM Icelandic
            map.put (862, "Cp862"); // OEM Hebrew
            map.put (863, "Cp863"); // OEM Canadian-French
            map.put (864, "Cp864"); // OEM Arabic
            map.put (865, "Cp865"); // OEM Nordic
            map.put (866, "Cp866"); // OEM Russian
            map.put (869, "Cp869"); // OEM Modern Greek
            map.put (870, "Cp870"); // IBM EBCDIC Multilingual ROECE (Latin-2)
            map.put (874, "MS874"); // ANSI/OEM Thai (ISO 8859-11)
            map.put (875, "Cp875"); // IBM EBCDIC Greek Modern
            map.put (932, "MS932"); // ANSI/OEM Japanese; JIS X 0208-1990 & 0212-1990
            map.put (936, "MS936"); // ANSI/OEM Simplified Chinese (PRC, Singapore); GBK
            map.put (949, "MS949"); // ANSI/OEM Korean (Unified Hangeul Code)
            map.put (950, "MS950"); // ANSI/OEM Traditional Chinese (Taiwan; Hong Kong SAR, PRC)
            map.put (1026, "Cp1026"); // IBM EBCDIC Latin 5 (Turkish)
            map.put (1047, null); // IBM EBCDIC Latin 1 (Open Systems)
            map.put (1140, "Cp1140"); // IBM EBCDIC US-Canada (037 + Euro symbol)
            map.put (1141, "Cp1141"); // IBM EBCDIC Germany (20273 + Euro symbol)
            map.put (1142, "Cp1142"); // IBM EBCDIC Denmark-Norway (20277 + Euro symbol)
            map.put (1143, "Cp1143"); // IBM EBCDIC Finland-Sweden (20278 + Euro symbol)
            map.put (1144, "Cp1144"); // IBM EBCDIC Italy (20280 + Euro symbol)
            map.put (1145, "Cp1145"); // IBM EBCDIC Latin America-Spain (20284 + Euro symbol)
            map.put (1146, "Cp1146"); // IBM EBCDIC United Kingdom (20285 + Euro symbol)
            map.put (1147, "Cp1147"); // IBM EBCDIC France (20297 + Euro symbol)
            map.put (1148, "Cp1148"); // IBM EBCDIC International (500 + Euro symbol)
            map.put (1149, "Cp1149"); // IBM EBCDIC Icelandic (20871 + Euro symbol)
            map.put (1200, "UTF-16LE"); // Unicode (little endian)
            map.put (1201, "UTF-16BE"); // Unicode (big endian)
            map.put (1250, "Cp1250"); // ANSI Central European; Central European (Windows)
            map.put (1251, "Cp1251"); // ANSI Cyrillic; Cyrillic (Windows)
            map.put (1252, "Cp1252"); // ANSI Latin 1; Western European (Windows)
            map.put (1253, "Cp1253"); // ANSI Greek; Greek (Windows)
            map.put (1254, "Cp1254"); // ANSI Turkish; Turkish (Windows)
            map.put (1255, "Cp1255"); // ANSI Hebrew; Hebrew (Windows)
            map.put (1256, "Cp1256"); // ANSI Arabic; Arabic (Windows)
            map.put (1257, "Cp1257"); // ANSI Baltic; Baltic (Windows)
            map.put (1258, "Cp1258"); // ANSI/OEM Vietnamese; Vietnamese (Windows)
            map.put (1361, "Johab"); // Korean (Johab)
            map.put (10000, "MacRoman"); // MAC Roman; Western European (Mac)
            // Several code pages share one Java name (10001, 20932, 50930 and 78 all give MS932).
            // The Java name alone cannot recover the code page.
            map.put (10001, "MS932"); // Japanese (Mac)
            map.put (10002, "MS950"); // MAC Traditional Chinese (Big5); Chinese Traditional (Mac)
            map.put (10003, "MS949"); // Korean (Mac)
            map.put (10004, "MacArabic"); // Arabic (Mac)
            map.put (10005, "MacHebrew"); // Hebrew (Mac)
            map.put (10006, "MacGreek"); // Greek (Mac)
            map.put (10007, "MacCyrillic"); // Cyrillic (Mac)
            map.put (10008, "MS936"); // MAC Simplified Chinese (GB 2312); Chinese Simplified (Mac)
            map.put (10010, "MacRomania"); // Romanian (Mac)
            map.put (10017, "MacUkraine"); // Ukrainian (Mac)
            map.put (10021, "MacThai"); // Thai (Mac)
            map.put (10029, "MacCentralEurope"); // MAC Latin 2; Central European (Mac)
            map.put (10079, "MacIceland"); // Icelandic (Mac)
            map.put (10081, "MacTurkish"); // Turkish (Mac)
            map.put (10082, "MacCroatian"); // Croatian (Mac)
            map.put (12000, null); // Unicode (UTF-32)
            map.put (12001, null); // Unicode (UTF-32 big-endian)
            map.put (20000, null); // CNS Taiwan; Chinese Traditional (CNS)
            map.put (20001, null); // TCA Taiwan
            map.put (20002, null); // Eten Taiwan; Chinese Traditional (Eten)
            map.put (20003, null); // IBM5550 Taiwan
            map.put (20004, null); // TeleText Taiwan
            map.put (20005, null); // Wang Taiwan
            map.put (20105, null); // IA5 IRV International Alphabet No. 5 (7-bit)
            map.put (20106, null); // IA5 German (7-bit)
            map.put (20107, null); // IA5 Swedish (7-bit)
            map.put (20108, null); // IA5 Norwegian (7-bit)
            map.put (20127, "ASCII"); // US-ASCII (7-bit); ASCII
            map.put (20261, null); // T.61
            map.put (20269, null); // ISO 6937 Non-Spacing Accent
            map.put (20273, "Cp273"); // IBM EBCDIC Germany
            map.put (20277, "Cp277"); // IBM EBCDIC Denmark-Norway
            map.put (20278, "Cp278"); // IBM EBCDIC Finland-Sweden
            map.put (20280, "Cp280"); // IBM EBCDIC Italy
            map.put (20284, "Cp284"); // IBM EBCDIC Latin America-Spain
            map.put (20285, "Cp285"); // IBM EBCDIC United Kingdom
            map.put (20290, "Cp930"); // IBM EBCDIC Japanese Katakana Extended; EBCDIC Japanese Extended (Katakana)
            map.put (20297, "Cp297"); // IBM EBCDIC France
            map.put (20420, "Cp420"); // IBM EBCDIC Arabic
            map.put (20423, "Cp875"); // IBM EBCDIC Greek
            map.put (20424, "Cp424"); // IBM EBCDIC Hebrew
            map.put (20833, "Cp933"); // IBM EBCDIC Korean Extended; EBCDIC Korean Extended (Hangeul)
            map.put (20838, "Cp838"); // IBM EBCDIC Thai
            map.put (20866, "KOI8_R"); // Russian (KOI8-R); Cyrillic (KOI8-R)
            map.put (20871, "Cp871"); // IBM EBCDIC Icelandic
            map.put (20880, "Cp1025"); // IBM EBCDIC Cyrillic Russian
            map.put (20905, "Cp1026"); // IBM EBCDIC Turkish
            map.put (20924, null); // IBM EBCDIC Latin-1.00; IBM EBCDIC Latin 1/Open System
            map.put (20932, "MS932"); // JIS X 0208-1990 & 0212-1990
            map.put (20936, "EUC_CN"); // Simplified Chinese (GB2312); Chinese Simplified (GB2312-80)
            map.put (21025, null); // IBM EBCDIC Cyrillic Serbian-Bulgarian
            map.put (21027, null); // Extended Alpha Lowercase
            map.put (21866, null); // Ukrainian (KOI8-U); Cyrillic (KOI8-U)
            map.put (28591, "ISO8859_1"); // ISO 8859-1 Latin 1; Western European (ISO)
            map.put (28592, "ISO8859_2"); // ISO 8859-2 Central European; Central European (ISO)
            map.put (28593, "ISO8859_3"); // ISO 8859-3 Latin 3
            map.put (28594, "ISO8859_4"); // ISO 8859-4 Baltic
            map.put (28595, "ISO8859_5"); // ISO 8859-5 Cyrillic
            map.put (28596, "ISO8859_6"); // ISO 8859-6 Arabic
            map.put (28597, "ISO8859_7"); // ISO 8859-7 Greek
            map.put (28598, "ISO8859_8"); // ISO 8859-8 Hebrew; Hebrew (ISO-Visual)
            map.put (28599, "ISO8859_9"); // ISO 8859-9 Latin 5
            map.put (28605, "ISO8859_15"); // ISO 8859-15 Latin 9
            map.put (29001, null); // Europa 3
            map.put (38598, "ISO8859_8"); // ISO 8859-8 Hebrew; Hebrew (ISO-Logical)
            // The three ISO 2022 Japanese pages all give ISO2022JP, so the differences between
            // them do not survive the lookup.
            map.put (50220, "ISO2022JP"); // ISO 2022 Japanese with no halfwidth Katakana; Japanese (JIS)
            map.put (50221, "ISO2022JP"); // ISO 2022 Japanese with halfwidth Katakana; Japanese (JIS-Allow 1 byte Kana)
            map.put (50222, "ISO2022JP"); // ISO 2022 Japanese JIS X 0201-1989; Japanese (JIS-Allow 1 byte Kana - SO/SI)
            map.put (50225, "ISO2022KR"); // ISO 2022 Korean; Korean (ISO)
            map.put (50227, "ISO2022CN"); // ISO 2022 Simplified Chinese
            map.put (50229, "ISO2022CN"); // ISO 2022 Traditional Chinese
            map.put (50930, "MS932"); // EBCDIC Japanese (Katakana) Extended
            map.put (50931, "MS932"); // EBCDIC US-Canada and Japanese
            map.put (50933, "MS949"); // EBCDIC Korean Extended and Korean
            map.put (50935, "MS936"); // EBCDIC Simplified Chinese Extended and Simplified Chinese
            map.put (50936, "GBK"); // EBCDIC Simplified Chinese
            map.put (50937, "MS950"); // EBCDIC US-Canada and Traditional Chinese
            map.put (50939, "MS932"); // EBCDIC Japanese (Latin) Extended and Japanese
            map.put (51932, "EUC_JP"); // EUC Japanese
            map.put (51936, "EUC_CN"); // EUC Simplified Chinese; Chinese Simplified (EUC)
            map.put (51949, "EUC_KR"); // EUC Korean
            map.put (51950, "EUC_TW"); // EUC Traditional Chinese
            map.put (52936, "MS936"); // HZ-GB2312 Simplified Chinese; Chinese Simplified (HZ)
            map.put (54936, "GB18030"); // GB18030 Simplified Chinese (4 byte); Chinese Simplified (GB18030)
            // All ten ISCII pages give ISCII91, so the script is not carried by the charset name.
            map.put (57002, "ISCII91"); // ISCII Devanagari
            map.put (57003, "ISCII91"); // ISCII Bengali
            map.put (57004, "ISCII91"); // ISCII Tamil
            map.put (57005, "ISCII91"); // ISCII Telugu
            map.put (57006, "ISCII91"); // ISCII Assamese
            map.put (57007, "ISCII91"); // ISCII Oriya
            map.put (57008, "ISCII91"); // ISCII Kannada
            map.put (57009, "ISCII91"); // ISCII Malayalam
            map.put (57010, "ISCII91"); // ISCII Gujarati
            map.put (57011, "ISCII91"); // ISCII Punjabi
            map.put (65000, null); // Unicode (UTF-7)
            map.put (65001, "UTF8"); // Unicode (UTF-8)
            // Keys are unique, so putting 78 last has no effect on the result.
            map.put (78, "MS932"); // Japanese (Mac)
            cp2JCharsetMap = map;
        }

        // returns null if the java charset was not found
        return cp2JCharsetMap.get (codePage);
    }

    /**
     * Same result as getCodePage(0).
     */
    public static int getApplicationCodePage () {
        return getCodePage(0);
    }

    /**
     * Picks a code page from the application locale and whether the platform is a Mac, on the
     * first call only. Later calls return the stored value even if the locale has changed since.
     * Every number chosen here has a non-null entry in toJavaCharsetName; keep it that way when
     * adding a branch.
     */
    public static int getCodePage (int config) {
        // Not synchronized, so concurrent first calls may each compute and store. With the same
        // locale they store the same number.
        if (applicationCodePage == -1) {
            Locale locale = TFLocale.getApplicationLocale();
            // Tests run in order and the first isKindOf match wins, so a locale that matches two
            // tests takes the earlier branch.
            if (TFSystemInfo.isMac ()) {
                if (TFLocale.isKindOf (locale, Locale.ENGLISH)) {
                    applicationCodePage = 10000; // MacRoman
                }
                else if (TFLocale.isKindOf (locale, Locale.KOREAN)) {
                    applicationCodePage = 10003; // MacKorean
                }
                else if (TFLocale.isKindOf (locale, Locale.JAPANESE)) {
                    applicationCodePage = 10001; // MacJapanese
                }
                else if (TFLocale.isKindOf (locale, Locale.SIMPLIFIED_CHINESE)) {
                    // 936 and 950 map to MS936 and MS950 in toJavaCharsetName, the same charsets
                    // as the Mac entries 10008 and 10002.
                    applicationCodePage = 936; // MacChineseSimplified
                }
                else if (TFLocale.isKindOf (locale, Locale.TRADITIONAL_CHINESE)) {
                    applicationCodePage = 950; // MacChineseTraditional
                }
                else if (TFLocale.isKindOf (locale, TFLocale.ICELANDIC)) {
                    applicationCodePage = 10079; // MacIcelandic
                }
                else if (TFLocale.isKindOf (locale, TFLocale.TURKISH)) {
                    applicationCodePage = 10081; // MacTurkish
                }
                else if (TFLocale.isKindOf (locale, TFLocale.CROATIAN)) {
                    applicationCodePage = 10082; // MacCroatian
                }
                else if (TFLocale.isKindOf (locale, TFLocale.POLISH) ||
                        TFLocale.isKindOf (locale, TFLocale.PORTUGUESE) ||
                        TFLocale.isKindOf (locale, TFLocale.BRAZIL) ||
                        TFLocale.isKindOf (locale, Locale.ITALIAN) ||
                        TFLocale.isKindOf (locale, TFLocale.FINNISH) ||
                        TFLocale.isKindOf (locale, Locale.FRENCH) ||
                        TFLocale.isKindOf (locale, TFLocale.SWEDISH) ||
                        TFLocale.isKindOf (locale, TFLocale.SPANISH) ||
                        TFLocale.isKindOf (locale, Locale.GERMAN) ||
                        TFLocale.isKindOf (locale, TFLocale.DUTCH) ||
                        TFLocale.isKindOf (locale, TFLocale.NORWEGIAN) ||
                        TFLocale.isKindOf (locale, TFLocale.DANISH)) {
                    // These languages get 10000, the same as the final else. Dropping one from the
                    // list does not change its result.
                    applicationCodePage = 10000; // MacRoman
                }
                else if (TFLocale.isKindOf (locale, TFLocale.GREEK)) {
                    applicationCodePage = 10006; // MacGreek
                }
                else {
                    // Any locale not matched above falls back to MacRoman.
                    applicationCodePage = 10000; // MacRoman
                }
            }
            else {
                // not Mac
                if (TFLocale.isKindOf (locale, Locale.ENGLISH)) {
                    applicationCodePage = 1252; // ANSI Latin 1, Western European (Windows)
                }
                else if (TFLocale.isKindOf (locale, Locale.KOREAN)) {
                    applicationCodePage = 949; // ANSI/OEM Korean (Unified Hangeul Code)
                }
                else if (TFLocale.isKindOf (locale, Locale.JAPANESE)) {
                    applicationCodePage = 932; // ANSI/OEM Japanese, JIS X 0208-1990 & 0212-1990
                }
                else if (TFLocale.isKindOf (locale, Locale.SIMPLIFIED_CHINESE)) {
                    applicationCodePage = 936; // ANSI/OEM Simplified Chinese (PRC, Singapore), GBK
                }
                else if (TFLocale.isKindOf (locale, Locale.TRADITIONAL_CHINESE)) {
                    applicationCodePage = 950; // ANSI/OEM Traditional Chinese (Taiwan, Hong Kong SAR, PRC)
                }
                else if (TFLocale.isKindOf (locale, Locale.CANADA_FRENCH)) {
                    // This test comes before the group that includes Locale.FRENCH. If both would
                    // match, Canadian French gets 863 rather than 1252.
                    applicationCodePage = 863; // OEM Canadian-French
                }
                else if (TFLocale.isKindOf (locale, TFLocale.ICELANDIC)) {
                    // Icelandic shares 1252 here, while the Mac side gives it its own page 10079.
                    applicationCodePage = 1252; // ANSI Latin 1; Western European (Windows)
                }
                else if (TFLocale.isKindOf (locale, TFLocale.TURKISH)) {
                    applicationCodePage = 1254; // ANSI Turkish; Turkish (Windows)
                }
                else if (TFLocale.isKindOf (locale, TFLocale.CROATIAN)) {
                    applicationCodePage = 1250; // ANSI Central European; Central European (Windows)
                }
                else if (TFLocale.isKindOf (locale, TFLocale.POLISH) ||
                        TFLocale.isKindOf (locale, TFLocale.PORTUGUESE) ||
                        TFLocale.isKindOf (locale, TFLocale.BRAZIL) ||
                        TFLocale.isKindOf (locale, Locale.ITALIAN) ||
                        TFLocale.isKindOf (locale, TFLocale.FINNISH) ||
                        TFLocale.isKindOf (locale, Locale.FRENCH) ||
                        TFLocale.isKindOf (locale, TFLocale.SWEDISH) ||
                        TFLocale.isKindOf (locale, TFLocale.SPANISH) ||
                        TFLocale.isKindOf (locale, Locale.GERMAN) ||
                        TFLocale.isKindOf (locale, TFLocale.DUTCH) ||
                        TFLocale.isKindOf (locale, TFLocale.NORWEGIAN) ||
                        TFLocale.isKindOf (locale, TFLocale.DANISH)) {
                    // Same value as the final else, as on the Mac side.
                    applicationCodePage = 1252; // ANSI Latin 1; Western European (Windows)
                }
                else if (TFLocale.isKindOf (locale, TFLocale.GREEK)) {
                    applicationCodePage = 1253; // ANSI Greek; Greek (Windows)
                }
                else {
                    applicationCodePage = 1252; // ANSI Latin 1; Western European (Windows)
                }
            }
        }

        return applicationCodePage;
    }

}
