package com.tf.thinkdroid.manager.font;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Font Meta Information Object
 *
 */
public final class FontInfo {
    /**
     * Holds the raw key/value strings plus the joined_* maps of language to value; stays null when
     * the constructor text is null, and the getters then throw.
     */
    public HashMap<String, Object> fontMetaData;
    
    /**
     * Initiate font meta data from "key:value" lines of text.
     * 
     * @param fontInfoXML meta data text
     */
    public FontInfo(String fontInfoXML) {
        if (fontInfoXML != null) {
            // Entries are separated by a newline followed by a tab, not by a newline alone.
            String[] strLines = fontInfoXML.split("\n\t");
            fontMetaData = new HashMap<String, Object>();
        
            for (String data : strLines) {
                String[] values = data.split(":");
                // A value that itself holds a colon gives more than two parts, so that whole entry
                // is dropped.
                if (values.length == 2) {
                    fontMetaData.put(values[0], values[1]);
                }
            }
        
            // Throws if the family or familylang entry is missing, since joinLocaleData does not
            // accept null.
            fontMetaData.put("joined_family", joinLocaleData((String)fontMetaData.get("family"), (String)fontMetaData.get("familylang")));
            fontMetaData.put("joined_style", joinLocaleData((String)fontMetaData.get("style"), (String)fontMetaData.get("stylelang")));
            fontMetaData.put("joined_fullname", joinLocaleData((String)fontMetaData.get("fullname"), (String)fontMetaData.get("fullnamelang")));
        }
    }
    
    /**
     * Pairs the quoted tokens by position, e.g. lang "en" "ko" with value "A" "B" gives {en=A,
     * ko=B}. Fewer values than languages throws; extra values are ignored.
     */
    private static HashMap<String, String> joinLocaleData(String valueStr, String langStr) {

        ArrayList<String> localeStrings = new ArrayList<String>();
        ArrayList<String> valueStrings = new ArrayList<String>();

        /* Retrieve language metadata by locale */
        int currentPosition = 0;
        while (true) {
            int from = langStr.indexOf("\"", currentPosition);
            if (from < 0) break;
            int to = langStr.indexOf("\"", from+1);
            // An unmatched final quote is ignored.
            if (to < 0) break;

            localeStrings.add(langStr.substring(from+1, to));
            currentPosition = to+1;
        }

        /* Retrieve value metadata by locale */
        currentPosition = 0;
        while (true) {
            int from = valueStr.indexOf("\"", currentPosition);
            if (from < 0) break;
            int to = valueStr.indexOf("\"", from+1);
            if (to < 0) break;

            valueStrings.add(valueStr.substring(from+1, to));
            currentPosition = to+1;
        }

        /* Make up (Locale, Value) dictionary */
        HashMap<String, String> joinedDict = new HashMap<String, String>();
        
        for (int i = 0; i< localeStrings.size(); i++) {
            joinedDict.put(localeStrings.get(i), valueStrings.get(i));
        }
        
        return joinedDict;
    }
    
    /**
     * Retrieve localized family name by given language locale
     * 
     * @param locale Requested language locale
     * @return Localized font string
     */
    public final String getFamilyByLocale(Locale locale) {
        HashMap<String, String> dict = getFamilyMap();
        return dict.get(locale.getLanguage());
    }
    
    /**
     * Retrieve localized family names keyed by language
     * 
     * @return Localized font string map
     */
    public final HashMap<String, String> getFamilyMap() {
        Object dict = fontMetaData.get("joined_family");
        
        // A map of the wrong type yields an empty map, so callers never get null.
        if (dict instanceof HashMap) {
            return (HashMap<String, String>)dict;
        }
        
        return new HashMap<String, String>();
    }

    /**
     * Retrieve localized full name by given language locale
     * 
     * @param locale Requested language locale
     * @return Localized font string
     */
    public final String getFullNameByLocale(Locale locale) {
        Object dict = fontMetaData.get("joined_fullname");
        if (!(dict instanceof HashMap)) {
            dict = new HashMap<String, String>();
        }
        // Keyed by the two-letter language only, so the region part of the locale is ignored.
        return ((HashMap<String, String>) dict).get(locale.getLanguage());
    }

    /**
     * FontInfo class's string representation
     */
    @Override
    public final String toString() {
        return fontMetaData.toString();
    }
}
