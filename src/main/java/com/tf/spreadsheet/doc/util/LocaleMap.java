package com.tf.spreadsheet.doc.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Names a locale the way the locale tables of the spreadsheet are keyed: the language, or the
 * language and country for the locales that have tables of their own.
 */
public final class LocaleMap {

    private static final Set<String> COUNTRY_LOCALES = new HashSet<String>(Arrays.asList("zh_CN", "zh_TW", "pt_BR",
            "en_GB", "en_AU", "es_MX", "iw_IL", "ar_SA"));

    private LocaleMap() {
    }

    public static String getLocaleString(Locale locale) {
        String language = locale.getLanguage();
        // Depending on the Java version, getLanguage returns "he" or "iw" for Hebrew. Both map to
        // "iw" so that "iw_IL" matches.
        if ("he".equals(language)) {
            language = "iw";
        }
        String full = language + "_" + locale.getCountry();
        // For example, pt_BR gives "pt_BR", pt_PT gives "pt", and a locale without a country gives
        // "en_", which is not in the set, so it gives "en".
        return COUNTRY_LOCALES.contains(full) ? full : language;
    }
}
