package com.tf.show.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts the presentation model puts into documents and messages (placeholder prompts,
 * layout and theme names, import notes), from the resource bundle of the default locale.
 */
public final class ShowModelResourceManager {

    private static final String BUNDLE = "com.tf.show.common.resources.ShowModelResource";

    private static ResourceBundle resource;

    private ShowModelResourceManager() {
    }

    /**
     * Loaded once, with the default locale at first use, so a later change of the default locale
     * is not seen. Synchronized so that concurrent first calls load it only once.
     */
    private static synchronized ResourceBundle getResource() {
        if (resource == null) {
            resource = ResourceBundle.getBundle(BUNDLE, Locale.getDefault(), ShowModelResourceManager.class.getClassLoader());
        }
        return resource;
    }

    /**
     * Returns the text for the key; a key without text gives the key itself.
     */
    public static String getString(String key) {
        try {
            return getResource().getString(key);
        } catch (MissingResourceException e) {
            // A missing bundle also ends here, because getBundle throws the same exception. Every
            // key then comes back as itself, and loading is tried again on the next call.
            return key;
        }
    }
}
