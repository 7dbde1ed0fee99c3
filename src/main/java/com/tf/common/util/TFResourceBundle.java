package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

/**
 * The program's own resource bundle, in the manner of java.util.ResourceBundle: a
 * bundle is looked up by base name and locale, either as a class (a subclass of this
 * one, usually a {@link TFListResourceBundle}) or as a <code>.properties</code> file
 * (read as UTF-8 by {@link TFPropertyResourceBundle}). A key missing in a bundle is
 * looked up in its parent, the bundle of the more general locale.
 */
public abstract class TFResourceBundle {

    /** look for properties files only */
    public static final int TYPE_PROPERTIES = 1;

    /** look for bundle classes only */
    public static final int TYPE_CLASS = 2;

    /** look for bundle classes, then for properties files */
    public static final int TYPE_ALL = 3;

    /** the bundle of the more general locale, or null */
    protected TFResourceBundle parent = null;

    private Locale locale = null;

    /**
     * This stored marker keeps a name known to be missing from being searched again.
     */
    private static final Object NOT_FOUND = new Object();

    /** cache of the loaded bundles (or NOT_FOUND), by loader, type, name and locale */
    private static final Map<String, Object> cache = new HashMap<String, Object>();

    public TFResourceBundle() {
    }

    /**
     * @return the value for the key in this bundle only, or null
     */
    public abstract Object handleGetObject(String key);

    /**
     * @return the keys of this bundle and its parents
     */
    public abstract Enumeration<?> getKeys();

    public Locale getLocale() {
        return locale;
    }

    protected void setParent(TFResourceBundle parent) {
        this.parent = parent;
    }

    /**
     * Walks the parent chain; the first non-null value wins.
     */
    public final Object getObject(String key) {
        TFResourceBundle bundle = this;
        while (bundle != null) {
            Object obj = bundle.handleGetObject(key);
            if (obj != null) {
                return obj;
            }
            bundle = bundle.parent;
        }
        throw new MissingResourceException("Can't find resource for bundle " + getClass().getName() + ", key "
                + key, getClass().getName(), key);
    }

    public final String getString(String key) {
        // A value that is not a String throws ClassCastException.
        return (String) getObject(key);
    }

    public final String[] getStringArray(String key) {
        return (String[]) getObject(key);
    }

    /**
     * Returns the value as a list of strings: an array value as it is, a string value
     * split at its commas.
     */
    public final String[] getStringElements(String key) {
        Object obj = getObject(key);
        if (obj instanceof String[]) {
            return (String[]) obj;
        }
        // Empty pieces are dropped: "a,,b" gives { "a", "b" }. A value of another type is split
        // through its toString.
        StringTokenizer st = new StringTokenizer(obj.toString(), ",");
        String[] result = new String[st.countTokens()];
        for (int i = 0; i < result.length; i++) {
            result[i] = st.nextToken().trim();
        }
        return result;
    }

    // ------------------------------------------------------------------------
    // look-up
    // ------------------------------------------------------------------------

    public static final TFResourceBundle getBundle(String baseName) {
        return getBundle(baseName, TYPE_ALL, Locale.getDefault(), TFResourceBundle.class.getClassLoader());
    }

    public static final TFResourceBundle getBundle(String baseName, Locale locale) {
        return getBundle(baseName, TYPE_ALL, locale, TFResourceBundle.class.getClassLoader());
    }

