package com.tf.thinkdroid.calc.edit;

import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.format.FontResourceManager;
import com.tf.spreadsheet.doc.format.FormatStrValues;
import com.tf.spreadsheet.doc.format.GeneralFormatSymbols;
import com.tf.thinkdroid.common.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Utils for objects about cell formatting such as {@link CellFormatPatternDialog} and {@link CellFormatSetterActivity}.
 */
public final class CellFormatUtils {

	/**
	 * Gets the accounting symbol align type.
	 * 
	 * @param listPosition The selected symbol position of a dialog list
	 * @return The accounting symbol align type.
	 */
	public static int getAccountingPatternType(int listPosition) {
		int patternType = 0;
		// Positions outside the pattern type table fall back to type 0 rather than throwing, so
		// callers may pass any list position.
		if (listPosition >= 0 && listPosition < FormatStrValues.nAccountingFormatPatternType.length) {
			patternType = FormatStrValues.nAccountingFormatPatternType[listPosition];
		}
		return patternType;
	}

	/**
	 * Gets the currency symbol pattern for the selected position, with the spaces it needs before or after it.
	 * 
	 * @param position The selected currency symbol position of dialog list
	 * @return The currency symbol pattern.
	 */
	public static String getCurrencySymbol(int position, boolean removeSpace) {
		String pattern = null;
		// Positions past the named symbol table index into the no-name symbol table, offset by the
		// named table length; with a named table of length N, position N picks the first no-name
		// symbol.
		if (position >= FormatStrValues.strCurrencySymbol.length) {
			// The symbol has no name, so it is wrapped in a format pattern.
			pattern = makeNoNameCurrencySymbolFormat(FormatStrValues.strNoNameCurrencySymbol[position
					- FormatStrValues.strCurrencySymbol.length]);
		} else {
			// else, it uses the named symbol
			pattern = FormatStrValues.strCurrencySymbol[position];
		}

		// The escaped space is appended first and the leading one prepended after, so a position
		// that needs both yields "\\ " + symbol + "\\ ".
		if (hasSpaceAfterCurrency(position)) {
			pattern = pattern + "\\ ";
		}

		if (hasSpaceBeforeCurrency(position)) {
			pattern = "\\ " + pattern;
		}

		return pattern;
	}

	/**
	 * The decimal places range is from 0 to 30.
	 * 
	 * @return The decimal places
	 */
	public static List<String> getDecimalPlaces() {
		// Holds the 31 labels "0" through "30" inclusive, so the list index equals the decimal
		// place count.
		String[] decimalPlace = new String[31];
		for (int i = 0; i <= 30; ++i) {
			decimalPlace[i] = String.valueOf(i);
		}
		return Arrays.asList(decimalPlace);
	}

	/**
	 * Gets the decimal point count of the specified pattern.
	 * 
	 * @param pattern
	 * @return the number of 0s after '.'
	 */
	public static int getDecimalPointCount(String pattern) {
		// If "0." is absent, indexOf gives -1 and the scan starts at index 1, so a pattern without
		// it still returns a count rather than failing.
		int startIndex = pattern.indexOf("0.") + "0.".length();
		int count = 0;

		int length = pattern.length();
		// Counts only the unbroken run of '0' right after the point; "0.00#0" gives 2.
		for (int i = startIndex; i < length; ++i) {
			if (pattern.charAt(i) == '0') {
				++count;
			} else {
				break;
			}
		}
		return count;
	}

	/**
	 * Gets the decimal point string of the specified length.
	 * 
	 * @param length
	 */
	public static String getDecimalPointFor(int length) {
		// Always starts with "0."; a length of 3 gives "0.000", and 0 gives "0." with no trailing
		// zeros.
		char[] decimalPoint = new char["0.".length() + length];
		decimalPoint[0] = '0';
		decimalPoint[1] = '.';
		for (int i = "0.".length(), s = decimalPoint.length; i < s; ++i) {
			decimalPoint[i] = '0';
		}
		return new String(decimalPoint);
	}

