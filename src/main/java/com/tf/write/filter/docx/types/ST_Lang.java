package com.tf.write.filter.docx.types;

import com.tf.write.filter.xmlmodel.w.HLangCode;

import java.util.Locale;

/**
 * ST_Lang of WordprocessingML: a language as a letter code ("en-US") or as a four-digit hex
 * language id ("0409"). The model keeps languages as upper-case codes ("EN-US", "KO"), see
 * {@link HLangCode}.
 */
public final class ST_Lang {
    private ST_Lang() {
    }

    /**
     * The language id of a DOCX value; 0 when the value is null or unknown.
     */
    public static int getHexCode(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim();
        if (isHexId(v)) {
            // Four hex digits give at most 0xFFFF, so this never overflows; "0409" gives 1033.
            return Integer.parseInt(v, 16);
        }
        try {
            // Locale.US keeps the upper-casing free of locale rules such as the Turkish dotless i,
            // which would give a code the table does not hold.
            return HLangCode.getLangCode(v.toUpperCase(Locale.US));
        } catch (RuntimeException e) {
            // not in the table
            return 0;
        }
    }

    /**
     * The DOCX letter code of a language given as a model code, a letter code or a hex id: the
     * language in lower case, a two-letter region in upper case ("EN-US" gives "en-US"). Null
     * when the value is null or an unknown hex id.
     */
    public static String getLetterCode(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        if (isHexId(v)) {
            // A hex id becomes a model code first, then takes the same case rules as any letter
            // code.
            v = HLangCode.getLang(Integer.parseInt(v, 16));
            if (v == null) {
                return null;
            }
        }
        // Only the first dash splits. The rest is upper-cased only when it has two letters, so
        // "en-us" gives "en-US" and "zh-hant" stays "zh-hant".
        int dash = v.indexOf('-');
        if (dash < 0) {
            return v.toLowerCase(Locale.US);
        }
        String lang = v.substring(0, dash).toLowerCase(Locale.US);
        String rest = v.substring(dash + 1);
        return lang + "-" + (rest.length() == 2 ? rest.toUpperCase(Locale.US) : rest);
    }

    /**
     * The DOCX letter code of a language id (1033 gives "en-US"); null when the id is unknown.
     */
    public static String getLetterCode(int langId) {
        String code = HLangCode.getLang(langId);
        // The model code goes through getLetterCode(String), so its case is rewritten the same
        // way.
        return code == null ? null : getLetterCode(code);
    }

    private static boolean isHexId(String v) {
        if (v.length() != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (Character.digit(v.charAt(i), 16) < 0) {
                return false;
            }
        }
        // Four letters a-f alone could be a language tag; ids always start with a digit.
        return Character.isDigit(v.charAt(0));
    }
}
