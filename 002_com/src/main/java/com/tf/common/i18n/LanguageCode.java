package com.tf.common.i18n;

import java.util.HashMap;
import java.util.Locale;

/**
 * A class that maps LocaleID to Locale instance.
 */
public final class LanguageCode {
    /**
     * Maps a code to a locale. It is not the exact inverse of locale2codeMap: mapCode entries
     * appear only here, and several codes can give one locale (0x082c and 0x042c both give az_AZ).
     */
    private static HashMap<Int, Locale> code2localeMap;
    /**
     * Maps a locale to a code. When map runs twice for one locale the later code wins, so az_AZ
     * gives 0x042c. mapLocale adds keys, such as bare languages, that exist only here.
     */
    private static HashMap<Locale, Int> locale2codeMap;
    
    /**
     * One shared lookup key avoids allocating an Int on every getLocale call. It is never stored
     * in a map, so changing its value disturbs no entry. Access goes through its own monitor.
     */
    private static Int intKeyCache = new Int(0);
    
    /**
     * Returns null for a code with no entry.
     */
    public static Locale getLocale(int codeID) {
        synchronized(LanguageCode.class) {
            if (code2localeMap == null) {
                setupMapping();
            }
        }
        synchronized(intKeyCache) {
            intKeyCache.value = codeID;
            return code2localeMap.get(intKeyCache);
        }
    }
    
    /**
     * Drops the variant, then the country, until a key matches, and returns -1 if even the bare
     * language is unknown. For example, fr_CA_X has no entry, so fr_CA gives 0x0c0c; de_BE has no
     * entry, so de gives 0x0407 through mapLocale.
     */
    public static int getLanguageCode(Locale locale) {
        synchronized(LanguageCode.class) {
            if (locale2codeMap == null) {
                setupMapping();
            }
        }
        
        int value = -1;
        // The recursive calls below re-enter this monitor on the same thread, which Java allows.
        // The same lock also covers the put below.
        synchronized(locale2codeMap) {
            Object ret = locale2codeMap.get(locale);
            
            if (ret == null) {
                if (locale.getVariant().length() == 0) {
                    if (locale.getCountry().length() == 0) {
                        // Not sure what code mapping should be used.
                        value = -1;
                        // Only a bare-language miss is cached as -1, so repeating it costs one
                        // lookup. Misses with a country or variant are not cached and recurse
                        // every time.
                        locale2codeMap.put(locale, new Int(value));
                    } else {
                        value = getLanguageCode(new Locale(locale.getLanguage(), ""));
                    }
                } else {
                    // Only the variant is dropped here, so no_NO_X resolves through no_NO before
                    // trying no.
                    value = getLanguageCode(new Locale(locale.getLanguage(), locale.getCountry()));
                }
            } else {
                value = ((Int) ret).value;
            }
        }
        return value;
    }
    
