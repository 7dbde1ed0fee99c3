package com.tf.write.model.struct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date of the document model (the creation date of an annotation...), written as <code>yyyy-MM-dd'T'HH:mm:ss'Z'</code> (for example
 * 2012-11-22T15:27:00Z).
 */
public class HDate {

    /** The pattern of the written form. */
    public static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /** The date. */
    public final Calendar calendar = Calendar.getInstance();

    public HDate(Date date) {
        calendar.setTime(date);
    }

    /**
     * Reads the written form; a text that does not parse gives the current time.
     */
    public HDate(String date) {
        try {
            // The quoted 'Z' is matched as literal text, so the time is read in the default time
            // zone. Locale.US keeps parsing independent of the default locale.
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.US).parse(date));
        } catch (ParseException e) {
            calendar.setTime(new Date());
        } catch (NullPointerException e) {
            calendar.setTime(new Date());
        }
    }

    /** The date in the form of <code>pattern</code> (a {@link SimpleDateFormat} pattern). */
    public final String format(String pattern) {
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    public final Date getTime() {
        return calendar.getTime();
    }

    public final boolean equals(Object obj) {
        // Two dates are equal by instant only; the time zones of the calendars are not compared.
        return obj instanceof HDate && ((HDate) obj).calendar.getTimeInMillis() == calendar.getTimeInMillis();
    }

    public final int hashCode() {
        // Folds the 64-bit milliseconds the way Long.hashCode does, matching equals.
        return (int) (calendar.getTimeInMillis() ^ (calendar.getTimeInMillis() >>> 32));
    }

    /** The written form. */
    public final String toString() {
        return format(PATTERN);
    }
}
