/*
 * Maps language tags such as "en-US" or "ko-KR" to integer codes. The first call to getLangCode
 * fills the stringToCode table while holding a lock on that table; a flag is checked before and
 * inside the lock, and later calls only look up. Each tag is normalized and then looked up. A tag
 * with no entry makes the unboxing throw NullPointerException rather than return a default.
 */
package com.tf.write.util;

import java.util.Hashtable;
import java.util.Locale;

public final class HLangCode {
    private static Hashtable _lang = new Hashtable(201);
    private static boolean _initLangTable = false;

    /**
     * Maps an upper-case tag to its boxed code; a Hashtable sized for 201 entries, filled once and
     * only read afterwards.
     */
    private static Hashtable stringToCode = new Hashtable(201);
    private static boolean initStringToCodeTable = false;

    public static int getLangCode(String s) {
        if (initStringToCodeTable == false) {
            synchronized (stringToCode) {
                // Tested again inside the lock so that two first callers do not both fill the
                // table; the flag is set only after the last put.
                if (initStringToCodeTable == false) {
                    putStringToCode("AF", 1078);
                    putStringToCode("SQ", 1052);
                    putStringToCode("AMH", 1118);
                    // Every AR-* code is one more than a multiple of 1024, e.g. AR-SA 1025 = 1024
                    // + 1 and AR-DZ 5121 = 5 × 1024 + 1; the other regional groups follow the same
                    // pattern with their own remainder.
                    putStringToCode("AR-SA", 1025);
                    putStringToCode("AR-DZ", 5121);
                    // The keys are upper case; a tag is looked up in upper case.
                    putStringToCode("AR-BH", 15361);
                    putStringToCode("AR-EG", 3073);
                    putStringToCode("AR-IQ", 2049);
                    putStringToCode("AR-JO", 11265);
                    putStringToCode("AR-KW", 13313);
                    putStringToCode("AR-LB", 12289);
                    putStringToCode("AR-LY", 4097);
                    putStringToCode("AR-MA", 6145);
                    putStringToCode("AR-OM", 8193);
                    putStringToCode("AR-QA", 16385);
                    putStringToCode("AR-SY", 10241);
                    putStringToCode("AR-TN", 7169);
                    putStringToCode("AR-AE", 14337);
                    putStringToCode("AR-YE", 9217);
                    putStringToCode("HY", 1067);
                    putStringToCode("AS", 1101);
                    // AZ-CYR 2092 and AZ-LATIN 1068 differ by exactly 1024, as do other pairs such
                    // as UZ 1091 and UZ-CYR 2115, or SV 1053 and SV-FI 2077.
                    putStringToCode("AZ-CYR", 2092);
                    putStringToCode("AZ-LATIN", 1068);
                    putStringToCode("EU", 1069);
                    putStringToCode("NL-BE", 2067);
                    putStringToCode("FR-BE", 2060);
                    putStringToCode("BN", 1093);
                    putStringToCode("PT-BR", 1046);
                    putStringToCode("BG", 1026);
                    putStringToCode("MY", 1109);
                    putStringToCode("BE", 1059);
                    putStringToCode("CA", 1027);
                    putStringToCode("CHR", 1116);
                    // All five ZH-* codes leave remainder 4 when divided by 1024, from ZH-TW 1028
                    // up to ZH-MO 5124.
                    putStringToCode("ZH-HK", 3076);
                    putStringToCode("ZH-MO", 5124);
                    putStringToCode("ZH-SG", 4100);
                    putStringToCode("HR", 1050);
                    putStringToCode("CS", 1029);
                    putStringToCode("DA", 1030);
                    putStringToCode("DIV", 1125);
                    putStringToCode("NL", 1043);
                    // Keys written as four hex digits spell their own value in hexadecimal: "0466"
                    // is 0x466 = 1126 and "045B" is 0x45B = 1115, and a lower-case tag such as
                    // "045b" still matches after upper-casing.
                    putStringToCode("0466", 1126);
                    putStringToCode("EN-AU", 3081);
                    putStringToCode("EN-BZ", 10249);
                    putStringToCode("EN-CA", 4105);
                    putStringToCode("EN-CARRIBEAN", 9225);
                    putStringToCode("EN-IE", 6153);
                    putStringToCode("EN-JM", 8201);
                    putStringToCode("EN-NZ", 5129);
                    putStringToCode("EN-PH", 13321);
                    putStringToCode("EN-ZA", 7177);
                    putStringToCode("EN-TT", 11273);
                    putStringToCode("EN-GB", 2057);
                    putStringToCode("EN-US", 1033);
                    // Bare "EN" is 9, the remainder that all EN-* codes share: EN-US is 1024 + 9 =
                    // 1033 and EN-GB is 2 × 1024 + 9 = 2057.
                    putStringToCode("EN", 9);
                    putStringToCode("EN-ZW", 12297);
                    putStringToCode("EN-SG", 18441);
                    putStringToCode("ET", 1061);
                    putStringToCode("FO", 1080);
                    putStringToCode("FA", 1065);
                    putStringToCode("0464", 1124);
                    putStringToCode("FI", 1035);
                    // FR and its regional variants all leave remainder 12 when divided by 1024,
                    // e.g. FR-CA 3084 = 3 × 1024 + 12.
                    putStringToCode("FR", 1036);
                    putStringToCode("FR-CM", 11276);
                    putStringToCode("FR-CA", 3084);
                    putStringToCode("FR-CI", 12300);
                    putStringToCode("FR-LU", 5132);
                    putStringToCode("FR-ML", 13324);
                    putStringToCode("FR-MC", 6156);
                    putStringToCode("FR-RE", 8204);
                    putStringToCode("FR-SN", 10252);
                    putStringToCode("FR-WINDIES", 7180);
                    putStringToCode("FR-CD", 9228);
                    putStringToCode("FY", 1122);
                    putStringToCode("0467", 1127);
                    putStringToCode("GA", 2108);
                    putStringToCode("GD", 1084);
                    putStringToCode("GL", 1110);
                    // Keys are matched as whole strings, so punctuation inside a key, such as the
                    // slash in "GEO/KAT", must also appear in the tag.
                    putStringToCode("GEO/KAT", 1079);
                    putStringToCode("DE", 1031);
                    putStringToCode("DE-AT", 3079);
                    putStringToCode("DE-LI", 5127);
                    putStringToCode("DE-LU", 4103);
                    putStringToCode("EL", 1032);
                    putStringToCode("GN", 1140);
                    putStringToCode("GU", 1095);
                    putStringToCode("HA", 1128);
                    putStringToCode("0475", 1141);
                    putStringToCode("HE", 1037);
                    putStringToCode("HI", 1081);
                    putStringToCode("HU", 1038);
                    putStringToCode("0469", 1129);
                    putStringToCode("IS", 1039);
                    putStringToCode("0470", 1136);
                    putStringToCode("IN", 1057);
                    putStringToCode("IKU", 1117);
                    putStringToCode("IT", 1040);
                    putStringToCode("JA", 1041);
                    putStringToCode("KN", 1099);
                    putStringToCode("0471", 1137);
                    putStringToCode("KS", 1120);
                    putStringToCode("KZ", 1087);
                    putStringToCode("KHM", 1107);
                    putStringToCode("KY", 1088);
                    putStringToCode("KOK", 1111);
                    putStringToCode("KO", 1042);
                    // KY is stored a second time with the same value; Hashtable.put replaces the
                    // entry, so the table keeps a single KY mapping to 1088.
                    putStringToCode("KY", 1088);
                    putStringToCode("LAO", 1108);
                    putStringToCode("LA", 1142);
                    putStringToCode("LV", 1062);
                    putStringToCode("LT", 1063);
                    putStringToCode("MK", 1071);
                    putStringToCode("ML", 1100);
                    putStringToCode("MS-BN", 2110);
                    putStringToCode("MS", 1086);
                    putStringToCode("MT", 1082);
                    putStringToCode("MNI", 1112);
                    putStringToCode("MR", 1102);
                    putStringToCode("ES-MX", 2058);
                    putStringToCode("MN", 1104);
                    putStringToCode("NE", 1121);
                    // NO-BOK 1044 and NO-NYN 2068 share remainder 20 when divided by 1024; there
                    // is no bare NO key, so a plain "no" tag throws.
                    putStringToCode("NO-BOK", 1044);
                    putStringToCode("NO-NYN", 2068);
                    putStringToCode("OR", 1096);
                    putStringToCode("OM", 1138);
                    putStringToCode("0463", 1123);
                    putStringToCode("PL", 1045);
                    // PT is 2070 while PT-BR is 1046, and both leave remainder 22 when divided by
                    // 1024.
                    putStringToCode("PT", 2070);
                    putStringToCode("PA", 1094);
                    putStringToCode("RM", 1047);
                    putStringToCode("RO", 1048);
                    putStringToCode("RO-MO", 2072);
                    putStringToCode("RU", 1049);
                    putStringToCode("RU-MO", 2073);
                    putStringToCode("I-SAMI-NO", 1083);
                    putStringToCode("SA", 1103);
                    putStringToCode("SR-CYR", 3098);
                    putStringToCode("SR", 2074);
                    putStringToCode("SX", 1072);
                    putStringToCode("ZH-CN", 2052);
                    putStringToCode("SD", 1113);
                    putStringToCode("0859", 2137);
                    putStringToCode("045B", 1115);
                    putStringToCode("SK", 1051);
                    putStringToCode("SL", 1060);
                    putStringToCode("SO", 1143);
                    putStringToCode("SB", 1070);
                    // ES-TRAD 1034, ES 3082, ES-MX 2058 and every other ES-* code leave remainder
                    // 10 when divided by 1024, e.g. ES-US 21514 = 21 × 1024 + 10.
                    putStringToCode("ES-TRAD", 1034);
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
                    // SX repeats the earlier entry with the same value 1072, so it only replaces
                    // an equal value.
                    putStringToCode("SX", 1072);
                    putStringToCode("SW", 1089);
                    putStringToCode("SV", 1053);
                    putStringToCode("SV-FI", 2077);
                    putStringToCode("FR-CH", 4108);
                    putStringToCode("DE-CH", 2055);
                    putStringToCode("IT-CH", 2064);
                    putStringToCode("SYR", 1114);
                    putStringToCode("TG", 1064);
                    putStringToCode("045F", 1119);
                    putStringToCode("085F", 2143);
                    putStringToCode("TA", 1097);
                    putStringToCode("TT", 1092);
                    putStringToCode("TE", 1098);
                    putStringToCode("TH", 1054);
                    putStringToCode("BO", 1105);
                    putStringToCode("TI-ER", 2163);
                    putStringToCode("TI-ET", 1139);
                    putStringToCode("ZH-TW", 1028);
                    putStringToCode("TS", 1073);
                    putStringToCode("TN", 1074);
                    putStringToCode("TR", 1055);
                    putStringToCode("TK", 1090);
                    putStringToCode("UK", 1058);
                    putStringToCode("ER", 1056);
                    putStringToCode("UZ-CYR", 2115);
                    putStringToCode("UZ", 1091);
                    putStringToCode("VEN", 1075);
                    putStringToCode("VI", 1066);
                    putStringToCode("CY", 1106);
                    putStringToCode("XH", 1076);
                    putStringToCode("0478", 1144);
                    putStringToCode("JI", 1085);
                    putStringToCode("YO", 1130);
                    putStringToCode("ZU", 1077);
                    initStringToCodeTable = true;
                }
            }
        }

        // ko-KR and ja-JP are turned into their table keys; other tags are looked up in upper
        // case.
        if (s.equals("ko-KR")) {
            // The match is exact and case-sensitive, so "ko-kr" is not rewritten: it is
            // upper-cased to "KO-KR", which has no key, and the lookup throws. A null tag throws
            // NullPointerException at the equals call.
            s = "KO";
        }

        // ja-JP becomes "JA" and gives 1041, just as ko-KR becomes "KO" and gives 1042.
        if (s.equals("ja-JP")) {
            s = "JA";
        }

        // Locale.US keeps upper-casing independent of the default locale; under a Turkish locale
        // "it" would become "İT" and miss the "IT" key. Example: "en-us" becomes "EN-US" and
        // returns 1033.
        return ((Integer) stringToCode.get(s.toUpperCase(Locale.US))).intValue();
    }

    /**
     * Autoboxes the code to Integer, which getLangCode casts back; a repeated key replaces the
     * earlier value.
     */
    private static void putStringToCode(String s, int i) {
        stringToCode.put(s, i);
    }
}
