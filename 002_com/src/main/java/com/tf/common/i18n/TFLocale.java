/*
 * Defines named Locale constants for many languages and some language-country pairs, and works out
 * three locales that are each resolved once and then cached: the system locale from JVM properties
 * (or the JVM default on Android), the UI locale from the "tfo.ui-locale" property or the JVM
 * default, and the application locale from "tfo.application-locale" or else the UI locale. The
 * application and UI locales are stored through private setters that keep the first value and only
 * log any later one. Helpers parse "lang_country_variant" strings into Locale objects, match a
 * locale against a pattern locale, and classify locales by language code as CJK or complex script.
 */
package com.tf.common.i18n;

import com.tf.base.TFLog;
import com.tf.common.util.TFSystemInfo;

import java.util.HashSet;
import java.util.Locale;

/**
 * Customized {@link java.util.Locale}
 */
public final class TFLocale {
	
	/**
	 * Language-only constants have an empty country and variant, so when one is passed as the kind
	 * to isKindOf it matches that language with any country or variant.
	 */
	public final static Locale ABKHAZIAN = new Locale("ab", "");
	public final static Locale AFAR = new Locale("aa", "");
	public final static Locale AFRIKAANS = new Locale("af", "");
	public final static Locale ALBANIAN = new Locale("sq", "");
	public final static Locale AMHARIC = new Locale("am", "");
	public final static Locale ARABIC = new Locale("ar", "");
	public final static Locale ARMENIAN = new Locale("hy", "");
	public final static Locale ASSAMESE = new Locale("as", "");
	public final static Locale AYMARA = new Locale("ay", "");
	public final static Locale AZERBAIJANI = new Locale("az", "");
	public final static Locale BASHKIR = new Locale("ba", "");
	public final static Locale BASQUE = new Locale("eu", "");
	public final static Locale BENGALI = new Locale("bn", "");
	public final static Locale BHUTANI = new Locale("dz", "");
	public final static Locale BIHARI = new Locale("bh", "");
	public final static Locale BISLAMA = new Locale("bi", "");
	public final static Locale BRETON = new Locale("br", "");
	public final static Locale BULGARIAN = new Locale("bg", "");
	public final static Locale BURMESE = new Locale("my", "");
	public final static Locale BYELORUSSIAN = new Locale("be", "");
	public final static Locale CAMBODIAN = new Locale("km", "");
	public final static Locale CATALAN = new Locale("ca", "");
	public final static Locale CHINESE = new Locale("zh", "");
	public final static Locale CORSICAN = new Locale("co", "");
	public final static Locale CROATIAN = new Locale("hr", "");
	public final static Locale CZECH = new Locale("cs", "");
	public final static Locale DANISH = new Locale("da", "");
	public final static Locale DUTCH = new Locale("nl", "");
	public final static Locale ENGLISH = new Locale("en", "");
	public final static Locale ESPERANTO = new Locale("eo", "");
	public final static Locale ESTONIAN = new Locale("et", "");
	public final static Locale FAROESE = new Locale("fo", "");
	public final static Locale FIJI = new Locale("fj", "");
	public final static Locale FINNISH = new Locale("fi", "");
	public final static Locale FRENCH = new Locale("fr", "");
	public final static Locale FRISIAN = new Locale("fy", "");
	public final static Locale GAELIC = new Locale("gd", "");
	public final static Locale GALICIAN = new Locale("gl", "");
	public final static Locale GEORGIAN = new Locale("ka", "");
	public final static Locale GERMAN = new Locale("de", "");
	public final static Locale GREEK = new Locale("el", "");
	public final static Locale GREENLANDIC = new Locale("kl", "");
	public final static Locale GUARANI = new Locale("gn", "");
	public final static Locale GUJARATI = new Locale("gu", "");
	public final static Locale HAUSA = new Locale("ha", "");
	public final static Locale HEBREW = new Locale("iw", "");
	public final static Locale HINDI = new Locale("hi", "");
	public final static Locale HUNGARIAN = new Locale("hu", "");
	public final static Locale ICELANDIC = new Locale("is", "");
	public final static Locale INDONESIAN = new Locale("in", "");
	public final static Locale INTERLINGUA = new Locale("ia", "");
	public final static Locale INTERLINGUE = new Locale("ie", "");
	public final static Locale INUKTITUT = new Locale("iu", "");
	public final static Locale INUPIAK = new Locale("ik", "");
	public final static Locale IRISH = new Locale("ga", "");
	public final static Locale ITALIAN = new Locale("it", "");
	public final static Locale JAPANESE = new Locale("ja", "");
	public final static Locale JAVANESE = new Locale("jw", "");
	public final static Locale KANNADA = new Locale("kn", "");
	public final static Locale KASHMIRI = new Locale("ks", "");
	public final static Locale KAZAKH = new Locale("kk", "");
	public final static Locale KINYARWANDA = new Locale("rw", "");
	public final static Locale KIRGHIZ = new Locale("ky", "");
	public final static Locale KIRUNDI = new Locale("rn", "");
	public final static Locale KOREAN = new Locale("ko", "");
	public final static Locale KURDISH = new Locale("ku", "");
	public final static Locale LAOTHIAN = new Locale("lo", "");
	public final static Locale LATIN = new Locale("la", "");
	public final static Locale LATVIAN = new Locale("lv", "");
	public final static Locale LINGALA = new Locale("ln", "");
	public final static Locale LITHUANIAN = new Locale("lt", "");
	public final static Locale MACEDONIAN = new Locale("mk", "");
	public final static Locale MALAGASY = new Locale("mg", "");
	public final static Locale MALAY = new Locale("ms", "");
	public final static Locale MALAYALAM = new Locale("ml", "");
	public final static Locale MALTESE = new Locale("mt", "");
	public final static Locale MAORI = new Locale("mi", "");
	public final static Locale MARATHI = new Locale("mr", "");
	public final static Locale MOLDAVIAN = new Locale("mo", "");
	public final static Locale MONGOLIAN = new Locale("mn", "");
	public final static Locale NAURU = new Locale("na", "");
	public final static Locale NEPALI = new Locale("ne", "");
	public final static Locale NORWEGIAN = new Locale("no", "");
	public final static Locale OCCITAN = new Locale("oc", "");
	public final static Locale ORIYA = new Locale("or", "");
	public final static Locale OROMO = new Locale("om", "");
	public final static Locale PASHTO = new Locale("ps", "");
	public final static Locale PERSIAN = new Locale("fa", "");
	public final static Locale POLISH = new Locale("pl", "");
	public final static Locale PORTUGUESE = new Locale("pt", "");
	public final static Locale PUNJABI = new Locale("pa", "");
	public final static Locale QUECHUA = new Locale("qu", "");
	public final static Locale RHAETO_ROMANCE = new Locale("rm", "");
	public final static Locale ROMANIAN = new Locale("ro", "");
	public final static Locale RUSSIAN = new Locale("ru", "");
	public final static Locale SAMOAN = new Locale("sm", "");
	public final static Locale SANGHO = new Locale("sg", "");
	public final static Locale SANSKRIT = new Locale("sa", "");
	public final static Locale SERBIAN = new Locale("sr", "");
	public final static Locale SERBO_CROATIAN = new Locale("sh", "");
	public final static Locale SESOTHO = new Locale("st", "");
	public final static Locale SETSWANA = new Locale("tn", "");
	public final static Locale SHONA = new Locale("sn", "");
	public final static Locale SINDHI = new Locale("sd", "");
	public final static Locale SINHALESE = new Locale("si", "");
	public final static Locale SISWATI = new Locale("ss", "");
	public final static Locale SLOVAK = new Locale("sk", "");
	public final static Locale SLOVENIAN = new Locale("sl", "");
	public final static Locale SOMALI = new Locale("so", "");
	public final static Locale SPANISH = new Locale("es", "");
	public final static Locale SUNDANESE = new Locale("su", "");
	public final static Locale SWAHILI = new Locale("sw", "");
	public final static Locale SWEDISH = new Locale("sv", "");
	public final static Locale TAGALOG = new Locale("tl", "");
	public final static Locale TAJIK = new Locale("tg", "");
	public final static Locale TAMIL = new Locale("ta", "");
	public final static Locale TATAR = new Locale("tt", "");
	public final static Locale TELUGU = new Locale("te", "");
	public final static Locale THAI = new Locale("th", "");
	public final static Locale TIBETAN = new Locale("bo", "");
	public final static Locale TIGRINYA = new Locale("ti", "");
	public final static Locale TONGA = new Locale("to", "");
	public final static Locale TSONGA = new Locale("ts", "");
	public final static Locale TURKISH = new Locale("tr", "");
	public final static Locale TURKMEN = new Locale("tk", "");
	public final static Locale TWI = new Locale("tw", "");
	public final static Locale UIGHUR = new Locale("ug", "");
	public final static Locale UKRAINIAN = new Locale("uk", "");
	public final static Locale URDU = new Locale("ur", "");
	public final static Locale UZBEK = new Locale("uz", "");
	public final static Locale VIETNAMESE = new Locale("vi", "");
	public final static Locale VOLAPUK = new Locale("vo", "");
	public final static Locale WELSH = new Locale("cy", "");
	public final static Locale WOLOF = new Locale("wo", "");
	public final static Locale XHOSA = new Locale("xh", "");
	public final static Locale YIDDISH = new Locale("ji", "");
	public final static Locale YORUBA = new Locale("yo", "");
	public final static Locale ZHUANG = new Locale("za", "");
	public final static Locale ZULU = new Locale("zu", "");