    /**
     * Builds both maps from scratch each time it runs.
     */
    private static synchronized void setupMapping() {
        // 266 rounds up to a 512-slot table with a threshold of 384 at a 0.75 load factor. The
        // entries below stay under that, so no rehash occurs.
        code2localeMap = new HashMap<Int, Locale>(266);
        locale2codeMap = new HashMap<Locale, Int>(266);
        
        map(0x0436,"af","ZA");// Afrikaans
        map(0x041c,"sq","AL");// Albanian
        map(0x045e,"am","ET");// Amharic
        map(0x0001,"ar");// Arabic
        map(0x0401,"ar","SA");// Arabic Saudi Arabia
        map(0x1401,"ar","DZ");// Arabic Algeria
        map(0x3c01,"ar","BH");// Arabic Bahrain
        map(0x0c01,"ar","EG");// Arabic Egypt
        map(0x0801,"ar","IQ");// Arabic Iraq
        map(0x2c01,"ar","JO");// Arabic Jordan
        map(0x3401,"ar","KW");// Arabic Kuwait
        map(0x3001,"ar","LB");// Arabic Lebanon
        map(0x1001,"ar","LY");// Arabic Libya
        map(0x1801,"ar","MA");// Arabic Morocco
        map(0x2001,"ar","OM");// Arabic Oman
        map(0x4001,"ar","QA");// Arabic Qatar
        map(0x2801,"ar","SY");// Arabic Syria
        map(0x1c01,"ar","TN");// Arabic Tunisia
        map(0x3801,"ar","AE");// Arabic U.A.E.
        map(0x2401,"ar","YE");// Arabic Yemen
        map(0x042b,"hy","AM");// Armenian
        map(0x044d,"as");// Assamese
        map(0x082c,"az","AZ");// Azeri (Cyrillic)
        map(0x042c,"az","AZ");// Azeri (Latin)
        map(0x042d,"eu","ES");// Basque
        map(0x0445,"bn");// Bengali
        map(0x0845,"bn","BD");// Bengali
        map(0x0402,"bg","BG");// Bulgarian
        map(0x0455,"my");// Burmese
        map(0x0423,"be","BY");// Belarusian
        map(0x0403,"ca","ES");// Catalan
        map(0x0004,"zh");// Chinese
        map(0x0804,"zh","CN");// Chinese (PRC)
        map(0x0c04,"zh","HK");// Chinese (Hong Kong SAR)
        map(0x1404,"zh","MO");// Chinese (Macau SAR)
        map(0x1004,"zh","SG");// Chinese (Singapore)
        map(0x0404,"zh","TW");// Chinese (Taiwan)
        map(0x041a,"hr","HR");// Croatian
        // Gives the bare language a code, so getLanguageCode on hr returns 0x041a instead of -1.
        // Languages without such a line resolve only through a map call with no country, or to -1.
        mapLocale(new Locale("hr"), 0x041a);
        map(0x101a,"hr","BA");// Croatian (Bosnia
                                  // Herzegovina)
        map(0x0405,"cs","CZ");// Czech
        mapLocale(new Locale("cs"), 0x0405);
        map(0x0406,"da","DK");// Danish
        mapLocale(new Locale("da"), 0x0406);
        map(0x0813,"nl","BE");// Dutch (Belgium)
        map(0x0413,"nl","NL");// Dutch (Netherlands)
        mapLocale(new Locale("nl"), 0x0413);
        map(0x0009,"en");// English
        map(0x0c09,"en","AU");// English (Australia)
        map(0x2809,"en","BZ");// English (Belize)
        map(0x0809,"en","GB");// English (United Kingdom)
        map(0x1009,"en","CA");// English (Canada)
        // Forward only: 0x2409 gives en, while en keeps 0x0009 from the line above.
        mapCode(0x2409,"en");// English (Caribbean)
        map(0x1809,"en","IE");// English (Ireland)
        map(0x2009,"en","JM");// English (Jamaica)
        map(0x4409,"en","MY");// English (Malaysia)
        map(0x1409,"en","NZ");// English (New Zealand)
        map(0x3409,"en","PH");// English (Republic of the Philippines)
        map(0x4809,"en","SG");// English (Singapore)
        map(0x1c09,"en","ZA");// English (South Africa)
        map(0x2c09,"en","TT");// English (Trinidad)
        map(0x0409,"en","US");// English (United States)
        map(0x3009,"en","ZW");// English (Zimbabwe)
        map(0x0425,"et","EE");// Estonian
        map(0x0438,"fo","FO");// Faeroese
        map(0x0429,"fa","IR");// Farsi
        map(0x040b,"fi","FI");// Finnish
        mapLocale(new Locale("fi"), 0x040b);
        map(0x040c,"fr","FR");// French
        mapLocale(new Locale("fr"), 0x040c);
        map(0x080c,"fr","BE");// French (Belgium)
        map(0x2c0c,"fr","CM");// French (Cameroon)
        map(0x0c0c,"fr","CA");// French (Canada)
        map(0x300c,"fr","CI");// French (Cote d'Ivoire)
        map(0x3c0c,"fr","HT");// French (Haiti)
        map(0x140c,"fr","LU");// French (Luxembourg)
        map(0x340c,"fr","ML");// French (Mali)
        map(0x180c,"fr","MC");// French (Monaco)
        map(0x380c,"fr","MA");// French (Morocco)
        map(0x200c,"fr","RE");// French (Reunion)
        map(0x280c,"fr","SN");// French (Senegal)
        map(0x100c,"fr","CH");// French (Switzerland)
        mapCode(0xe40c,"fr");// French (West Indies)
        mapCode(0x1c0c,"fr");// French (North Africa)
        map(0x240c,"fr","ZR");// French (Democratic Rep. of Congo)
        map(0x0462,"fy");// Frisian (Netherlands)
        map(0x043c,"gd","GB");// Gaelic (Scotland)
        map(0x083c,"gd","IE");// Gaelic (Ireland)
        map(0x0456,"gl","ES");// Galician
        map(0x0437,"ka","GE");// Georgian
        map(0x0407,"de","DE");// German
        mapLocale(new Locale("de"), 0x0407);
        map(0x0c07,"de","AT");// German (Austria)
        map(0x1407,"de","LI");// German (Liechtenstein)
        map(0x1007,"de","LU");// German (Luxembourg)
        map(0x0807,"de","CH");// German (Switzerland)
        map(0x0408,"el","GR");// Greek
        mapLocale(new Locale("el"), 0x0408);
        map(0x0474,"gn","PY");// Guarani (Paraguay)
        map(0x0447,"gu","IN");// Gujarati
        map(0x0468,"ha","NG");// Hausa (Latin, Nigeria)
        map(0x040d,"iw","IL");// Hebrew
        map(0x0439,"hi","IN");// Hindi
        map(0x040e,"hu","HU");// Hungarian
        mapLocale(new Locale("hu"), 0x040e);
        map(0x040f,"is","IS");// Icelandic
        map(0x0421,"in","ID");// Indonesian
        map(0x045d,"iu");// Inuktitut
        map(0x0410,"it","IT");// Italian
        mapLocale(new Locale("it"), 0x0410);
        map(0x0810,"it","CH");// Italian (Switzerland)
        map(0x0411,"ja","JP");// Japanese
        mapLocale(new Locale("ja"), 0x0411);
        map(0x044b,"kn","IN");// Kannada
        map(0x0460,"ks");// Kashmiri
        map(0x0860,"ks","IN");// Kashmiri (India)
        map(0x043f,"kk","KZ");// Kazakh
        map(0x0440,"ky","KG");// Kirghiz (Cyrillic)
        map(0x0412,"ko","KR");// Korean
        map(0x0812,"ko","KR");// Korean (Johab)
        mapLocale(new Locale("ko"), 0x0412);
        map(0x0454,"lo","LA");// Lao
        map(0x0476,"la");// Latin
        map(0x0426,"lv","LV");// Latvian
        map(0x0427,"lt","LT");// Lithuanian
        map(0x0827,"lt");// Lithuanian (Classic)
        map(0x042f,"mk","MK");// Macedonian
        map(0x043e,"ms","MY");// Malay (Malaysia)
        map(0x083e,"ms","BN");// Malay (Brunei Darussalam)
        map(0x044c,"ml");// Malayalam
        map(0x043a,"mt","MT");// Maltese
        map(0x0481,"mi","NZ");// Maori
        map(0x044e,"mr","IN");// Marathi
        map(0x0450,"mn","MN");// Mongolian (Cyrillic)
        map(0x0850,"mn");// Mongolian (Mongolian)
        map(0x0461,"ne");// Nepali
        map(0x0861,"ne","IN");// Nepali (India)
        map(0x0414,"no","NO");// Norwegian (Bokmål)
        mapLocale(new Locale("no"), 0x0414);
        mapLocale(new Locale("nb"), 0x0414);
        mapLocale(new Locale("nb","NO"), 0x0414);
        // No map overload takes a variant, so Nynorsk is entered in both maps by hand. no_NO_NY
        // gives 0x0814, while no_NO gives 0x0414.
        code2localeMap.put(new Int(0x0814), new Locale("no","NO","NY"));// Norwegian
                                                                                // (Nynorsk)
        locale2codeMap.put(new Locale("no","NO","NY"), new Int(0x0814));
        map(0x0448,"or");// Oriya
        map(0x0472,"om");// Oromo
        map(0x0463,"ps");// Pashto
        map(0x0415,"pl","PL");// Polish
        mapLocale(new Locale("pl"), 0x0415);
        map(0x0416,"pt","BR");// Portuguese (Brazil)
        map(0x0816,"pt","PT");// Portuguese (Portugal)
        map(0x0446,"pa","IN");// Punjabi
        map(0x0846,"pa","PK");// Punjabi
        map(0x0417,"rm","CH");// Rhaeto-Romanic
        map(0x0418,"ro","RO");// Romanian
        map(0x0818,"ro","MD");// Romanian (Moldova)
        map(0x0419,"ru","RU");// Russian
        mapLocale(new Locale("ru"), 0x0419);
        map(0x0819,"ru","MD");// Russian (Moldova)
        map(0x044f,"sa","IN");// Sanskrit
        mapCode(0x0c1a,"sr","YU");// Serbian (Cyrillic)
        map(0x081a,"sr","YU");// Serbian (Latin)
        map(0x0459,"sd");// Sindhi
        map(0x0859,"sd","PK");// Sindhi (Pakistan)
        map(0x045b,"si","LK");// Sinhalese (Sri Lanka)
        map(0x041b,"sk","SK");// Slovak
        map(0x0424,"sl","SI");// Slovenian
        map(0x0477,"so");// Somali
        map(0x2c0a,"es","AR");// Spanish (Argentina)
        map(0x400a,"es","BO");// Spanish (Bolivia)
        map(0x340a,"es","CL");// Spanish (Chile)
        map(0x240a,"es","CO");// Spanish (Colombia)
        map(0x140a,"es","CR");// Spanish (Costa Rica)
        map(0x1c0a,"es","DO");// Spanish (Dominican Republic)
        map(0x300a,"es","EC");// Spanish (Ecuador)
        map(0x440a,"es","SV");// Spanish (El Salvador)
        map(0x100a,"es","GT");// Spanish (Guatemala)
        map(0x480a,"es","HN");// Spanish (Honduras)
        mapCode(0xe40a,"es");// Spanish (Latin America)
        map(0x080a,"es","MX");// Spanish (Mexico)
        map(0x0c0a,"es");// Spanish (Modern)
        map(0x4c0a,"es","NI");// Spanish (Nicaragua)
        map(0x180a,"es","PA");// Spanish (Panama)
        map(0x3c0a,"es","PY");// Spanish (Paraguay)
        map(0x280a,"es","PE");// Spanish (Peru)
        map(0x500a,"es","PR");// Spanish (Puerto Rico)
        map(0x040a,"es","ES");// Spanish (Spain)
        mapLocale(new Locale("es"), 0x040a);
        map(0x540a,"es","US");// Spanish (United States)
        map(0x380a,"es","UY");// Spanish (Uruguay)
        map(0x200a,"es","VE");// Spanish (Venezuela)
        map(0x0441,"sw","KE");// Swahili
        map(0x041d,"sv","SE");// Swedish
        mapLocale(new Locale("sv"), 0x041d);
        map(0x081d,"sv","FI");// Swedish (Finland)
        mapCode(0x045a,"ar","SY");// Syriac syr
        map(0x0428,"tg");// Tajik
        map(0x0449,"ta","IN");// Tamil
        map(0x0444,"tt");// Tatar
        map(0x044a,"te","IN");// Telugu
        map(0x041e,"th","TH");// Thai
        map(0x0451,"bo");// Tibetan
        map(0x0851,"bo","BT");// Tibetan (Bhutan)
        map(0x0873,"ti","ER");// Tigrigna (Eritrea)
        map(0x0473,"ti","ET");// Tigrigna (Ethiopia)
        map(0x0431,"ts");// Tsonga
        map(0x0432,"tn","BW");// Tswana (Botswana)
        map(0x041f,"tr","TR");// Turkish
        mapLocale(new Locale("tr"), 0x041f);
        map(0x0442,"tk");// Turkmen
        map(0x0422,"uk","UA");// Ukrainian
        map(0x0420,"ur","PK");// Urdu (Pakistan)
        map(0x0820,"ur","IN");// Urdu (India)
        mapCode(0x0843,"uz","UZ");// Uzbek (Cyrillic)
        map(0x0443,"uz","UZ");// Uzbek (Latin)
        map(0x0480,"ug","CN");// Uighur - China
        map(0x042a,"vi","VN");// Vietnamese
        map(0x0452,"cy");// Welsh
        map(0x0434,"xh");// Xhosa
        map(0x043d,"ji");// Yiddish
        map(0x046a,"yo");// Yoruba
        map(0x0435,"zu");// Zulu
    }
    