    public static final TFResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
        return getBundle(baseName, TYPE_ALL, locale, loader);
    }

    /**
     * @param type
     *            {@link #TYPE_PROPERTIES}, {@link #TYPE_CLASS} or {@link #TYPE_ALL}
     * @throws MissingResourceException
     *             if no bundle at all is found for the base name
     */
    public static final TFResourceBundle getBundle(String baseName, int type, Locale locale, ClassLoader loader) {
        if (baseName == null) {
            throw new NullPointerException();
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (loader == null) {
            loader = TFResourceBundle.class.getClassLoader();
        }
        TFResourceBundle bundle = getBundle0(baseName, type, locale, loader);
        // The default locale is tried only when not even the base bundle exists. If the request is
        // fr and only base and base_de exist, the base is returned even when the default is de.
        if (bundle == null && !locale.equals(Locale.getDefault())) {
            bundle = getBundle0(baseName, type, Locale.getDefault(), loader);
        }
        if (bundle == null) {
            throw new MissingResourceException("Can't find bundle for base name " + baseName + ", locale " + locale,
                    baseName + "_" + locale, "");
        }
        return bundle;
    }

    /**
     * Loads the chain base, language, language_country, language_country_variant and
     * returns its most specific member, or null if none of them exists.
     */
    private static TFResourceBundle getBundle0(String baseName, int type, Locale locale, ClassLoader loader) {
        // Names run from general to specific: "msg", "msg_fr", "msg_fr_CA". A country without a
        // language, or a variant without a country, is skipped.
        List<String> names = new ArrayList<String>(4);
        names.add(baseName);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        if (language.length() > 0) {
            names.add(baseName + "_" + language);
            if (country.length() > 0) {
                names.add(baseName + "_" + language + "_" + country);
                if (variant.length() > 0) {
                    names.add(baseName + "_" + language + "_" + country + "_" + variant);
                }
            }
        }
        TFResourceBundle result = null;
        for (int i = 0; i < names.size(); i++) {
            TFResourceBundle bundle = loadBundle(names.get(i), type, loader);
            if (bundle != null) {
                // A cached bundle that already has a parent keeps it from its first chain. The
                // identity check stops a bundle from becoming its own parent.
                if (bundle.parent == null && result != null && bundle != result) {
                    bundle.setParent(result);
                }
                if (bundle.locale == null) {
                    // The locale comes from the name suffix: "_fr_CA" gives fr, CA, and "" gives
                    // the root locale.
                    bundle.locale = toLocale(names.get(i).substring(baseName.length()));
                }
                result = bundle;
            }
        }
        // A more specific bundle than the requested locale is never returned, but the
        // most specific existing one is.
        return result;
    }

    private static Locale toLocale(String suffix) {
        if (suffix.length() == 0) {
            return Locale.ROOT;
        }
        // The limit 3 keeps a variant's own underscores: "_en_US_A_B" gives en, US, A_B.
        String[] parts = suffix.substring(1).split("_", 3);
        switch (parts.length) {
        case 1:
            return new Locale(parts[0]);
        case 2:
            return new Locale(parts[0], parts[1]);
        default:
            return new Locale(parts[0], parts[1], parts[2]);
        }
    }

    private static TFResourceBundle loadBundle(String bundleName, int type, ClassLoader loader) {
        // The same name is cached separately per loader and per type.
        String key = System.identityHashCode(loader) + "/" + type + "/" + bundleName;
        synchronized (cache) {
            Object cached = cache.get(key);
            if (cached != null) {
                return (cached == NOT_FOUND) ? null : (TFResourceBundle) cached;
            }
        }
        // Loading runs outside the lock, so two threads may load the same name; the last one
        // stored is what later calls get.
        TFResourceBundle bundle = null;
        // With TYPE_ALL (1 | 2) a class takes precedence over a properties file.
        if ((type & TYPE_CLASS) != 0) {
            bundle = loadClassBundle(bundleName, loader);
        }
        if (bundle == null && (type & TYPE_PROPERTIES) != 0) {
            bundle = loadPropertiesBundle(bundleName, loader);
        }
        synchronized (cache) {
            cache.put(key, (bundle == null) ? NOT_FOUND : bundle);
        }
        return bundle;
    }

    private static TFResourceBundle loadClassBundle(String bundleName, ClassLoader loader) {
        try {
            // The class is initialised, so its static initialisers run here. It needs an
            // accessible no-argument constructor, or it counts as missing.
            Class<?> cls = Class.forName(bundleName, true, loader);
            if (TFResourceBundle.class.isAssignableFrom(cls)) {
                return (TFResourceBundle) cls.newInstance();
            }
        } catch (ClassNotFoundException e) {
            // no such bundle class
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static TFResourceBundle loadPropertiesBundle(String bundleName, ClassLoader loader) {
        // Dots become slashes: "com.tf.res.msg_fr" is read from "com/tf/res/msg_fr.properties".
        String resName = bundleName.replace('.', '/') + ".properties";
        InputStream is = loader.getResourceAsStream(resName);
        if (is == null) {
            return null;
        }
        try {
            return new TFPropertyResourceBundle(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is closed whether the read succeeded or not.
                is.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
