package com.tf.write.filter.xmlmodel.w;

import com.tf.write.filter.IntegerPool;
import com.tf.write.filter.JDebug;

import java.util.Hashtable;

/**
 * Model class that represents w:langCode tag
 */
public final class HLangCode {

    /**
     * Maps numeric language ID to string code. 201 is only the initial capacity; the table holds
     * about 175 entries and grows if more are added.
     */
    private static Hashtable _lang = new Hashtable(201);

    /**
     * Returns the string code for a numeric language ID, or null when the ID is not in the table.
     * For example, 1033 gives "EN-US", and both 1042 and 2066 give "KO".
     */
    public static String getLang(int lang_c) {
        // The flag is tested without the lock to skip locking once the table is filled. setValues
        // tests it again under the lock, so a thread that waited here does not fill the table a
        // second time.
        if (!_initLangTable) {
            synchronized (_lang) {
                setValues();
            }
        }

        // Called only for its debug assertion on an unknown ID. The result is ignored, and the
        // lookup below returns null for such an ID anyway.
        isEmptyLangID(lang_c);

        // Keys are Integer objects, so lookups match by value. The int must be boxed the same way
        // as in put, or no entry is found.
        return (String) _lang.get(IntegerPool.getInteger(lang_c));
    }

    /**
     * A later put with the same ID replaces the earlier code. The repeated IDs below map to the
     * same code again, so the table does not change.
     */
    private static void put(int lang_val, String lang_name) {
        _lang.put(IntegerPool.getInteger(lang_val), lang_name);
    }

    /**
     * Becomes true only at the end of setValues, after every entry is in. Both getLang and
     * isEmptyLangID read it before deciding to fill the table.
     */
    private static boolean _initLangTable = false;

    /**
     * Returns true when the ID has no entry and false when it has one; despite the name it does
     * not test for an empty value. It fills the table first if needed, so it can be called before
     * getLang.
     */
    public static boolean isEmptyLangID(int lang_c) {
        boolean ret = true;
        if (!_initLangTable) {
            synchronized (_lang) {
                setValues();
            }
        }

        // The empty else belongs to the DEBUG test, so the outer else runs only when the ID is
        // found. An unknown ID keeps ret true and asserts only in debug builds.
        if (_lang.get(IntegerPool.getInteger(lang_c)) == null)
            if (JDebug.DEBUG) {
                JDebug.ASSERT(false, "추가된 language ID 입니다. - " + lang_c, true);
            }
            else ;
        else
            ret = false;
        return ret;
    }