    /**
     * Adds both directions. A later call for the same locale overwrites the reverse entry.
     */
    private static void map(int languageCode, String language) {
        code2localeMap.put(new Int(languageCode), new Locale(language, ""));
        locale2codeMap.put(new Locale(language, ""), new Int(languageCode));
    }
    
    private static void map(int languageCode, String language, String country) {
        code2localeMap.put(new Int(languageCode), new Locale(language, country));
        locale2codeMap.put(new Locale(language, country), new Int(languageCode));
    }
    
    /**
     * Adds code to locale only, leaving any existing reverse entry untouched.
     */
    private static void mapCode(int languageCode, String language) {
        code2localeMap.put(new Int(languageCode), new Locale(language, ""));
    }
    
    private static void mapCode(int languageCode, String language, String country) {
        code2localeMap.put(new Int(languageCode), new Locale(language, country));
    }
    
    /**
     * Adds a reverse key without changing what any code resolves to.
     */
    private static void mapLocale(Locale locale, int languageCode) {
        locale2codeMap.put(locale, new Int(languageCode));
    }
    
    /**
     * A mutable int key compared by value, whose hash is the value itself. An Int must not be
     * changed after it is stored as a key, or lookups miss it; only intKeyCache is ever changed,
     * and it is never stored.
     */
    private static final class Int {
        public int value;
        
        public Int(int value) {
            this.value = value;
        }
        
        @Override
        public final boolean equals(Object object) {
            return ((object instanceof Int) && (this.value == ((Int) object).value));
        }
        
        @Override
        public final int hashCode() {
            return value;
        }
    }
}
