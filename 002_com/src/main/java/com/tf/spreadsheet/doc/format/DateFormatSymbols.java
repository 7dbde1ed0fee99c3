package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A  class for encapsulating localizable date-time formatting data, such as the name of the
 * months of the year and the days of the week.
 *
 */
public class DateFormatSymbols implements Serializable {

  /**
   * Maps locale to a SoftReference of its bundle so unused bundles can be reclaimed under memory
   * pressure.
   */
  private static Hashtable cachedLocaleData = new Hashtable(3);

  //-------------------------------------------------------------------------
  //	Instance Fields.
  //-------------------------------------------------------------------------

  /**
   * This is an array of eras, e.g. {"BC", "AD"}
   */
  public String[] eras = null;

  /**
   * These are the month names, e.g. {"January", "February", ...}
   */
  String[] months = null;

  /**
   * These are the short month names, e.g. {"Jan", "Feb", ...}
   */
  String[] shortMonths = null;

  /**
   * These are the shortest month names.
   */
  String[] shortestMonths = null;

  /**
   * These are the full weekday names, e.g. {"Sunday", "Monday", ...}
   */
  String[] weekdays = null;

  /**
   * These are the short weekday names, e.g. {"Sun", "Mon", ...}
   */
  String[] shortWeekdays = null;

  /**
   * These are the time markers, e.g. {"AM", "PM"}
   */
  String[] ampms = null;

  String[] aps = null;

  String[] defaultDates = null;

  String[] dateFormatStrings = null;

  String[] timeFormatStrings = null;

  String[] yearTable = null;

  char charSeperator;

  char dateSeperator;

  String[] dateElements = null;

  //-------------------------------------------------------------------------
  //	Constructors
  //-------------------------------------------------------------------------

  /**
   * Construct a DateFormatSymbols with the current system Locale
   */
  public DateFormatSymbols() {
    initializeData(TFLocale.getSystemLocale());
  }

  /**
   * Construct a DateFormatSymbols with the given locale
   * @param locale the locale
   * @exception NullPointerException if the given locale is null
   * @see java.util.Locale
   */
  public DateFormatSymbols(Locale locale) {
    initializeData(locale);
  }

  public final String[] getYearTable() {
    return yearTable;
  }

  /**
   * Get the month strings.  For example: "January",
   * "February", etc.
   */
  public final String[] getMonths() {
    return months;
  }

  /**
   * Get the short month strings.  For example: "Jan",
   * "Feb", etc.
   * @see #getMonths
   */
  public final String[] getShortMonths() {
    return shortMonths;
  }

  public final String[] getShortestMonths() {
    return shortestMonths;
  }

  /**
   * Get the weekday strings. For example: "Sunday", "Monday", etc.
   */
  public final String[] getWeekdays() {
    return weekdays;
  }

  /**
   * Get the short weekday strings. For example: "Sun",
   * "Mon", etc.
   */
  public final String[] getShortWeekdays() {
    return shortWeekdays;
  }

  public final String[] getAmPmStrings() {
    return ampms;
  }

  public final String[] getAPStrings() {
    return aps;
  }

  public final String[] getDateFormatStrings() {
    return dateFormatStrings;
  }

  public final String[] getTimeFormatStrings() {
    return timeFormatStrings;
  }

  public final String[] getDefaultDates() {
    return defaultDates;
  }

  private static final TFResourceBundle getLocaleElements(Locale locale) {
    return TFResourceBundle.getBundle(
        "com.tf.spreadsheet.doc.format.locale.LocaleElements",
        2,
        locale, DateFormatSymbols.class.getClassLoader());
  }

  /**
   * This method gets called by initializeData to get all the
   * locale-specific information from the ResourceBundle.
   */
  private TFResourceBundle cacheLookup(Locale locale) {
    TFResourceBundle data;

    // Search the cache for the ResourceBundle of this locale.
    synchronized(DateFormatSymbols.class) {
      SoftReference ref = (SoftReference) cachedLocaleData.get(locale);

      // If there is no entry for this locale, load the bundle
      // and cache it.
      if (ref == null) {
        data = getLocaleElements(locale);

        SoftReference r = new SoftReference(data);
        cachedLocaleData.put(locale, r);

        // If we can find an entry, we have to check if the
        // soft reference has already been garbage collected.
      } else {
        data = (TFResourceBundle) ref.get();

        // The reference was cleared by the collector; the bundle is reloaded but the cleared entry
        // is left in the map, so later lookups reload again.
        if (data == null) {
          data = getLocaleElements(locale);
        }
      }
    }

    return data;
  }

  /**
   * This method initializes all the member fields.
   */
  private void initializeData(Locale locale) {
    // Grab a copy of the locale data.
    TFResourceBundle resource = cacheLookup(locale);

    // Copy everything out of the resource bundle.
    String[] charSeperatorArray 	= resource.getStringArray("charSeparator");
    // Only the first char of the first entry is used; an empty entry throws
    // StringIndexOutOfBoundsException.
    charSeperator 					= charSeperatorArray[0].charAt(0);
    eras 							= (String[]) resource.getObject("Eras");
    months 							= resource.getStringArray("MonthNames");
    shortMonths 					= resource.getStringArray("MonthAbbreviations");
    shortestMonths 					= resource.getStringArray("ShortestMonthNames");
    weekdays 						= resource.getStringArray("DayNames");
    shortWeekdays 					= resource.getStringArray("DayAbbreviations");
    ampms 							= resource.getStringArray("AmPmMarkers");
    aps 							= resource.getStringArray("APMarkers");
    dateFormatStrings 				= resource.getStringArray("DatePatterns");
    timeFormatStrings 				= resource.getStringArray("TimePatterns");
    defaultDates 					= resource.getStringArray("DefaultDatePatterns");

    yearTable				 		= resource.getStringArray("YearTables");

    String[] dateSeperatorArray 	= resource.getStringArray("dateSeperator");
    dateSeperator 					= dateSeperatorArray[0].charAt(0);
    dateElements 					= resource.getStringArray("DateElements");

  }

  /**
   * dateElements order is year, month, day, date separator, hour, minute, second, time separator;
   * each getter takes the first char of its entry.
   */
  public final char getYearSymbol() {
    return dateElements[0].charAt(0);
  }

  public final char getMonthSymbol() {
    return dateElements[1].charAt(0);
  }

  public final char getDaySymbol() {
    return dateElements[2].charAt(0);
  }

  /**
   * Reads dateElements[3], not the dateSeperator field loaded from its own key.
   */
  public final char getDateSeperator() {
    return dateElements[3].charAt(0);
  }

  public final char getHourSymbol() {
    return dateElements[4].charAt(0);
  }

  public final char getMinuteSymbol() {
    return dateElements[5].charAt(0);
  }

  public final char getSecondSymbol() {
    return dateElements[6].charAt(0);
  }

  public final char getTimeSeperator() {
    return dateElements[7].charAt(0);
  }

}
