/*
 * Loads localized item-name strings into static arrays from a resource bundle chosen by locale and
 * by the class loader of a caller-supplied object. init must run before the arrays are read, and
 * only the first call that obtains a bundle loads anything. Exceptions are only logged, so arrays
 * assigned before a failure keep their values and later ones stay null.
 */
package com.tf.cvchart.doc.util;

import com.tf.base.TFLog;
import com.tf.common.util.TFResourceBundle;

import java.util.Locale;

public final class ItemNameResourceManager {

    public static TFResourceBundle resource;

    private static String[] itemNames;
    public static String[] trendLineNames;
    public static String[] commonNames;

    public synchronized static void init(Locale locale, Object objtoFindClassLoader) {
        try {
            if (resource == null) {
                resource = TFResourceBundle.getBundle(
                        "com.tf.cvchart.doc.resources.ItemNameResource",
                        locale,
                        objtoFindClassLoader.getClass().getClassLoader());

                if (resource != null) {
                    itemNames = getMessages("ITEM_NAME", 26);
                    trendLineNames = getMessages("TRENDLINE_NAME", 6);
                    commonNames = getMessages("ITEM_NAME_COMMON", 6);
                }
            }
        } catch (Exception exception) {
            TFLog.trace(com.tf.base.TFLog.Category.CALC, exception.getMessage(), exception);
        }
    }

    private static String[] getMessages(String keyValue, int size){
        String[] itemNameArr = new String[size];
        for (int idx = 0; idx < size; idx++) {
            // Keys are the prefix, an underscore and the index; a size of 26 reads ITEM_NAME_0
            // through ITEM_NAME_25.
            itemNameArr[idx] = (String) resource.getObject(keyValue + "_" + idx);
        }
        return itemNameArr;
    }
}
