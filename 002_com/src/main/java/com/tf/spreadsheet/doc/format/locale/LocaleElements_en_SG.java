/*
 * Provides English formatting data as a table of keys, each mapped to a String array. The table
 * holds separators, English month and day names in three lengths, AM/PM and era markers, colour
 * names, the general format name, default date patterns, and lists of number, currency, date, time
 * and date-input format codes, plus FormulaElements and account pattern type rows. Its one method
 * rebuilds the table per call and keeps no state. The currency symbol is $, and dates default to
 * day and month without leading zeros, as in d/m/yyyy, while the date-input list is month first.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Adds no fields or other methods to TFListResourceBundle; only the _en_SG suffix of the class
 * name marks its locale.
 */
public class LocaleElements_en_SG extends TFListResourceBundle {

    /**
     * Final, and each call builds new arrays from the literal, so any edits a caller makes to the
     * result stay with that caller.
     */
    @Override
    public final Object[][] getContents() {
        // DatePatterns and TimePatterns each end with an empty string, so a caller walking either
        // array meets one blank entry after the last real code: nine date codes and five time
        // codes. FormulaElements here is comma, comma, comma, semicolon, where the de_CH bundle
        // has semicolon, comma, semicolon, semicolon. DefaultAccountPatternType pairs 0 with 4,
        // against 3 in de_CH and 0 in en_AU and en_GB. DateInputPattern is the same list as in
        // de_CH, pairing month-first codes with plainer forms, for example m/d/yy;@ then m/d/yyyy.
        return new Object[][] {
            {
                "charSeparator", new String[] {
                    "\\"
                }
            }, {
                "NumberElements", new String[] {
                    ".", ",", ","
                }
            }, {
                "CurrencyElements", new String[] {
                    "$", "2", "t"
                }
            }, {
                "DateElements", new String[] {
                    "y", "m", "d", "/", "h", "m", "s", ":"
                }
            }, {
                "dateSeperator", new String[] {
                    "/"
                }
            }, {
                "YearTables", new String[] {
                    "0"
                }
            }, {
                "MonthNames", new String[] {
                    "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November",
                    "December", ""
                }
            }, {
                "MonthAbbreviations", new String[] {
                    "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", ""
                }
            }, {
                "ShortestMonthNames", new String[] {
                    "J", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N", "D", ""
                }
            }, {
                "DayNames", new String[] {
                    "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
                }
            }, {
                "DayAbbreviations", new String[] {
                    "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
                }
            }, {
                "AmPmMarkers", new String[] {
                    "AM", "PM"
                }
            }, {
                "APMarkers", new String[] {
                    "A", "P"
                }
            }, {
                "Eras", new String[] {
                    "BC", "AD"
                }
            }, {
                "ColorElements", new String[] {
                    "Black", "Blue", "Cyan", "Green", "Magenta", "Red",
                    "White", "Yellow"
                }
            }, {
                "GeneralNames", new String[] {
                    "General"
                }
            }, {
                "DefaultDatePatterns", new String[] {
                    "d/m/yyyy h:mm:ss", "d/m/yyyy", "h:mm:ss"
                }
            }, {
                "NumberPatterns", new String[] {
                    "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "
                }
            }, {
                "CurrencyPatterns", new String[] {
                    "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "
                }
            }, {
                "DatePatterns", new String[] {
                    "d/m/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "[$-14809]d/m/yyyy;@", "[$-14809]d/m/yy;@",
                    "[$-14809]dd/mm/yyyy;@", "[$-14809]dd/mm/yy;@", "[$-14809]yyyy\\-mm\\-dd;@", "[$-14809]dddd\\,\\ d\\ mmmm\\,\\ yyyy;@",
                    "[$-14809]d\\ mmmm\\,\\ yyyy;@", ""
                }
            }, {
                "TimePatterns", new String[] {
                    "[$-F400]h:mm:ss\\ AM/PM", "[$-10409]h:mm:ss\\ AM/PM;@", "[$-10409]hh:mm:ss\\ AM/PM;@", "[$-14809]h:mm:ss;@",
                    "[$-14809]hh:mm:ss;@", ""
                }
            }, {
                "SpecialPatterns", new String[] {
                }
            }, {
                "CustomPatterns", new String[] {
                }
            }, {
                "DateInputPattern", new String[] {
                    "m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy", "mm/dd/yy;@", "m/d/yyyy", "[$-409]d\\-mmm;@", "d\\-mmm",
                    "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]mmm\\-d;@", "d\\-mmm",
                    "[$-409]mmmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@",
                    "m/d/yyyy h:mm", "m/d/yy\\ h:mm;@", "m/d/yyyy h:mm", "m/d/yyyy;@", "m/d/yyyy", "[$-409]d\\-mmm\\-yyyy;@", "d-mmm-yy",
                    "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@",
                    "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@",
                    "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm", "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss",
                    "yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy", "dd\\-mmm\\-yyyy\\ hh:mm", "",
                    "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss",
                    "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy",
                    "dd\\-mmm\\-yy"
                }
            }, {
                "FormulaElements", new String[] {
                    ",", ",", ",", ";"
                }
            }, {
                "DefaultAccountPatternType", new String[] {
                    "0", "4"
                }
            }
        };
    }
}
