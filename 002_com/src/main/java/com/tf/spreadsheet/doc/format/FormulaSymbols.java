package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Symbols for formulas by locale.
 *
 */
public class FormulaSymbols {

    private char m_groupingSeperator;

    private char m_decimalSeperator;

    private char m_funcParamSeperator;

    private char m_arrayColumnSeperator;

    private char m_arrayRowSeperator;

    /**
     * a union(list) operator.
     */
    private char m_unionOperator;

    private char m_currencyFraction;

    private String m_currencySymbol;

    private boolean currencySymbolAtHeadPosition;

    /**
     * Each locale(Key object) data
     */
    private final static Hashtable cachedLocaleData = new Hashtable(3);

    /**
     * The constructor
     */
    public FormulaSymbols() {
	initialize(TFLocale.getSystemLocale());
    }

    /**
     * The constructor
     * @param locale The locale object
     */
    public FormulaSymbols(Locale locale) {
	initialize(locale);
    }

    /**
     * initialize locale
     */
    private void initialize(Locale locale) {
	//locale cache 되어있다면 가져오고 처음이면 만든다.
	String[][] localeData;
	// The class lock makes the check and the fill one step, so the bundle for a locale is read
	// once.
	synchronized (FormulaSymbols.class) {
	    localeData = (String[][]) cachedLocaleData.get(locale);
	    if (localeData == null) {
		localeData = new String[3][];

		TFResourceBundle numberBundle = TFResourceBundle.getBundle(
			"com.tf.spreadsheet.doc.format.locale.LocaleElements",
			2, locale, FormulaSymbols.class.getClassLoader());

		localeData[0] = numberBundle.getStringArray("NumberElements");
		localeData[2] = numberBundle.getStringArray("CurrencyElements");

		// Only Locale.ENGLISH by identity reads the formula elements from the given locale; any
		// other locale takes them from the UI locale. A cached entry therefore keeps the UI locale
		// that was in effect when it was first filled.
		if (locale == Locale.ENGLISH) {
		    localeData[1] = numberBundle.getStringArray("FormulaElements");
		} else {
		    numberBundle = TFResourceBundle.getBundle(
			    "com.tf.spreadsheet.doc.format.locale.LocaleElements",
			    2, TFLocale.getUILocale(), FormulaSymbols.class
				    .getClassLoader());

		    localeData[1] = numberBundle.getStringArray("FormulaElements");
		}

		cachedLocaleData.put(locale, localeData);
	    }
	}
	String[] nmData = localeData[0];
	String[] formData = localeData[1];
	String[] currData = localeData[2];

	// Only the first char of each element is used, so each bundle string must not be empty.
	m_decimalSeperator = nmData[0].charAt(0);
	m_groupingSeperator = nmData[1].charAt(0);

	m_funcParamSeperator = formData[0].charAt(0);
	m_arrayColumnSeperator = formData[1].charAt(0);
	m_unionOperator = formData[2].charAt(0);
	m_arrayRowSeperator = formData[3].charAt(0);

	m_currencySymbol = currData[0];
	m_currencyFraction = currData[1].charAt(0);
	// Only the exact string "t" puts the symbol at the head.
	currencySymbolAtHeadPosition = currData[2].equals("t");
    }

    public final char getGroupingSeperator() {
	return m_groupingSeperator;
    }

    public final char getDecimalSeperator() {
	return m_decimalSeperator;
    }

    public final char getFunctionParamSeperator() {
	return m_funcParamSeperator;
    }

    public final char getArrayColumnSeperator() {
	return m_arrayColumnSeperator;
    }

    public final char getArrayRowSeperator() {
	return m_arrayRowSeperator;
    }

    public final char getUnionOperator() {
	return m_unionOperator;
    }

    /**
     * Return a decimal point character for a currency format.
     * @return the decimal point character for a currency
     */
    public final char getCurrencyFraction() {
	return m_currencyFraction;
    }

    /**
     * Return a currency symbol.
     * @return the currency symbol
     */
    public final String getCurrencySymbol() {
	return m_currencySymbol;
    }

    /**
     * Return whether the currency symbol is attached at the head or the tail.
     * @return <code>true</code> if the currency symbol is <b>attached</b> at the head position; <br>
     *         <code>false</code> if it is <b>attached</b> at the tail position.
     */
    public final boolean isCurrencySymbolAtHeadPosition() {
	return currencySymbolAtHeadPosition;
    }

    /**
     * Compares the decimal, parameter and array separators.
     */
    public final boolean equals(final FormulaSymbols other) {
	return m_decimalSeperator == other.m_decimalSeperator && m_funcParamSeperator == other.m_funcParamSeperator
		&& m_arrayColumnSeperator == other.m_arrayColumnSeperator && m_arrayRowSeperator == other.m_arrayRowSeperator;
    }

}