	/**
	 * Language-plus-country constants; used as the kind in isKindOf they match only locales whose
	 * language and country are both equal, with any variant.
	 */
	public final static Locale SAUDI_ARABIA = new Locale("ar", "SA");
	public final static Locale GREECE = new Locale("el", "GR");
	public final static Locale SPAIN = new Locale("es", "ES");
	public final static Locale CROATIA = new Locale("hr", "HR");
	public final static Locale ICELAND = new Locale("is", "IS");
	public final static Locale ISRAEL = new Locale("iw", "IL");
	public final static Locale DUTCH_NETHERLANDS = new Locale("nl", "NL");
	public final static Locale POLAND = new Locale("pl", "PL");
	public final static Locale PORTUGAL = new Locale("pt", "PT");
	public final static Locale BRAZIL = new Locale("pt", "BR");
	public final static Locale RUSSIA = new Locale("ru", "RU");
	public final static Locale SWEDEN = new Locale("sv", "SE");
	public final static Locale TURKEY = new Locale("tr", "TR");
	public final static Locale HK = new Locale("zh", "HK");
	public final static Locale AUSTRALIA = new Locale("en", "AU");

	/**
	 * Cached UI locale, filled on the first getUILocale call and not replaced afterwards.
	 */
	private static Locale _uiLocale;
	/**
	 * Cached system locale, filled lazily by getSystemLocale under the class lock.
	 */
	private static Locale systemLocale;