    /**
     * Must be called with the _lang lock held. The inner flag test makes a second call a no-op,
     * which the double check in the callers relies on.
     */
    private static void setValues() {
        if (!_initLangTable) {
            put(1078, "AF"); // Afrikaans

            put(1052, "SQ"); // Albanian

            put(1118, "AMH"); // Amharic

            put(1025, "AR-SA"); // Arabic

            put(5121, "AR-DZ"); // Arabic Algeria

            put(15361, "AR-BH"); // Arabic Bahrain

            put(3073, "AR-EG"); // Arabic Egypt

            put(2049, "AR-IQ"); // Arabic Iraq

            put(11265, "AR-JO"); // Arabic Jordan

            put(13313, "AR-KW"); // Arabic Kuwait

            put(12289, "AR-LB"); // Arabic Lebanon

            put(4097, "AR-LY"); // Arabic Libya

            put(6145, "AR-MA"); // Arabic Morocco

            put(8193, "AR-OM"); // Arabic Oman

            put(16385, "AR-QA"); // Arabic Qatar

            put(10241, "AR-SY"); // Arabic Syria

            put(7169, "AR-TN"); // Arabic Tunisia

            put(14337, "AR-AE"); // Arabic U.A.E.

            put(9217, "AR-YE"); // Arabic Yemen

            put(1067, "HY"); // Armenian

            put(1101, "AS"); // Assamese

            put(2092, "AZ-CYR"); // Azeri (Cyrillic)

            put(1068, "AZ-LATIN"); // Azeri (Latin)

            put(1069, "EU"); // Basque

            put(2067, "NL-BE"); // Belgian

            put(2060, "FR-BE"); // Belgian French

            put(1093, "BN"); // Bengali (India)

            put(1046, "PT-BR"); // Brazilian Portuguese

            put(1026, "BG"); // Bulgarian

            put(1109, "MY"); // Burmese

            put(1059, "BE"); // Byelorussian

            put(1027, "CA"); // Catalan

            put(1116, "CHR"); // Cherokee

            put(3076, "ZH-HK"); // Chinese (Hong Kong Special Adm. Region)

            put(5124, "ZH-MO"); // Chinese (Macao)

            put(4100, "ZH-SG"); // Chinese (Singapore)

            put(1050, "HR"); // Croatian

            put(1029, "CS"); // Czech

            put(1030, "DA"); // Danish

            put(1125, "DIV"); // Divehi

            put(1043, "NL"); // Dutch

            put(1126, "0466"); // Edo

            put(3081, "EN-AU"); // English (Australia)

            put(10249, "EN-BZ"); // English (Belize)

            put(4105, "EN-CA"); // English (Canada)

            put(9225, "EN-CARRIBEAN");

            put(6153, "EN-IE"); // English (Ireland)

            put(8201, "EN-JM"); // English (Jamaica)

            put(5129, "EN-NZ"); // English (New Zealand)

            put(13321, "EN-PH"); // English (Philippines)

            put(7177, "EN-ZA"); // English (South Africa)

            put(11273, "EN-TT"); // English (Trinidad)

            put(2057, "EN-GB"); // English (U.K.)

            put(1033, "EN-US"); // English (U.S.)

            put(12297, "EN-ZW"); // English Zimbabwe

            put(18441, "EN-SG");

            put(1061, "ET"); // Estonian

            put(1080, "FO"); // Faeroese

            put(1065, "FA"); // Farsi

            put(1124, "0464"); // Filipino

            put(1035, "FI"); // Finnish

            put(1036, "FR"); // French

            put(11276, "FR-CM");

            put(3084, "FR-CA"); // French (Canada)

            put(12300, "FR-CI");

            put(5132, "FR-LU"); // French (Luxembourg)

            put(13324, "FR-ML");

            put(6156, "FR-MC"); // French (Monaco)

            put(8204, "FR-RE");

            put(10252, "FR-SN");

            put(7180, "FR-WINDIES");

            put(9228, "FR-CD");

            put(1122, "FY"); // Frisian - Netherlands

            put(1127, "0467"); // Fulfulde - Nigeria

            put(2108, "GA"); // Gaelic (Ireland)

            put(1084, "GD"); // Gaelic (Scotland)

            put(1110, "GL"); // Galacian

            put(1079, "GEO/KAT"); // Georgian

            put(1031, "DE"); // German

            put(3079, "DE-AT"); // German (Austria)

            put(5127, "DE-LI"); // German (Liechtenstein)

            put(4103, "DE-LU"); // German (Luxembourg)

            put(1032, "EL"); // Greek

            put(1140, "GN"); // Guarani - Paraguay

            put(1095, "GU"); // Gujarati

            put(1128, "HA"); // Hausa - Nigeria

            put(1141, "0475"); // Hawaiian - United States

            put(1037, "HE"); // Hebrew

            put(1081, "HI"); // Hindi

            put(1038, "HU"); // Hungarian

            put(1129, "0469"); // Ibibio - Nigeria

            put(1039, "IS"); // Icelandic

            put(1136, "0470"); // Igbo - Nigeria

            put(1057, "IN"); // Indonesian

            put(1117, "IKU"); // Inuktitut

            put(1040, "IT"); // Italian

            put(1041, "JA"); // Japanese

            put(1099, "KN"); // Kannada

            put(1137, "0471"); // Kanuri - Nigeria

            put(1120, "KS"); // Kashmiri

            put(1087, "KZ"); // Kazakh

            put(1107, "KHM"); // Khmer

            put(1088, "KY"); // Kyrgyz

            put(1111, "KOK"); // Konkani

            put(1042, "KO"); // Korean

            // Second ID for "KO". Because two IDs share this code, the table is not one-to-one,
            // and the reverse table maps "KO" only to 1042.
            put(2066, "KO"); // Korean (Johab)

            // Repeats the 1088 entry above with the same code; the put leaves the table as it was.
            put(1088, "KY"); // Kyrgyz

            put(1108, "LAO"); // Lao

            put(1142, "LA"); // Latin

            put(1062, "LV"); // Latvian

            put(1063, "LT"); // Lithuanian

            put(1071, "MK"); // Macedonian (FYROM)

            put(1100, "ML"); // Malayalam

            put(2110, "MS-BN"); // Malay (Brunei Darassalam)

            put(1086, "MS"); // Malay (Malayasia)

            put(1082, "MT"); // Maltese

            put(1112, "MNI"); // Manipuri

            put(1102, "MR"); // Marathi

            put(2058, "ES-MX"); // Mexican Spanish

            put(1104, "MN"); // Mongolian

            put(1121, "NE"); // Nepali

            put(1044, "NO-BOK"); // Norwegian (Boomaal)

            put(2068, "NO-NYN"); // Norwegian (Nynorsk)

            put(1096, "OR"); // Oriya

            put(1138, "OM"); // Oromo

            put(1123, "0463"); // Pashto - Afghanistan

            put(1045, "PL"); // Polish

            put(2070, "PT"); // Portuguese (Portugal)

            put(1094, "PA"); // Punjabi

            put(1047, "RM"); // Rhaeto-Romanic

            put(1048, "RO"); // Romanian

            put(2072, "RO-MO"); // Romanian (Moldova)

            put(1049, "RU"); // Russian

            put(2073, "RU-MO"); // Russian (Moldova)

            put(1083, "I-SAMI-NO"); // Sami (Northern) - Norway

            put(1103, "SA"); // Sanskrit

            put(3098, "SR-CYR"); // Serbian (Cyrillic)

            put(2074, "SR"); // Serbian (Latin)

            put(1072, "SX"); // Sesotha

            put(2052, "ZH-CN"); // Simplified Chinese (PRC and Singapore)

            put(1113, "SD"); // Sindhi

            put(2137, "0859"); // Sindhi - Pakistan

            put(1115, "045B"); // Sinhala

            put(1051, "SK"); // Slovak

            put(1060, "SL"); // Slovenian

            put(1143, "SO"); // Somali

            put(1070, "SB"); // Sorbian

            put(1034, "ES-TRAD"); // Spanish (Traditional Sort)

            put(11274, "ES-AR");

            put(16394, "ES-BO");

            put(13322, "ES-CL");

            put(9226, "ES-CO");

            put(5130, "ES-CR");

            put(7178, "ES-DO");

            put(12298, "ES-EC");

            put(17418, "ES-SV");

            put(4106, "ES-GT");

            put(18442, "ES-HN");

            put(3082, "ES");

            put(19466, "ES-NI");

            put(6154, "ES-PA");

            put(15370, "ES-PY");

            put(10250, "ES-PE");

            put(20490, "ES-PR");

            put(14346, "ES-UY");

            put(8202, "ES-VE");

            put(21514, "ES-US");

            // Repeats the 1072 entry with the same code under a second name; the table does not
            // change.
            put(1072, "SX"); // Sutu

            put(1089, "SW"); // Swahili - Kenya

            put(1053, "SV"); // Swedish

            put(2077, "SV-FI"); // Swedish (Finland)

            put(4108, "FR-CH"); // Swiss French

            put(2055, "DE-CH"); // Swiss German

            put(2064, "IT-CH"); // Swiss Italian

            put(1114, "SYR"); // Syriac

            put(1064, "TG"); // Tajik

            put(1119, "045F"); // Tamazight (Arabic)

            put(2143, "085F"); // Tamazight (Latin)

            put(1097, "TA"); // Tamil

            put(1092, "TT"); // Tatar

            put(1098, "TE"); // Telugu

            put(1054, "TH"); // Thai

            put(1105, "BO"); // Tibetan - PRC

            put(2163, "TI-ER"); // Tigrinya - Eritrea

            put(1139, "TI-ET"); // Tigrinya

            put(1028, "ZH-TW"); // Traditional Chinese (Taiwan)

            put(1073, "TS"); // Tsonga

            put(1074, "TN"); // Tswana

            put(1055, "TR"); // Turkish

            put(1090, "TK"); // Turkmen

            put(1058, "UK"); // Ukranian

            put(1056, "ER"); // Urdu

            put(2115, "UZ-CYR"); // Uzbek (Cyrillic)

            put(1091, "UZ"); // Uzbek (Latin)

            put(1075, "VEN"); // Venda

            put(1066, "VI"); // Vietnamese

            put(1106, "CY"); // Welsh

            put(1076, "XH"); // Xhosa

            put(1144, "0478"); // Yi

            put(1085, "JI"); // Yiddish

            put(1130, "YO"); // Yoruba

            put(1077, "ZU"); // Zulu
            // Set last, after all puts, so the flag is true only once the table is complete.
            _initLangTable = true;
        }
    }

