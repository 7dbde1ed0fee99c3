package com.tf.thinkdroid.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Font name fallbacks: document fonts that a device lacks are shown with a font family it has.
 */
public final class AndroidFontUtils {

    /** document font name -> the family shown in its place */
    private static final HashMap<String, String> FALLBACK = new HashMap<String, String>();

    static {
        // Keys match exact, case-sensitive names; "arial" is not mapped. Only one step is taken,
        // with no chain from a fallback to another.
        FALLBACK.put("Helvetica", "Arial");
        FALLBACK.put("Arial Unicode MS", "Arial");
        FALLBACK.put("Tahoma", "Verdana");
        FALLBACK.put("Calibri", "Arial");
        FALLBACK.put("Cambria", "Times New Roman");
        FALLBACK.put("Times", "Times New Roman");
        FALLBACK.put("Courier", "Courier New");
    }

    private AndroidFontUtils() {
    }

    /**
     * @return the family to use for the font name; the name itself when there is no fallback
     */
    public static String getFallBackFont(String fontName) {
        if (fontName == null) {
            // Null in gives null out.
            return null;
        }
        String fallback = FALLBACK.get(fontName);
        return fallback != null ? fallback : fontName;
    }

    /**
     * @return the font names in order, empty and repeated names left out
     */
    public static String[] fallBackFontChecker(String[] fontNames) {
        if (fontNames == null) {
            return null;
        }
        // The insertion order keeps the first occurrence: {"A", "", "B", "A"} gives {"A", "B"}. No
        // fallback mapping is applied here.
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        for (String name : fontNames) {
            // Null names are dropped along with empty ones.
            if (name != null && name.length() > 0) {
                set.add(name);
            }
        }
        return set.toArray(new String[set.size()]);
    }

    /**
     * @return the font names in order, empty and repeated names left out
     */
    public static ArrayList<String> fallBackFontChecker(ArrayList<String> fontNames) {
        if (fontNames == null) {
            return null;
        }
        // A new list is returned and the input list is left unchanged.
        return new ArrayList<String>(java.util.Arrays.asList(fallBackFontChecker(fontNames.toArray(new String[fontNames.size()]))));
    }
}
