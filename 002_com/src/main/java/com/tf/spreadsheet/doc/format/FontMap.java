/*
 * Picks a default font size from a fixed table using the application locale and the running
 * operating system. getDefaultFontSize first finds the locale's row by matching it against
 * LOCALE_KEY, then picks one of five columns from operating-system checks. Two row-height tables
 * keep the same row order and five-column shape.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFSystemInfo;
import com.tf.spreadsheet.doc.util.LocaleMap;

import java.util.Locale;

public final class FontMap {
    /**
     * Row order for every table below: a locale's position here is its row index in
     * DEFAULT_FONT_SIZE and in both row-height tables.
     */
    private static final String[] LOCALE_KEY = { "en", "ko", "ja", "zh_CN", "zh_TW", "pt_BR", "it", "tr", "en_GB",
	    "en_AU", "pl", "is", "es", "es_MX", "fr", "iw_IL", "ar_SA", "de" };

    /**
     * One row per LOCALE_KEY entry with five columns, indexed by the osInfoIndex worked out in
     * getDefaultFontSize.
     */
    private static final int[][] DEFAULT_FONT_SIZE = { { 10, 10, 10, 10, 10 }, { 11, 11, 11, 11, 11 },
	    { 11, 11, 11, 11, 11 }, { 12, 12, 12, 12, 12 }, { 12, 12, 12, 12, 12 }, { 10, 10, 10, 10, 10 },
	    { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 },
	    { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 },
	    { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 }, { 10, 10, 10, 10, 10 } };

    private static final int[][] DEFAULT_ROW_HEIGHT_1_3 = { { 16, 16, 15, 16, 17 }, // ENGLISH
	    { 23, 23, 14, 14, 17 }, // KOREA
	    { 17, 17, 16, 16, 16 }, // JAPAN
	    { 23, 23, 23, 23, 17 }, // CHINESE_SIMPLIFIED
	    { 25, 25, 25, 25, 17 }, // CHINESE_TRADITIONAL
	    { 16, 16, 15, 16, 17 }, // PORTUGAL_BRAZILIAN
	    { 16, 16, 15, 16, 17 }, // ITALIAN
	    { 16, 16, 15, 16, 17 }, // TURKISH
	    { 16, 16, 15, 16, 17 }, // UK_ENGLISH
	    { 16, 16, 15, 16, 17 }, // AUSTRALIAN
	    { 16, 16, 15, 16, 17 }, // POLISH
	    { 16, 16, 15, 16, 17 }, // ICELANDIC
	    { 16, 16, 15, 16, 17 }, // SPANISH
	    { 16, 16, 15, 16, 17 }, // MEXICAN_SPANISH
	    { 16, 16, 15, 16, 17 }, // FRENCH
	    { 16, 16, 15, 16, 17 }, // HEBREW
	    { 16, 16, 15, 16, 17 }, // ARABIC
	    { 16, 16, 15, 16, 17 }, // GERMANY
    };

    private static final int[][] DEFAULT_ROW_HEIGHT_1_4 = { { 16, 16, 15, 15, 17 }, // ENGLISH
	    { 21, 21, 14, 14, 17 }, // KOREA
	    { 17, 17, 16, 16, 17 }, // JAPAN
	    { 23, 23, 23, 23, 17 }, // CHINESE_SIMPLIFIED
	    { 25, 25, 25, 25, 17 }, // CHINESE_TRADITIONAL
	    { 16, 16, 15, 16, 17 }, // PORTUGAL_BRAZILIAN
	    { 16, 16, 15, 16, 17 }, // ITALIAN
	    { 16, 16, 15, 16, 17 }, // TURKISH
	    { 16, 16, 15, 16, 17 }, // UK_ENGLISH
	    { 16, 16, 15, 16, 17 }, // AUSTRALIAN
	    { 16, 16, 15, 16, 17 }, // POLISH
	    { 16, 16, 15, 16, 17 }, // ICELANDIC
	    { 16, 16, 15, 16, 17 }, // SPANISH
	    { 16, 16, 15, 16, 17 }, // MEXICAN_SPANISH
	    { 16, 16, 15, 16, 17 }, // FRENCH
	    { 16, 16, 15, 16, 17 }, // HEBREW
	    { 16, 16, 15, 16, 17 }, // ARABIC
	    { 16, 16, 15, 16, 17 }, // GERMANY

    };

    /**
     * Returns the default font size for the application locale and the current OS.
     */
    public final static int getDefaultFontSize() {
	// Stays 0, the "en" row, when the locale string matches no key.
	int localeIndex = 0;
	Locale locale = TFLocale.getApplicationLocale();
	for (int i = 0; i < LOCALE_KEY.length; i++) {
	    // Needs an exact string match, so "zh_CN" gives row 3 while a bare "zh" falls back to row
	    // 0.
	    if (LocaleMap.getLocaleString(locale).equals(LOCALE_KEY[i])) {
		localeIndex = i;
		break;
	    }
	}

	int[] fontSize = DEFAULT_FONT_SIZE[localeIndex];

	// Column choice: getOSInfo() of 1 gives column 1, or column 0 when isWindows98Family is true;
	// Mac OS X gives 3, Linux gives 4, anything else gives 2. For example, "ko" (row 1) on Linux
	// returns DEFAULT_FONT_SIZE[1][4] = 11.
	int osInfoIndex = 0;

	if (TFSystemInfo.getOSInfo() == 1) {
	    if (!TFSystemInfo.isWindows98Family()) {
		osInfoIndex = 1;
	    }
	} else if (TFSystemInfo.isMacOSXFamily()) {
	    osInfoIndex = 3;
	} else if (TFSystemInfo.isLinux()) {
	    osInfoIndex = 4;
	} else {
	    osInfoIndex = 2;
	}

	return fontSize[osInfoIndex];
    }

}