    /**
     * Reverse of _lang: string code to numeric ID. It has its own lock and flag, separate from
     * _lang, so filling one table does not fill the other.
     */
    private static Hashtable stringToCode = new Hashtable(201);
    private static boolean initStringToCodeTable = false;

    /**
     * Exact, case-sensitive key match: "EN-US" gives 1033, but "en-us" is not a key. The key must
     * be in the table, since a missing key returns null and unboxing it to int throws
     * NullPointerException. A null argument also throws, from Hashtable.get.
     */
    public static int getLangCode(String langValue) {
        // Double check: the outer test skips the lock once the table is filled. The inner test
        // under the lock stops a thread that waited from refilling it.
        if (!initStringToCodeTable) {
            synchronized (stringToCode) {
                if (!initStringToCodeTable) {
                    putStringToCode("AF", 1078); // Afrikaans

                    putStringToCode("SQ", 1052); // Albanian

                    putStringToCode("AMH", 1118); // Amharic

                    putStringToCode("AR-SA", 1025); // Arabic

                    putStringToCode("AR-DZ", 5121); // Arabic Algeria

                    putStringToCode("AR-BH", 15361); // Arabic Bahrain

                    putStringToCode("AR-EG", 3073); // Arabic Egypt

                    putStringToCode("AR-IQ", 2049); // Arabic Iraq

                    putStringToCode("AR-JO", 11265); // Arabic Jordan

                    putStringToCode("AR-KW", 13313); // Arabic Kuwait

                    putStringToCode("AR-LB", 12289); // Arabic Lebanon

                    putStringToCode("AR-LY", 4097); // Arabic Libya

                    putStringToCode("AR-MA", 6145); // Arabic Morocco

                    putStringToCode("AR-OM", 8193); // Arabic Oman

                    putStringToCode("AR-QA", 16385); // Arabic Qatar

                    putStringToCode("AR-SY", 10241); // Arabic Syria

                    putStringToCode("AR-TN", 7169); // Arabic Tunisia

                    putStringToCode("AR-AE", 14337); // Arabic U.A.E.

                    putStringToCode("AR-YE", 9217); // Arabic Yemen

                    putStringToCode("HY", 1067); // Armenian

                    putStringToCode("AS", 1101); // Assamese

                    putStringToCode("AZ-CYR", 2092); // Azeri (Cyrillic)

                    putStringToCode("AZ-LATIN", 1068); // Azeri (Latin)

                    putStringToCode("EU", 1069); // Basque

                    putStringToCode("NL-BE", 2067); // Belgian

                    putStringToCode("FR-BE", 2060); // Belgian French

                    putStringToCode("BN", 1093); // Bengali (India)

                    putStringToCode("PT-BR", 1046); // Brazilian Portuguese

                    putStringToCode("BG", 1026); // Bulgarian

                    putStringToCode("MY", 1109); // Burmese

                    putStringToCode("BE", 1059); // Byelorussian

                    putStringToCode("CA", 1027); // Catalan

                    putStringToCode("CHR", 1116); // Cherokee

                    putStringToCode("ZH-HK", 3076); // Chinese (Hong Kong Special Adm. Region)

                    putStringToCode("ZH-MO", 5124); // Chinese (Macao)

                    putStringToCode("ZH-SG", 4100); // Chinese (Singapore)

                    putStringToCode("HR", 1050); // Croatian

                    putStringToCode("CS", 1029); // Czech

                    putStringToCode("DA", 1030); // Danish

                    putStringToCode("DIV", 1125); // Divehi

                    putStringToCode("NL", 1043); // Dutch

                    putStringToCode("0466", 1126); // Edo

                    putStringToCode("EN-AU", 3081); // English (Australia)

                    putStringToCode("EN-BZ", 10249); // English (Belize)

                    putStringToCode("EN-CA", 4105); // English (Canada)

                    putStringToCode("EN-CARRIBEAN", 9225);

                    putStringToCode("EN-IE", 6153); // English (Ireland)

                    putStringToCode("EN-JM", 8201); // English (Jamaica)

                    putStringToCode("EN-NZ", 5129); // English (New Zealand)

                    putStringToCode("EN-PH", 13321); // English (Philippines)

                    putStringToCode("EN-ZA", 7177); // English (South Africa)

                    putStringToCode("EN-TT", 11273); // English (Trinidad)

                    putStringToCode("EN-GB", 2057); // English (U.K.)

                    putStringToCode("EN-US", 1033); // English (U.S.)

                    putStringToCode("EN-ZW", 12297); // English Zimbabwe

                    putStringToCode("EN-SG", 18441);

                    putStringToCode("ET", 1061); // Estonian

                    putStringToCode("FO", 1080); // Faeroese

                    putStringToCode("FA", 1065); // Farsi

                    putStringToCode("0464", 1124); // Filipino

                    putStringToCode("FI", 1035); // Finnish

                    putStringToCode("FR", 1036); // French

                    putStringToCode("FR-CM", 11276);

                    putStringToCode("FR-CA", 3084); // French (Canada)

                    putStringToCode("FR-CI", 12300);

                    putStringToCode("FR-LU", 5132); // French (Luxembourg)

                    putStringToCode("FR-ML", 13324);

                    putStringToCode("FR-MC", 6156); // French (Monaco)

                    putStringToCode("FR-RE", 8204);

                    putStringToCode("FR-SN", 10252);

                    putStringToCode("FR-WINDIES", 7180);

                    putStringToCode("FR-CD", 9228);

                    putStringToCode("FY", 1122); // Frisian - Netherlands

                    putStringToCode("0467", 1127); // Fulfulde - Nigeria

                    putStringToCode("GA", 2108); // Gaelic (Ireland)

                    putStringToCode("GD", 1084); // Gaelic (Scotland)

                    putStringToCode("GL", 1110); // Galacian

                    putStringToCode("GEO/KAT", 1079); // Georgian

                    putStringToCode("DE", 1031); // German

                    putStringToCode("DE-AT", 3079); // German (Austria)

                    putStringToCode("DE-LI", 5127); // German (Liechtenstein)

                    putStringToCode("DE-LU", 4103); // German (Luxembourg)

                    putStringToCode("EL", 1032); // Greek

                    putStringToCode("GN", 1140); // Guarani - Paraguay

                    putStringToCode("GU", 1095); // Gujarati

                    putStringToCode("HA", 1128); // Hausa - Nigeria

                    putStringToCode("0475", 1141); // Hawaiian - United States

                    putStringToCode("HE", 1037); // Hebrew

                    putStringToCode("HI", 1081); // Hindi

                    putStringToCode("HU", 1038); // Hungarian

                    putStringToCode("0469", 1129); // Ibibio - Nigeria

                    putStringToCode("IS", 1039); // Icelandic

                    putStringToCode("0470", 1136); // Igbo - Nigeria

                    putStringToCode("IN", 1057); // Indonesian

                    putStringToCode("IKU", 1117); // Inuktitut

                    putStringToCode("IT", 1040); // Italian

                    putStringToCode("JA", 1041); // Japanese
                    // Extra key with a locale-style spelling for the same ID. _lang has no such
                    // entry, so getLang(1041) still returns "JA".
                    putStringToCode("ja-JP", 1041);

                    putStringToCode("KN", 1099); // Kannada

                    putStringToCode("0471", 1137); // Kanuri - Nigeria

                    putStringToCode("KS", 1120); // Kashmiri

                    putStringToCode("KZ", 1087); // Kazakh

                    putStringToCode("KHM", 1107); // Khmer

                    putStringToCode("KY", 1088); // Kyrgyz

                    putStringToCode("KOK", 1111); // Konkani

                    putStringToCode("KO", 1042); // Korean
                    // Extra key with a locale-style spelling, like "ja-JP" above. getLang(1042)
                    // still returns "KO".
                    putStringToCode("ko-KR", 1042);

                    // Repeats the "KY" entry above with the same ID; the put leaves the table as
                    // it was.
                    putStringToCode("KY", 1088); // Kyrgyz

                    putStringToCode("LAO", 1108); // Lao

                    putStringToCode("LA", 1142); // Latin

                    putStringToCode("LV", 1062); // Latvian

                    putStringToCode("LT", 1063); // Lithuanian

                    putStringToCode("MK", 1071); // Macedonian (FYROM)

                    putStringToCode("ML", 1100); // Malayalam

                    putStringToCode("MS-BN", 2110); // Malay (Brunei Darassalam)

                    putStringToCode("MS", 1086); // Malay (Malayasia)

                    putStringToCode("MT", 1082); // Maltese

                    putStringToCode("MNI", 1112); // Manipuri

                    putStringToCode("MR", 1102); // Marathi

                    putStringToCode("ES-MX", 2058); // Mexican Spanish

                    putStringToCode("MN", 1104); // Mongolian

                    putStringToCode("NE", 1121); // Nepali

                    putStringToCode("NO-BOK", 1044); // Norwegian (Boomaal)

                    putStringToCode("NO-NYN", 2068); // Norwegian (Nynorsk)

                    putStringToCode("OR", 1096); // Oriya

                    putStringToCode("OM", 1138); // Oromo

                    putStringToCode("0463", 1123); // Pashto - Afghanistan

                    putStringToCode("PL", 1045); // Polish

                    putStringToCode("PT", 2070); // Portuguese (Portugal)

                    putStringToCode("PA", 1094); // Punjabi

                    putStringToCode("RM", 1047); // Rhaeto-Romanic

                    putStringToCode("RO", 1048); // Romanian

                    putStringToCode("RO-MO", 2072); // Romanian (Moldova)

                    putStringToCode("RU", 1049); // Russian

                    putStringToCode("RU-MO", 2073); // Russian (Moldova)

                    putStringToCode("I-SAMI-NO", 1083); // Sami (Northern) - Norway

                    putStringToCode("SA", 1103); // Sanskrit

                    putStringToCode("SR-CYR", 3098); // Serbian (Cyrillic)

                    putStringToCode("SR", 2074); // Serbian (Latin)

                    putStringToCode("SX", 1072); // Sesotha

                    putStringToCode("ZH-CN", 2052); // Simplified Chinese (PRC and Singapore)

                    putStringToCode("SD", 1113); // Sindhi

                    putStringToCode("0859", 2137); // Sindhi - Pakistan

                    putStringToCode("045B", 1115); // Sinhala

                    putStringToCode("SK", 1051); // Slovak

                    putStringToCode("SL", 1060); // Slovenian

                    putStringToCode("SO", 1143); // Somali

                    putStringToCode("SB", 1070); // Sorbian

                    putStringToCode("ES-TRAD", 1034); // Spanish (Traditional Sort)

                    putStringToCode("ES-AR", 11274);

                    putStringToCode("ES-BO", 16394);

                    putStringToCode("ES-CL", 13322);

                    putStringToCode("ES-CO", 9226);

                    putStringToCode("ES-CR", 5130);

                    putStringToCode("ES-DO", 7178);

                    putStringToCode("ES-EC", 12298);

                    putStringToCode("ES-SV", 17418);

                    putStringToCode("ES-GT", 4106);

                    putStringToCode("ES-HN", 18442);

                    putStringToCode("ES", 3082);

                    putStringToCode("ES-NI", 19466);

                    putStringToCode("ES-PA", 6154);

                    putStringToCode("ES-PY", 15370);

                    putStringToCode("ES-PE", 10250);

                    putStringToCode("ES-PR", 20490);

                    putStringToCode("ES-UY", 14346);

                    putStringToCode("ES-VE", 8202);

                    putStringToCode("ES-US", 21514);

                    // Repeats the "SX" entry with the same ID; the put leaves the table as it was.
                    putStringToCode("SX", 1072); // Sutu

                    putStringToCode("SW", 1089); // Swahili - Kenya

                    putStringToCode("SV", 1053); // Swedish

                    putStringToCode("SV-FI", 2077); // Swedish (Finland)

                    putStringToCode("FR-CH", 4108); // Swiss French

                    putStringToCode("DE-CH", 2055); // Swiss German

                    putStringToCode("IT-CH", 2064); // Swiss Italian

                    putStringToCode("SYR", 1114); // Syriac

                    putStringToCode("TG", 1064); // Tajik

                    putStringToCode("045F", 1119); // Tamazight (Arabic)

                    putStringToCode("085F", 2143); // Tamazight (Latin)

                    putStringToCode("TA", 1097); // Tamil

                    putStringToCode("TT", 1092); // Tatar

                    putStringToCode("TE", 1098); // Telugu

                    putStringToCode("TH", 1054); // Thai

                    putStringToCode("BO", 1105); // Tibetan - PRC

                    putStringToCode("TI-ER", 2163); // Tigrinya - Eritrea

                    putStringToCode("TI-ET", 1139); // Tigrinya

                    putStringToCode("ZH-TW", 1028); // Traditional Chinese (Taiwan)

                    putStringToCode("TS", 1073); // Tsonga

                    putStringToCode("TN", 1074); // Tswana

                    putStringToCode("TR", 1055); // Turkish

                    putStringToCode("TK", 1090); // Turkmen

                    putStringToCode("UK", 1058); // Ukranian

                    putStringToCode("ER", 1056); // Urdu

                    putStringToCode("UZ-CYR", 2115); // Uzbek (Cyrillic)

                    putStringToCode("UZ", 1091); // Uzbek (Latin)

                    putStringToCode("VEN", 1075); // Venda

                    putStringToCode("VI", 1066); // Vietnamese

                    putStringToCode("CY", 1106); // Welsh

                    putStringToCode("XH", 1076); // Xhosa

                    putStringToCode("0478", 1144); // Yi

                    putStringToCode("JI", 1085); // Yiddish

                    putStringToCode("YO", 1130); // Yoruba

                    putStringToCode("ZU", 1077); // Zulu

                    // Set last, after all puts, so a caller that sees true skips a complete table.
                    initStringToCodeTable = true;
                }
            }
        }
        // A null result throws NullPointerException when unboxed here; see the rule on
        // getLangCode.
        return (Integer) stringToCode.get(langValue);
    }

    /**
     * The key is the string code and the value is the numeric ID, boxed through IntegerPool as in
     * put.
     */
    private static void putStringToCode(String lang_val, int lang_name) {
        stringToCode.put(lang_val, IntegerPool.getInteger(lang_name));
    }

}