	// complex script language list
	private static HashSet<String> complexScriptSet = new HashSet<String>(25);
	/**
	 * Cached application locale; stays null until getApplicationLocale first runs, and that first
	 * call may also fix the UI locale as a side effect.
	 */
	private static Locale _applicationLocale;

	static {
		// Arabic (ar), Armenian (hy), Persian (fa), Georgian (ka), Gujarati
		// (gu), Hebrew (iw), Hindi (hi), Kannada (kn), Marathi (mr), Panjabi
		// (pa), Sanskrit (sa), Tamil (ta), Telugu (te), Thai (th), Urdu (ur),
		// and Vietnamese (vi)

		complexScriptSet.add("ar");
		// The set is looked up by the locale's language code only, so the country and variant
		// never affect isComplexScript.
		complexScriptSet.add("hy");
		complexScriptSet.add("fa");
		complexScriptSet.add("ka");
		complexScriptSet.add("gu");
		complexScriptSet.add("iw");
		complexScriptSet.add("hi");
		complexScriptSet.add("kn");
		complexScriptSet.add("mr");
		complexScriptSet.add("pa");
		complexScriptSet.add("sa");
		complexScriptSet.add("ta");
		complexScriptSet.add("te");
		complexScriptSet.add("th");
		complexScriptSet.add("ur");
		complexScriptSet.add("vi");
	}

	static Object localeLock = new Object();

