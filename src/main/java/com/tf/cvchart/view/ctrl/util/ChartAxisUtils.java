package com.tf.cvchart.view.ctrl.util;

import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;

/**
 * Conversions of a date axis between date serial numbers and offset numbers counted in the axis'
 * base unit (0 days, 1 months, 2 years). A month or year offset counts from January of the first
 * year of the date system (1900, or 1904).
 */
public final class ChartAxisUtils {

    private static final short UNIT_DAYS = 0;
    private static final short UNIT_MONTHS = 1;
    private static final short UNIT_YEARS = 2;

    private ChartAxisUtils() {
    }

    private static int epochYear(boolean is1904Date) {
        return is1904Date ? 1904 : 1900;
    }

    /**
     * The offset, in the base unit, of the date with the serial number.
     */
    public static int getOffsetNumberFromSerialNumber(double serialNumber, short baseUnit, boolean is1904Date)
            throws SerialNumberConversionException {
        if (baseUnit == UNIT_DAYS) {
            // Days need no decoding: the offset is the serial number with its fraction dropped, so
            // noon on day 10 gives 10.
            return (int) Math.floor(serialNumber);
        }
        // date[1] is the year and date[2] the month, counted from 1.
        int[] date = SerialNumberConverter.decodeDate(is1904Date, serialNumber);
        int year = date[1];
        int month = date[2];
        if (baseUnit == UNIT_MONTHS) {
            // Example: March 1901 in the 1900 system gives (1901 - 1900) * 12 + (3 - 1) = 14.
            return (year - epochYear(is1904Date)) * 12 + (month - 1);
        }
        if (baseUnit == UNIT_YEARS) {
            return year - epochYear(is1904Date);
        }
        // A unit other than days, months or years is counted as days.
        return (int) Math.floor(serialNumber);
    }

    public static int getOffsetNumberFromSerialNumber(Double serialNumber, short baseUnit, boolean is1904Date)
            throws SerialNumberConversionException {
        // Throws NullPointerException when serialNumber is null.
        return getOffsetNumberFromSerialNumber(serialNumber.doubleValue(), baseUnit, is1904Date);
    }

    /**
     * The serial number of the first day of the period with the offset in the base unit.
     */
    public static double getSerialNumberFromOffsetNumber(double offsetNumber, short baseUnit, boolean is1904Date) {
        int offset = (int) Math.floor(offsetNumber);
        if (baseUnit == UNIT_MONTHS) {
            // floorDiv and floorMod keep negative offsets right: offset -1 gives December of the
            // year before the first year.
            int year = epochYear(is1904Date) + Math.floorDiv(offset, 12);
            int month = Math.floorMod(offset, 12) + 1;
            return SerialNumberConverter.encodeDate(is1904Date, year, month, 1);
        }
        if (baseUnit == UNIT_YEARS) {
            return SerialNumberConverter.encodeDate(is1904Date, epochYear(is1904Date) + offset, 1, 1);
        }
        // Days, and any other unit, come back unchanged with the fraction kept, while months and
        // years drop it.
        return offsetNumber;
    }
}
