package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;

import java.util.Locale;

/**
 * Holds the format symbols of the default locale and of the current locales,
 * and helpers used when converting format strings.
 */

public final class FormatConverter {

    /** GeneralFormatSymbols using the default (empty) locale */
    GeneralFormatSymbols m_defaultGeneralFormatSymbols;

    /** DateFormatSymbols using the default (empty) locale */
    DateFormatSymbols m_defaultDateFormatSymbols;

    /** DecimalFormatSymbols using the system locale. */
    DecimalFormatSymbols m_localeDecimalFormatSymbols;

    /** GeneralFormatSymbols using the system, UI and application locales. */
    GeneralFormatSymbols m_localeGeneralSymbols;

    /** DateFormatSymbols using the system locale. */
    DateFormatSymbols m_localeDateFormatSymbols;

    /**
     * The constructor of FormatConverter
     */
    public FormatConverter() {
	// The empty language and country give the default symbols, kept apart from the
	// locale-dependent symbols built below.
	Locale defaultLocale = new Locale("", "");
	m_defaultGeneralFormatSymbols = new GeneralFormatSymbols(defaultLocale);
	m_defaultDateFormatSymbols = new DateFormatSymbols(defaultLocale);

	m_localeDecimalFormatSymbols = new DecimalFormatSymbols(TFLocale.getSystemLocale());
	// General symbols take three locales, while the decimal and date symbols take only the system
	// locale.
	m_localeGeneralSymbols = new GeneralFormatSymbols(TFLocale.getSystemLocale(), TFLocale.getUILocale(), TFLocale
		.getApplicationLocale());
	m_localeDateFormatSymbols = new DateFormatSymbols(TFLocale.getSystemLocale());
    }

    /**
     * This method handles literal characters in format string
     */
    static int appendToMeetDestChar(StringBuffer ret, char[] chars, int index, char dest) {
	ret.append(chars[index]);
	for (index++; index < chars.length; index++) {
	    ret.append(chars[index]);
	    if (chars[index] == dest) {
		break;
	    }
	}

	return index;
    }

    /**
     * Returns whether the character is a digit placeholder ('#', '0' or '?').
     */
    static boolean isDigit(char ch) {
	// '#', '0' and '?' are all counted as digit placeholders, not only '0'.
	return (ch == '#' || ch == '0' || ch == '?');
    }
}