	/**
	 * @return the locale of the system.
	 */
	public static synchronized Locale getSystemLocale() {
		// Lazy initialisation happens only while the field is null; because the method is static
		// synchronized, concurrent first callers compute it once and later callers get the cached
		// value.
		if (systemLocale == null) {
			// On Android the JVM default locale is used directly and none of the user.* system
			// properties are read.
			if (TFSystemInfo.isAndroidSystem()) {
				systemLocale = Locale.getDefault();
			} else {
				String language;
				String country;

				// The ".format" variants of the language and country properties take precedence,
				// and the plain user.language and user.country properties are read only when they
				// are absent.
				language = System.getProperty("user.language.format");
				if (language == null) {
					language = System.getProperty("user.language");
				}
				country = System.getProperty("user.country.format");
				if (country == null) {
					country = System.getProperty("user.country");
				}
				// The code "nb" is rewritten to "no" so the result carries the same language code
				// as the NORWEGIAN constant and matches it in isKindOf.
				if (language.equalsIgnoreCase("nb")) { // Norwegian
					language = "no";
				}
				// The parts are joined with an underscore so that toLocale can split them again,
				// for example "no" and "NO" give "no_NO", and an empty country gives "en_", which
				// parses to language "en" with an empty country.
				systemLocale = toLocale(language + "_" + country);
			}
		}
		return systemLocale;
	}

	/**
	 * @return Application locale. It returns {@link #getUILocale()} when the
	 *         application locale is not set or set to auto.
	 */
	public static Locale getApplicationLocale() {
		// The property is read only while no application locale is cached; changing
		// "tfo.application-locale" after the first call has no effect.
		if (_applicationLocale == null) {
			String uiLocale = System.getProperty("tfo.application-locale");
			// A missing property or the value "auto" in any letter case falls back to the UI
			// locale, which in turn may fall back to the JVM default.
			if (uiLocale == null || uiLocale.equalsIgnoreCase("auto")) {
				setApplicationLocale(getUILocale());
			} else {
				setApplicationLocale(toLocale(System
						.getProperty("tfo.application-locale")));
			}
		}
		return _applicationLocale;
	}

	/** Sets the Application locale. */
	private static void setApplicationLocale(Locale applicationLocale) {
		// Set-once rule: a second value never replaces the first; it is only logged together with
		// the value already kept.
		if (_applicationLocale != null) {
			TFLog.info(TFLog.Category.COMMON,
					"[TFLocale].setApplicationLocale(Locale) Application locale already has been set to "
							+ _applicationLocale);
			TFLog.info(TFLog.Category.COMMON,
					"[TFLocale].setApplicationLocale(Locale) Ignoring new UI Locale : "
							+ applicationLocale);
		} else {
			_applicationLocale = applicationLocale;
		}
	}

	/**
	 * @return the UI locale. It returns the default locale of the JVM when UI
	 *         locale is not set or set to auto.
	 */
	public static Locale getUILocale() {
		// Same caching pattern as getApplicationLocale, but the fallback is Locale.getDefault()
		// and not getSystemLocale(), so the UI and system locales can differ.
		if (_uiLocale == null) {
			String uiLocale = System.getProperty("tfo.ui-locale");
			if (uiLocale == null || uiLocale.equalsIgnoreCase("auto")) {
				setUILocale(Locale.getDefault());
			} else {
				setUILocale(toLocale(uiLocale));
			}
		}
		return _uiLocale;
	}

	/**
	 * @return String representation of the current system locale. Equivalent to
	 *         getSystemLocale().toString()
	 */
	public static String getSystemLocaleString() {
		// Triggers the lazy system-locale lookup if it has not run yet.
		return getSystemLocale().toString();
	}

	/**
	 * Returns the lowercase language code of this Locale. Equivalent to
	 * getSystemLocale().getLanguage()
	 */
	public static String getSystemLocaleLanguage() {
		// Returns only the language part, for example "no" when the system locale was built from
		// "nb" and "NO".
		return getSystemLocale().getLanguage();
	}

	/** Sets the UI locale. */
	private static void setUILocale(Locale uiLocale) {
		// Once a UI locale is stored, any later value is logged and dropped, so the first resolved
		// UI locale stays fixed for the life of the class.
		if (_uiLocale != null) {
			TFLog.info(TFLog.Category.COMMON,
					"[TFLocale].setUILocale(Locale) UI locale already has been set to "
							+ _uiLocale);
			TFLog.info(TFLog.Category.COMMON,
					"[TFLocale].setUILocale(Locale) Ignoring new UI Locale : "
							+ uiLocale);
		} else {
			_uiLocale = uiLocale;
		}
	}

