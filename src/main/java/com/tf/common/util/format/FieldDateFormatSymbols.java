package com.tf.common.util.format;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The names a field date format writes: months, weekdays, AM/PM and eras of the format's
 * locale, plus the east asian forms (short weekday signs, AM/PM words, japanese eras).
 */
public class FieldDateFormatSymbols {

    /** how many times each pattern letter may repeat in one field, by pattern index */
    static final int[] patternLimit = { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
            4, 4, 4, 4, 4, 4, 4 };

    /** the japanese eras (Meiji, Taisho, Showa, Heisei, Reiwa) as { first, last } milliseconds */
    static final long[][] JAPANESE_ERA_VALUE = {
            { time(1868, 1, 1), time(1912, 7, 29) - 1 },
            { time(1912, 7, 30), time(1926, 12, 24) - 1 },
            { time(1926, 12, 25), time(1989, 1, 7) - 1 },
            { time(1989, 1, 8), time(2019, 4, 30) - 1 },
            { time(2019, 5, 1), Long.MAX_VALUE } };

    /**
     * Same order as JAPANESE_ERA_VALUE: entry i names the era of row i. The rows adjoin, each last
     * millisecond being the next first minus 1.
     */
    private static final String[] JAPANESE_ERAS = { "\u660e\u6cbb", "\u5927\u6b63", "\u662d\u548c", "\u5e73\u6210",
            "\u4ee4\u548c" };

    private static final String[] JAPANESE_SHORT_ERAS = { "\u660e", "\u5927", "\u662d", "\u5e73", "\u4ee4" };

    /**
     * These are the shortest forms, in the same era order.
     */
    private static final String[] JAPANESE_SHORTEST_ERAS = { "M", "T", "S", "H", "R" };

    private final Locale locale;

    private final DateFormatSymbols symbols;

    private final boolean japaneseEras;

    public FieldDateFormatSymbols(Locale[] locales, int defLocale, String pattern) {
        // defLocale picks the locale of the names. locales[1], when present, decides whether
        // japanese eras are used.
        this.locale = locales[defLocale];
        this.symbols = DateFormatSymbols.getInstance(locale);
        Locale formatLocale = (locales.length > 1) ? locales[1] : locale;
        // The japanese era names are used for both the Japan and China locales.
        this.japaneseEras = Locale.JAPAN.equals(formatLocale) || Locale.CHINA.equals(formatLocale);
    }

    private static long time(int year, int month, int day) {
        // Bounds are computed once, in the default time zone at class load. Changing the default
        // zone later does not move them.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getDefault());
        // Clearing zeroes the time fields, so the result is local midnight rather than the current
        // time of day.
        cal.clear();
        // Calendar months are 0-based.
        cal.set(year, month - 1, day);
        return cal.getTimeInMillis();
    }

    public String[] getEras() {
        // The static arrays are cloned so callers cannot alter the shared copies.
        return japaneseEras ? JAPANESE_ERAS.clone() : symbols.getEras();
    }

    public String[] getShortEras() {
        // Without japanese eras, the short and shortest forms fall back to the locale's full era
        // names.
        return japaneseEras ? JAPANESE_SHORT_ERAS.clone() : symbols.getEras();
    }

    public String[] getShortestEras() {
        return japaneseEras ? JAPANESE_SHORTEST_ERAS.clone() : symbols.getEras();
    }

    public String[] getMonths() {
        return symbols.getMonths();
    }

    public String[] getShortMonths() {
        return symbols.getShortMonths();
    }

    /**
     * @return the weekday names, indexed by Calendar.DAY_OF_WEEK (1 = Sunday)
     */
    public String[] getWeekdays() {
        return symbols.getWeekdays();
    }

    public String[] getShortWeekdays() {
        return symbols.getShortWeekdays();
    }

    public String[] getAmpms() {
        return symbols.getAmPmStrings();
    }

    /**
     * @return the one-character weekday signs of the east asian languages, indexed by
     *         Calendar.DAY_OF_WEEK (1 = Sunday)
     */
    public String[] getFareastShortWeekdays() {
        String language = locale.getLanguage();
        if (language.equals("ko")) {
            // Entry 0 is empty so Calendar.DAY_OF_WEEK indexes the array directly. Languages other
            // than ko and zh get the last set.
            return new String[] { "", "\uc77c", "\uc6d4", "\ud654", "\uc218", "\ubaa9", "\uae08", "\ud1a0" };
        }
        if (language.equals("zh")) {
            return new String[] { "", "\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d" };
        }
        return new String[] { "", "\u65e5", "\u6708", "\u706b", "\u6c34", "\u6728", "\u91d1", "\u571f" };
    }

    /**
     * @return the AM/PM words of the east asian languages
     */
    public String[] getFareastAmpms() {
        String language = locale.getLanguage();
        if (language.equals("ko")) {
            // AM comes first and PM second, the same order as getAmpms.
            return new String[] { "\uc624\uc804", "\uc624\ud6c4" };
        }
        if (language.equals("zh")) {
            return new String[] { "\u4e0a\u5348", "\u4e0b\u5348" };
        }
        return new String[] { "\u5348\u524d", "\u5348\u5f8c" };
    }
}
