/*
 * Loads the internal format strings for the system locale from the InternalFormat bundle and
 * serves two currency formats by fixed index. Each locale's strings are read once into a static
 * cache, and instances for the same locale share that array.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;

import java.util.Hashtable;
import java.util.Locale;

/**
 * This class holds the internal formats.
 */

public class InternalFormats {

    private String[] m_format;

    /**
     * Formats for each locale (key object)
     */
    private final static Hashtable cachedLocaleData = new Hashtable(3);

    /**
     * The constructor
     */
    public InternalFormats() {
	initialize(TFLocale.getSystemLocale());
    }

    /**
     * initialize locale
     */
    private void initialize(Locale loc) {
	synchronized (InternalFormats.class) {
	    // The check and the load happen under one class lock, so concurrent first constructions
	    // read the bundle only once per locale.
	    m_format = (String[]) cachedLocaleData.get(loc);
	    if (m_format == null) {
		TFResourceBundle bundle = TFResourceBundle.getBundle(
			"com.tf.spreadsheet.doc.format.locale.InternalFormat", loc, this
				.getClass().getClassLoader());
		int formatCount = Integer.parseInt(bundle.getString("formatStringCount"));

		String[] ret = new String[formatCount];
		for (int i = 0; i < formatCount; i++) {
		    ret[i] = bundle.getString("formatString" + i);
		}
		m_format = ret;
		cachedLocaleData.put(loc, m_format);
	    }
	}
    }

    public final String getCurrencyFormatWithDecimalPoint() {
	return m_format[8];
    }

    public final String getCurrencyFormatWithoutDecimalPoint() {
	return m_format[6];
    }

}
