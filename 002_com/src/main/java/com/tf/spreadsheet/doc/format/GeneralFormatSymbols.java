package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * user formats, colors and other symbols by locale.
 */

public class GeneralFormatSymbols implements Serializable, Cloneable {

    private String m_general;

    /**
     * Color names come from the UI locale; the patterns and the general name come from the system
     * locale.
     */
    private String[] m_colors;

    private String[] m_numberPatterns;

    private String[] m_currencyPatterns;

    private String[] m_specialPatterns;

    private String[] m_customPatterns;

    private int m_currencyFormatPatternType;

    private int m_accountFormatPatternType;

    /**
     * System locale data for each locale (key object)
     */
    private final static Hashtable cachedSystemLocaleData = new Hashtable(3);

    /**
     * Colors for each UI locale (key object)
     */
    private final static Hashtable cachedUILocaleData = new Hashtable(3);

    /**
     * Currency patterns for each application locale (key object)
     */
    private final static Hashtable cachedApplLocaleData = new Hashtable(3);

    /**
     * The constructor
     */
    public GeneralFormatSymbols() {
	initialize(TFLocale.getSystemLocale(), TFLocale.getUILocale(), TFLocale.getApplicationLocale());
    }

    /**
     * The constructor for system, UI and application locale
     * @param systemLocale The system locale
     * @param uiLocale The UI locale
     * @param applLocale The application locale
     */
    public GeneralFormatSymbols(Locale systemLocale, Locale uiLocale, Locale applLocale) {
	initialize(systemLocale, uiLocale, applLocale);
    }

    /**
     * The constructor using one locale for system, UI and application
     * @param loc The locale object
     */
    public GeneralFormatSymbols(Locale loc) {
	initialize(loc, loc, loc);
    }

    /**
     * Returns the colors.
     *
     * @return the color names
     */
    public final String[] getColors() {
	return m_colors;
    }

    /**
     * Returns the general.
     *
     * @return the name of the general format
     */
    public final String getGeneral() {
	return m_general;
    }

    /**
     * Creates and returns a copy of this object.
     *
     * @see java.lang.Cloneable
     */
    @Override
    public Object clone() {
	try {
	    // The cast is to this class.
	    return (GeneralFormatSymbols) super.clone();
	} catch (CloneNotSupportedException e) {
	    throw new InternalError(); // should never happen
	}
    }

    /**
     * initialize locale
     */
    private void initialize(Locale systemLoc, Locale uiLoc, Locale appLoc) {
	String[][] coloredElements;
	synchronized (GeneralFormatSymbols.class) {
        coloredElements = (String[][]) cachedSystemLocaleData.get(systemLoc);
        if (coloredElements == null) {
            // Only slots 1, 2, 7, 8 and 9 are filled; the others stay null.
            coloredElements = new String[10][];

            TFResourceBundle colorBundle = TFResourceBundle.getBundle(
                    "com.tf.spreadsheet.doc.format.locale.LocaleElements",
                    2, systemLoc, GeneralFormatSymbols.class.getClassLoader());

            coloredElements[1] = colorBundle.getStringArray("GeneralNames");
            coloredElements[2] = colorBundle.getStringArray("NumberPatterns");
            coloredElements[7] = colorBundle.getStringArray("SpecialPatterns");
            coloredElements[8] = colorBundle.getStringArray("CustomPatterns");
            coloredElements[9] = colorBundle.getStringArray("DefaultAccountPatternType");

            cachedSystemLocaleData.put(systemLoc, coloredElements);
        }
	}

	String[] colorElements;
	synchronized (GeneralFormatSymbols.class) {
	    colorElements = (String[]) cachedUILocaleData.get(uiLoc);
	    if (colorElements == null) {
		TFResourceBundle colorBundle = TFResourceBundle.getBundle(
			"com.tf.spreadsheet.doc.format.locale.LocaleElements",
			2, uiLoc, GeneralFormatSymbols.class.getClassLoader());

		colorElements = colorBundle.getStringArray("ColorElements");
		cachedUILocaleData.put(uiLoc, colorElements);
	    }
	}

	// The application locale bundle is read again on every call, and its currency patterns are
	// only stored in the cache. m_currencyPatterns is never assigned here.
	synchronized (GeneralFormatSymbols.class) {
	    cachedApplLocaleData.get(appLoc);
	    TFResourceBundle applBundle = TFResourceBundle.getBundle(
		    "com.tf.spreadsheet.doc.format.locale.LocaleElements",
		    2, appLoc, GeneralFormatSymbols.class.getClassLoader());

	    String[] currencyPatterns = applBundle.getStringArray("CurrencyPatterns");
	    cachedApplLocaleData.put(appLoc, currencyPatterns);
	}

	m_general = coloredElements[1][0];
	m_numberPatterns = coloredElements[2];
	m_specialPatterns = coloredElements[7];
	m_customPatterns = coloredElements[8];
	// DefaultAccountPatternType must hold at least two integer strings, the currency type first
	// and then the account type.
	m_currencyFormatPatternType = Integer.parseInt(coloredElements[9][0]);
	m_accountFormatPatternType = Integer.parseInt(coloredElements[9][1]);

	m_colors = colorElements;
    }

    public final int getAccountFormatPatternType() {
	return m_accountFormatPatternType;
    }

    public final int getCurrencyFormatPatternType() {
	return m_currencyFormatPatternType;
    }
}
