/*
 * Supplies the words used for logical false and true, chosen once from the UI locale in a static
 * initializer. In both arrays index 0 holds false and index 1 holds true, and every getter reads
 * one of those two slots.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;
import com.tf.spreadsheet.doc.format.DateTimeParser;

import java.util.Locale;

/**
 * Get logical true, false value by UI locale. if locale is not one of the defaults, 
 * the values are read from the locale resource bundle.
 */
public final class LogicalValues {
    
    public static final String DEFAULT_LOGICAL_VALUES[] = {"FALSE", "TRUE"}; //$NON-NLS-1$ //$NON-NLS-2$
    public static String LOGICAL_VALUES[];
    
    static {
        Locale locale = TFLocale.getUILocale();
        // English, Korean, Japanese and Chinese UI languages use the defaults as they are, and any
        // other language is looked up in the locale bundle.
        if ("en".equals(locale.getLanguage()) || "ko".equals(locale.getLanguage()) || //$NON-NLS-1$ //$NON-NLS-2$           
                "ja".equals(locale.getLanguage()) || "zh".equals(locale.getLanguage())   //$NON-NLS-1$ //$NON-NLS-2$
        ) {
            LOGICAL_VALUES = DEFAULT_LOGICAL_VALUES;
        } else {
            try {
                String values[] = TFResourceBundle.getBundle("com.tf.spreadsheet.doc.format.locale.LocaleElements", 2, locale, DateTimeParser.class.getClassLoader()).getStringArray("LogicalValues");
                // Only the first two bundle entries are copied, so a longer array is trimmed,
                // while a shorter one throws and falls back to the defaults.
                LOGICAL_VALUES = new String[2];
                LOGICAL_VALUES[0] = values[0];
                LOGICAL_VALUES[1] = values[1];
            } catch (Exception e) {
                LOGICAL_VALUES = DEFAULT_LOGICAL_VALUES;
            }
        }
    }

    /**
     * return translated logical TRUE value.
     */
    public static final synchronized String getTrue() {
        return LOGICAL_VALUES[1];
    }

    public static final synchronized String getFalse() {
        return LOGICAL_VALUES[0];
    }

    public static final synchronized String getDefaultTrue() {
        return DEFAULT_LOGICAL_VALUES[1];
    }

    public static final synchronized String getDefaultFalse() {
        return DEFAULT_LOGICAL_VALUES[0];
    }
    
    /**
     * The argument is unboxed, so a null Boolean throws NullPointerException.
     */
    public static final String getLogicalValue(Boolean retValue){
        return retValue ? getTrue(): getFalse();
    }
}
