package com.tf.write.filter.xmlmodel.dt;

import com.tf.write.filter.xmlmodel.o.CustomProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A custom document property of type date and time, written as an ISO 8601 UTC time
 * (2012-11-22T15:27:00Z).
 */
public final class DT_date extends CustomProperty {

    private final String value;

    public DT_date(String name, Date date) {
        super(name);
        this.value = format(date);
    }

    /** A property whose value is already written as a date and time. */
    public DT_date(String name, String value) {
        super(name);
        this.value = value;
    }

    /** <code>date</code> as an ISO 8601 UTC time. */
    public static String format(Date date) {
        // A new formatter is made on each call, since SimpleDateFormat is not safe to share
        // between threads; Locale.US keeps the digits ASCII.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The literal Z is only true because the time is formatted in UTC.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    public final String getType() {
        return "dateTime.tz";
    }

    public final String getValue() {
        return value;
    }

}