	/**
	 * Gets the decimal question string of the specified length.
	 * 
	 * @param length
	 */
	public static String getDecimalQuestionMark(int length) {
		// A length of 0 gives an empty string; a negative length throws from the array allocation.
		char[] decimalQuestionMarks = new char[length];
		for (int i = 0; i < length; ++i) {
			decimalQuestionMarks[i] = '?';
		}
		return new String(decimalQuestionMarks);
	}

	/**
	 * Returns the currency symbols for the {@link CellFormatPatternDialog}. This returns the formatted currency symbols
	 * for shown to the user.
	 * 
	 * @return the currency symbols
	 */
	public static List<String> getSymbols() {
		// The view list is the named symbols followed by the no-name symbols, matching the
		// position layout read by getCurrencySymbol.
		int size = FormatStrValues.strCurrencySymbolForView.length + FormatStrValues.strNoNameCurrencySymbol.length;
		String[] symbols = new String[size];

		// set default
		symbols[0] = FontResourceManager.getCurrencySymbolString(0);

		// string builder
		StringBuilder sb = new StringBuilder();
		// j keeps running across both loops so the no-name symbols follow directly after the named
		// ones.
		int j = 1;
		for (int i = j, len = FormatStrValues.strCurrencySymbolForView.length; i < len; ++i, ++j) {
			// Each named entry is shown as its view name, a space, then its symbol; the builder is
			// cleared after each entry.
			sb.append(FormatStrValues.strCurrencySymbolForView[i]);
			sb.append(' ');
			sb.append(FontResourceManager.getCurrencySymbolString(i));
			symbols[j] = sb.toString();
			sb.setLength(0);
		}

		// set currency only symbols
		for (int i = 0, len = FormatStrValues.strNoNameCurrencySymbol.length; i < len; ++i, ++j) {
			symbols[j] = FormatStrValues.strNoNameCurrencySymbol[i];
		}

		return Arrays.asList(symbols);
	}

	/**
	 * Returns whether the currency at the specified position has patterns including parenthesis.
	 * 
	 * @param position the selected currency position from dialog
	 * @return true if the patterns include parenthesis
	 */
	public static boolean hasPatternsWithParen(int position) {
		// Position 1 takes its answer from the system locale, not from a fixed position list.
		if (position == 1) {
			return hasPatternsWithParen(TFLocale.getSystemLocale());
		} else if (position == 0 || position == 3 || position == 6 || position == 10 || position == 15 || position == 19
				|| position == 29 || position == 45 || position == 44 || position == 55 || position == 56 || position == 62
				|| position == 69 || position == 70 || position == 71 || position == 72 || position == 73 || position == 77
				|| position == 79 || position == 87 || position == 88 || position == 89 || position == 91 || position == 97
				|| position == 98 || position == 99 || position == 100 || position == 101 || position == 102 || position == 110
				|| position == 111 || position >= 124) {

			return true;
		}

		return false;
	}

	/**
	 * Both language and country must match; a language alone or a country alone never matches.
	 */
	public static boolean hasPatternsWithParen(Locale locale) {
		String language = locale.getLanguage();
		String countryCode = locale.getCountry();

		return "ms".equals(language) && "BN".equals(countryCode) || // Malay - Brunei
				"es".equals(language) && "SV".equals(countryCode) || // Spanish - El Salvador
				"en".equals(language) && "US".equals(countryCode) || // English - United States
				"zh".equals(language) && "SG".equals(countryCode) || // Chinese - Singapore
				"es".equals(language) && "CR".equals(countryCode) || // Spanish - Costa Rica
				"es".equals(language) && "VE".equals(countryCode) || // Spanish - Venezuela
				"en".equals(language) && "BZ".equals(countryCode) || // English - Belize
				"zh".equals(language) && "HK".equals(countryCode) || // Chinese - Hong Kong SAR
				"se".equals(language) && "NO".equals(countryCode) || // Sami - Norway
				"fo".equals(language) && "FO".equals(countryCode) || // Faroese - Faroe Islands
				"es".equals(language) && "HN".equals(countryCode) || // Spanish - Honduras
				"zh".equals(language) && "MO".equals(countryCode) || // Chinese - Macao SAR
				"en".equals(language) && "PH".equals(countryCode) || // English - Phillipines
				"es".equals(language) && "GT".equals(countryCode) || // Spanish - Guatemala
				"ms".equals(language) && "MY".equals(countryCode) || // Malay - Malaysia
				"pt".equals(language) && "BR".equals(countryCode) || // Portuguese - Brazil
				"es".equals(language) && "DO".equals(countryCode) || // Spanish - Dominican Republic
				"in".equals(language) && "ID".equals(countryCode) || // Indonesian - Indonesia
				"sw".equals(language) && "KE".equals(countryCode) || // Kiswahili - Kenya
				"es".equals(language) && "PE".equals(countryCode) || // Spanish - Peru
				"qu".equals(language) && "PE".equals(countryCode) || // Quechua - Peru
				"en".equals(language) && "TT".equals(countryCode) || // English - Trinidad And Tobago
				"en".equals(language) && "ZW".equals(countryCode); // English - Zimbabwe
	}

