package com.tf.common.util.format;

import java.util.Calendar;
import java.util.Date;

/**
 * Base of the date formats of the fields (after java.text.DateFormat).
 */
public abstract class DateFormat extends Format {

    /** the calendar the date is broken into fields with */
    protected Calendar calendar;

    /** formats the numbers of the fields */
    protected NumberFormat numberFormat;

    /**
     * The fields a date format writes.
     */
    public static class Field {

        /**
         * FieldPosition matches fields by identity, so use these constants. A new Field with the
         * same name never matches.
         */
        public static final Field ERA = new Field("era");
        public static final Field YEAR = new Field("year");
        public static final Field MONTH = new Field("month");
        public static final Field DAY_OF_MONTH = new Field("day of month");
        /** hour of the day, 1 to 24 */
        public static final Field HOUR_OF_DAY1 = new Field("hour of day 1");
        /** hour of the day, 0 to 23 */
        public static final Field HOUR_OF_DAY0 = new Field("hour of day");
        public static final Field MINUTE = new Field("minute");
        public static final Field SECOND = new Field("second");
        public static final Field DAY_OF_WEEK = new Field("day of week");
        public static final Field AM_PM = new Field("am pm");

        private final String name;

        protected Field(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // The class name is included, so fields of subclasses print apart.
            return getClass().getName() + "(" + name + ")";
        }
    }

    protected DateFormat() {
    }

    /**
     * Formats the date into the buffer.
     */
    public abstract StringBuffer format(Date date, StringBuffer buffer, FieldPosition pos) throws TFFormatException;

    public final String format(Date date) throws TFFormatException {
        // The do-nothing position is used, so no field spans are recorded.
        return format(date, new StringBuffer(), DontCareFieldPosition.INSTANCE).toString();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    @Override
    public Object clone() {
        // The calendar and number format are mutable. Copying them keeps changes on the clone away
        // from the original.
        DateFormat other = (DateFormat) super.clone();
        if (calendar != null) {
            other.calendar = (Calendar) calendar.clone();
        }
        if (numberFormat != null) {
            other.numberFormat = (NumberFormat) numberFormat.clone();
        }
        return other;
    }
}
