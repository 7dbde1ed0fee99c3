package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * This class represents the set of symbols (such as the decimal separator, the
 * grouping separator, and so on) needed to format numbers, read from the
 * locale data.
 */
final public class DecimalFormatSymbols implements Serializable, Cloneable {
  /**
   * Separators are static, so the last constructed instance sets them for all instances.
   */
  private static char decimalSeparator;
  private static char groupingSeparator;

  private String currencySymbol;
  private boolean currencySymbolAtHeadPosition;

  private short fractionDigitCount;

  private static boolean changed = false;

  public static final Hashtable cachedLocaleData = new Hashtable(3);

  /**
   * Construct a DecimalFormatSymbols with the current system Locale
   */
  public DecimalFormatSymbols() {
    initialize(TFLocale.getSystemLocale());
  }

  /**
   * Construct a DecimalFormatSymbols with the given locale
   * @param locale the locale
   * @exception NullPointerException if the given locale is null
   * @see java.util.Locale
   */
  public DecimalFormatSymbols(Locale locale) {
    initialize(locale);
  }

  /**
   * Get the grouping separator
   */
  public static synchronized char getGroupingSeparator() {
    return groupingSeparator;
  }

  /**
   * Get the decimal separator
   */
  public static synchronized char getDecimalSeparator() {
    return decimalSeparator;
  }

  /**
   * Get the currency symbol
   */
  public final String getCurrencySymbol() {
    return currencySymbol;
  }

  /**
   * Clone
   */
  public final Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      //Should never happen
      throw new InternalError();
    }
  }

  //-------------------------------------------------------------------------
  //  Internal Information
  //-------------------------------------------------------------------------

  /**
   * Initialize the object with the given locale, loading and caching
   * its data if it is not cached yet.
   */
  private void initialize(Locale locale) {
    String[][] data;

    synchronized(DecimalFormatSymbols.class) {
      // Cached arrays are shared, not cloned, so they must not be modified.
      data = (String[][]) cachedLocaleData.get(locale);

      if (data == null) {
        //load locale
        data = new String[2][];

        TFResourceBundle bundle = TFResourceBundle.getBundle(
            "com.tf.spreadsheet.doc.format.locale.LocaleElements",
            2,
            locale, DecimalFormatSymbols.class.getClassLoader());
        data[0] = bundle.getStringArray("NumberElements");
        data[1] = bundle.getStringArray("CurrencyElements");

        cachedLocaleData.put(locale, data);
      }
    }
    // else use cached -- no cloning

    String numElements[] = data[0];
    String curElements[]  = data[1];

    // Don't change separators if the user has set them specifically
    if (!isChanged()) {
      decimalSeparator = numElements[0].charAt(0);
      groupingSeparator = numElements[1].charAt(0);
    }

    // Currency-specific symbols.
    currencySymbol = curElements[0];
    // Throws NumberFormatException if the locale's second currency entry is not a short.
    fractionDigitCount = Short.parseShort(curElements[1]);
    // Only the exact string "t" places the currency symbol first.
    currencySymbolAtHeadPosition = curElements[2].equals("t");
  }

  public static synchronized boolean isChanged() {
    return changed;
  }
}