	/**
	 * This method should be implemented in order to detect the special case with a locale which has a space between a
	 * currency symbol and a value.
	 * 
	 * @param position the selected currency position from dialog
	 * @return true if a space is necessary between a currency symbol and a value
	 */
	public static boolean hasSpaceAfterCurrency(int position) {
		// As in the other position checks, position 1 decides from the system locale.
		if (position == 1) {
			Locale l = TFLocale.getSystemLocale();
			final String lng = l.getLanguage();
			final String cty = l.getCountry();

			return lng.equals("es") && cty.equals("AR") || lng.equals("es") && cty.equals("EC") || lng.equals("es")
					&& cty.equals("CL") || lng.equals("es") && cty.equals("CO") || lng.equals("es") && cty.equals("PR")
					|| lng.equals("qu") && cty.equals("EC") || lng.equals("es") && cty.equals("BO") || lng.equals("qu")
					&& cty.equals("BO") || lng.equals("es") && cty.equals("UY") || lng.equals("gl") && cty.equals("ES")
					|| lng.equals("nl") && cty.equals("NL") || lng.equals("de") && cty.equals("AT") || lng.equals("it")
					&& cty.equals("IT") || lng.equals("es") && cty.equals("PA") || lng.equals("es") && cty.equals("VE")
					|| lng.equals("es") && cty.equals("NI") || lng.equals("de") && cty.equals("LI") || lng.equals("es")
					&& cty.equals("PY") || lng.equals("no") && cty.equals("NO") || lng.equals("da") && cty.equals("DK")
					|| lng.equals("se") && cty.equals("NO") || lng.equals("es") && cty.equals("HN") || lng.equals("lv")
					&& cty.equals("LV") || lng.equals("fo") && cty.equals("FO") || lng.equals("zu") && cty.equals("ZA")
					|| lng.equals("tn") && cty.equals("ZA") || lng.equals("xh") && cty.equals("ZA") || lng.equals("es")
					&& cty.equals("PE") || lng.equals("af") && cty.equals("ZA") || lng.equals("qu") && cty.equals("PE")
					|| lng.equals("en") && cty.equals("ZA") || lng.equals("de") && cty.equals("CH") || lng.equals("it")
					&& cty.equals("CH") || lng.equals("fr") && cty.equals("CH");

		} else if (position == 8 || position == 9 || position == 11 || position == 12 || position == 13 || position == 22 ||
				position == 24 || position == 31 || position == 33 || position == 37 || position == 44 || position == 46 ||
				position == 54 || position == 55 || position == 57 || position == 58 || position == 61 || position == 69 ||
				position == 70 || position == 71 || position == 79 || position == 83 || position == 101 || position == 77 ||
				position == 90 || position == 93 || position == 103 || position == 104 || position == 105 ||
				position == 20 || position == 23 || position == 72 || position == 73 || position == 92 || position == 94 ||
				position == 95 || position == 96 || position == 102
				|| position >= 124) {

			return true;
		}

		return false;
	}