	/**
	 * Create a new Locale from a string like "en_US" or "de_DE_EURO"
	 * 
	 * @param locale
	 *            A String representing a locale
	 * @return the Locale or null if the param was null
	 */
	public static Locale toLocale(String locale) {
		// A null input returns null, while an empty string has no underscore and becomes a Locale
		// with empty language, country and variant.
		if (locale == null)
			return null;
		Locale newLocale = null;
		int testIndex = -1;
		String lang = null;
		String country = null;
		String variant = null;

		// Only the first underscore separates language from the rest; the second one is searched
		// for in the remainder after it.
		testIndex = locale.indexOf("_");
		// With no underscore the whole string is the language, for example "ja" gives a Locale
		// with empty country and variant.
		if (testIndex == -1) {
			lang = locale;
			newLocale = new Locale(lang, "", "");
		} else {
			// testIndex2 is relative to the substring after the first underscore, not to the whole
			// string, which is why the country and variant are cut from that same substring.
			int testIndex2 = locale.substring(testIndex + 1).indexOf("_");
			// One underscore, for example "en_US": testIndex is 2, the remainder "US" has no
			// underscore, so the language is "en" and the country is "US".
			if (testIndex2 == -1) {
				lang = locale.substring(0, testIndex);
				country = locale.substring(testIndex + 1);
				newLocale = new Locale(lang, country, "");
			} else {
				// Two or more underscores, for example "de_DE_EURO": testIndex is 2, the remainder
				// is "DE_EURO", testIndex2 is 2, so the country is "DE" and the variant is "EURO";
				// any further underscores stay inside the variant.
				lang = locale.substring(0, testIndex);
				country = locale.substring(testIndex + 1).substring(0,
						testIndex2);
				variant = locale.substring(testIndex + 1).substring(testIndex2 + 1);
				newLocale = new Locale(lang, country, variant);
			}
		}
		return newLocale;
	}

	/**
	 * This returns true if the locale 'locale' is "of the type" of 'kind'
	 * meaning that the language matches, and the country and variant match
	 * wherever they are specified in 'kind'.
	 * 
	 * @param locale
	 *            the locale to be checked if is of the kind
	 * @param kind
	 *            A Locale that specifies the language, country, and variant to
	 *            be tested against 'locale'
	 * @return false if the language doesn't match, or if 'kind' specifies a
	 *         country or variant different from that of 'locale'; true
	 *         otherwise
	 */
	public static boolean isKindOf(Locale locale, Locale kind) {
		// Language must match exactly, while an empty country or variant in kind acts as a
		// wildcard: locale pt_BR is a kind of PORTUGUESE, because its country is empty, but not of
		// PORTUGAL, because "PT" differs from "BR".
		return (kind.getLanguage().equals(locale.getLanguage())
				&& (kind.getCountry().length() == 0 || kind.getCountry()
						.equals(locale.getCountry())) 
			&& (kind.getVariant().length() == 0 || kind.getVariant()
						.equals(locale.getVariant())));
	}

	/**
	 * @return true if it is a CJK (Chinese, Japanese, Korean) Locale
	 */
	public static boolean isCJK(Locale locale) {
		// Only the language code is compared, so zh_HK, ja and ko_KR all count as CJK whatever
		// their country.
		String language = locale.getLanguage();
		return "ko".equals(language) || "ja".equals(language)
				|| "zh".equals(language);
	}

	/**
	 * @return true if it is a complex script Locale.
	 */
	public static boolean isComplexScript(Locale locale) {
		// Returns true only for the language codes added in the static block, such as "ar" or
		// "th", compared exactly as stored.
		return complexScriptSet.contains(locale.getLanguage());
	}
	
	/**
	 * @return true if the application locale is a CJK (Chinese, Japanese,
	 *         Korean) Locale
	 */
	public static boolean isCJK() {
		// Uses the application locale, not the UI or system locale, and its first call may resolve
		// and cache both the application and UI locales.
		return isCJK(getApplicationLocale());
	}
	
	/**
	 * @return true if the application locale is a complex script Locale.
	 */
	public static boolean isComplexScript() {
		// Like isCJK(), this checks the application locale, so its result follows
		// "tfo.application-locale" or, failing that, the UI locale.
		return isComplexScript(getApplicationLocale());
	}
}
