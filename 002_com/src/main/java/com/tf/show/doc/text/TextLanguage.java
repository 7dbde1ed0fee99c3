/*
 * Maps five fixed language and country pairs to a Locale each, and turns a numeric language ID
 * into a hyphenated tag through LanguageCode.
 */
package com.tf.show.doc.text;

import com.tf.common.i18n.LanguageCode;

import java.util.Locale;

public enum TextLanguage {

    ENGLISH("en", "US"),
    KOREA("ko", "KR"),
    JAPAN("ja", "JP"),
    CHINA("zh", "CN"),
    TRADITIONAL_CHINA("zh", "TW");
    
    private String language;
    private String country;
    private Locale locale;
    /**
     * Built as language, hyphen, country, so KOREA holds "ko-KR".
     */
    private String lang;
    
    private TextLanguage(String language, String country){
        this.language = language;
        this.country = country;
        this.locale = new Locale(language, country);
        this.lang = language + "-" + country;
    }
    
    public final Locale getLocale() {
        return this.locale;
    }
    
    public static String convertLanguageID(int langID) {
        Locale locale = LanguageCode.getLocale(langID);
        // A locale printing as "ko_KR" becomes "ko-KR"; an ID with no locale falls back to
        // "en-US".
        return locale != null ? locale.toString().replace("_", "-") : "en-US";
    }
}
