/*
 * Loads the common UI bundle for the current UI locale, using TFResourceBundle's own class loader,
 * and can fill a "%s" placeholder in a looked-up string with one argument.
 */
package com.tf.common.util;

import com.tf.common.i18n.TFLocale;

import java.util.regex.Matcher;

/**
 * TFResourceManager
 */
public final class TFResourceManager {
    
    public static final TFResourceBundle getCommonResource(String bundleName) {
        ClassLoader loader = TFResourceBundle.class.getClassLoader();
        return TFResourceBundle.getBundle(bundleName, TFLocale.getUILocale(), loader);
    }
    
    public static String getCommonUIResourceString(String key) {
        return getCommonResource("com.tf.common.resources.CommonUIResource").getString(key);
    }
    
    public static String getCommonUIResourceString(String key, String arg) {
        String str = getCommonUIResourceString(key);
        if (str.indexOf("%s") >= 0) {
            // quoteReplacement keeps '$' and '\' in arg literal. Every "%s" gets the same arg, so
            // "Open %s" with "a$b" gives "Open a$b".
            return str.replaceAll("%s", Matcher.quoteReplacement(arg));
        }
        return str;
    }
    
}