	/**
	 * This method should be implemented in order to detect the special case with a locale which has a space between a
	 * value and a currency symbol.
	 * 
	 * @param position the selected currency position from dialog
	 * @return true if a space is necessary between a value and a currency symbol
	 */
	public static boolean hasSpaceBeforeCurrency(int position) {
		if (position == 1) {
			Locale l = TFLocale.getSystemLocale();
			final String lng = l.getLanguage();
			final String cty = l.getCountry();

			// For these locales position 1 never gets a leading space, whatever isCurrencyInBack
			// returns.
			if ((lng.equals("mn") && cty.equals("MN")) || // Mongolian - Mongolian
					(lng.equals("sq") && cty.equals("AL")) || // Albanian - Albania
					(lng.equals("ru") && cty.equals("RU"))) { // Russian - Russia

				return false;
			}
		}

		// These positions place the symbol at the back but still get no space before it.
		if (position == 4 || position == 81 || position == 118) {
			return false;
		}

		// Otherwise a leading space is added exactly when the symbol goes after the value.
		return isCurrencyInBack(position);
	}

	/**
	 * Returns the pattern is it using a standard currency pattern. Whether start with a currency symbol or end with a
	 * currency symbol.
	 * 
	 * @param position The position returned from pattern currency dialog.
	 * @return {@code true} if the currency symbol is placed after the value, otherwise {@code false}.
	 */
	public static boolean isCurrencyInBack(int position) {

		boolean isCurrencyInBack = true;
		// When the default pattern type is 1, position 1 keeps the symbol at the back for every
		// locale.
		int defaultPatternType = new GeneralFormatSymbols().getCurrencyFormatPatternType();

		if (position == 1) {
			if (defaultPatternType != 1) {

				Locale l = TFLocale.getSystemLocale();
				final String lng = l.getLanguage();
				final String cty = l.getCountry();

				// Locales not in this list put the symbol in front; the listed ones keep it at the
				// back.
				if (!(lng.equals("mn") && cty.equals("MN")) && // Mongolian - Mongolian
						!(lng.equals("fr") && cty.equals("CA")) && // French - Canada
						!(lng.equals("el") && cty.equals("GR")) && // Greek - Greece
						!(lng.equals("nl") && cty.equals("BE")) && // Dutch - Belgium
						!(lng.equals("de") && cty.equals("DE")) && // German - Germany
						!(lng.equals("de") && cty.equals("LU")) && // German - Luxembourg
						!(lng.equals("eu") && cty.equals("ES")) && // Basque - Spain
						!(lng.equals("sv") && cty.equals("FI")) && // Swedish - Finland
						!(lng.equals("es") && cty.equals("ES")) && // Spanish - Spain (Modern Sort)
						!(lng.equals("ca") && cty.equals("ES")) && // Catalan - Spain
						!(lng.equals("pt") && cty.equals("PT")) && // Portuguese - Portugal
						!(lng.equals("fr") && cty.equals("LU")) && // French - Luxembourg
						!(lng.equals("fr") && cty.equals("MC")) && // French - Monaco
						!(lng.equals("fr") && cty.equals("BE")) && // French - Belgium
						!(lng.equals("fr") && cty.equals("FR")) && // French - France
						!(lng.equals("fi") && cty.equals("FI")) && // Finnish - Finland
						!(lng.equals("sr") && cty.equals("CS")) && // Serbian - Cyrillic
						!(lng.equals("hu") && cty.equals("HU")) && // Hungarian - Hungary
						!(lng.equals("cs") && cty.equals("CZ")) && // Czech - Czech Republic
						!(lng.equals("hr") && cty.equals("HR")) && // Croatian - Croatia
						!(lng.equals("sv") && cty.equals("SE")) && // Swedish - Sweden
						!(lng.equals("et") && cty.equals("EE")) && // Estonian - Estonia
						!(lng.equals("is") && cty.equals("IS")) && // Icelandic - Iceland
						!(lng.equals("ro") && cty.equals("RO")) && // Romanian - Romania
						!(lng.equals("sq") && cty.equals("AL")) && // Albanian - Albania
						!(lng.equals("lt") && cty.equals("LT")) && // Lithuanian - Lithuania
						!(lng.equals("az") && cty.equals("AZ")) && // Azeri - Latin
						!(lng.equals("sl") && cty.equals("SI")) && // Slovenian - Slovenia
						!(lng.equals("sk") && cty.equals("SK")) && // Slovak - Slovakia
						!(lng.equals("uz") && cty.equals("UZ")) && // Uzbek - Latin
						!(lng.equals("tr") && cty.equals("TR")) && // Turkish - Turkey
						!(lng.equals("pl") && cty.equals("PL")) && // Polish - Polish
						!(lng.equals("uk") && cty.equals("UA")) && // Ukrainian - Ukraine
						!(lng.equals("mk") && cty.equals("MK")) && // Macedonian - FYROMacedonia
						!(lng.equals("sr") && cty.equals("cs")) && // Serbian - Cyrillic
						!(lng.equals("bg") && cty.equals("BG")) && // Bulgarian - Bulgaria
						!(lng.equals("ru") && cty.equals("RU")) && // Russian - Russia
						!(lng.equals("tt") && cty.equals("RU")) && // Tatar - Russia
						!(lng.equals("ky") && cty.equals("KG")) && // Kyrgyz - Kyrgyzstan
						!(lng.equals("uz") && cty.equals("UZ")) && // Uzbek - Cyrillic - Uzbekistan
						!(lng.equals("se") && cty.equals("FI")) && // Sami(Northern) - Finland
						!(lng.equals("bs") && cty.equals("BA")) && // Bosnian - Bosnia And Herzegovina
						!(lng.equals("sr") && cty.equals("BA")) && // Serbian - Bosnia And Herzegovina
						!(lng.equals("hr") && cty.equals("BA")) && // Croatian - Bosnia And Herzegovina
						!(lng.equals("se") && cty.equals("SE"))) { // Sami(Northern) - Sweden

					isCurrencyInBack = false;
				}
			}

		} else if (!(position == 4 || position == 21 || position == 32 || position == 34 || position == 35 || position == 36 ||
				position == 38 || position == 40 || position == 41 || position == 42 || position == 45 || position == 47 ||
				position == 48 || position == 49 || position == 50 || position == 51 || position == 52 || position == 53 ||
				position == 59 || position == 60 || position == 64 || position == 68 || position == 75 || position == 76 ||
				position == 78 || position == 81 || position == 84 || position == 85 || position == 106 || position == 107 ||
				position == 108 || position == 109 || position == 112 || position == 113 || position == 114 ||
				position == 115 || position == 116 || position == 117 || position == 118 || position == 119 ||
				position == 120 || position == 121 || position == 122 || position == 39 || position == 65 ||
				position == 66 || position == 67 || position == 74
				|| (defaultPatternType == 1 && position >= 124))) {

			isCurrencyInBack = false;
		}

		return isCurrencyInBack;
	}

	/**
	 * Returns the minus(-) sign between a currency symbol and a value.
	 * 
	 * @param position The selected currency position from dialog
	 * @return True if a minus(-) sign is between a currency symbol and a value.
	 */
	public static boolean isMinusBetweenCurrencyAndNumber(int position) {
		// Checks only the accounting pattern type
		return getAccountingPatternType(position) == 3;
	}

	/**
	 * Returns the currency symbol pattern string for a symbol without a name.
	 * 
	 * @param code the currency symbol
	 * @return the pattern in the form [$code]
	 */
	public static String makeNoNameCurrencySymbolFormat(String code) {
		// The code goes between "[$" and "]", so "X" becomes "[$X]".
		return "[$" + code + "]";
	}

	/**
	 * Initialize number format SActions selection to default state.
	 * 
	 * @param calcAct {@link CalcEditorActivity} instance.
	 */
	public static void allNumberFormatActionSelected(CalcEditorActivity calcAct, boolean select) {
		calcAct.getAction(R.id.calc_act_num_general).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_number).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_currency).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_accounting).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_date).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_time).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_percentage).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_fraction).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_scientific).setSelected(false);
		calcAct.getAction(R.id.calc_act_num_text).setSelected(false);
	}
}
