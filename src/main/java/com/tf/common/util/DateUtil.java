package com.tf.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Date;

import com.tf.gdata.data.DateTime;

/**
 * Date helpers for document properties.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Reads a W3C date-time (as the core properties of a package store them, in UTC, e.g.
     * 2010-05-03T09:15:30Z) as a date.
     *
     * @throws ParseException
     *             if the text is not a date-time
     */
    public static Date convertGMT2Locale(String w3cdtf) throws ParseException {
        return toDate(w3cdtf);
    }

    /**
     * Reads a W3C date-time (e.g. 2010-05-03T09:15:00Z, as WordprocessingML stores the
     * document dates) as a date.
     *
     * @throws ParseException
     *             if the text is not a date-time
     */
    public static Date toDate(String w3cdtf) throws ParseException {
        // Null becomes a ParseException at offset 0, so callers handle one exception type.
        if (w3cdtf == null) {
            throw new ParseException("no date", 0);
        }
        try {
            return new Date(DateTime.parseDateTime(w3cdtf).getValue());
        } catch (NumberFormatException e) {
            throw new ParseException(w3cdtf, 0);
        }
    }

    /**
     * Writes a date as a W3C date-time in UTC (e.g. 2010-05-03T09:15:00Z), the form
     * {@link #toDate(String)} reads.
     */
    public static String toString(Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. The US locale keeps
        // the digits ASCII, and UTC matches the literal Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
