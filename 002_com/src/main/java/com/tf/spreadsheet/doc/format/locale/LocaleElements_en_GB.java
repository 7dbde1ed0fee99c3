/*
 * Provides English formatting data as a table of keys, each mapped to a String array. The table
 * holds separators, English month and day names in three lengths, AM/PM and era markers, colour
 * names, the general format name, default date patterns, and lists of number, currency, date, time
 * and date-input format codes, plus NumDB and account pattern type rows. Its one method rebuilds
 * the table per call and keeps no state. The content and key order match the en_AU bundle except
 * for the escaped currency symbol, the two-digit day in the default date patterns, and the date,
 * time and date-input lists.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Adds no fields or other methods to TFListResourceBundle; only the _en_GB suffix of the class
 * name marks its locale.
 */
public class LocaleElements_en_GB extends TFListResourceBundle {

    /**
     * Final and free of state: the literal is evaluated on each call, so every caller gets
     * separate arrays, and changes made to one do not reach the next caller.
     */
    @Override
    public final Object[][] getContents() {
        // Read two at a time, DateInputPattern pairs a pattern with a plainer form, for example
        // d/m/yy;@ then dd/mm/yyyy. The pair dd\"-\"mmm\"-\"yyyy\" \"hh:mm repeats one string. In
        // source each \" is a quote, so at run time it reads dd"-"mmm"-"yyyy" "hh:mm, and each
        // quoted piece is literal text in the format code. Other literals use backslash escapes
        // instead, as in d\\.m\\.yy;@, which becomes d\.m\.yy;@. Sections are split by ;, and @ is
        // the text placeholder of the format code syntax.
        return new Object[][] {
            {
                "charSeparator", new String[] {
                    "\\"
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
                "NumberElements", new String[] {
                    ".", ",", ","
                }
            }, {
                "DateElements", new String[] {
                    "y", "m", "d", "/", "h", "m", "s", ":"
                }
            }, {
                "CurrencyElements", new String[] {
                    "\u00a3", "2", "t"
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
                    "dd/mm/yyyy h:mm:ss", "dd/mm/yyyy", "h:mm:ss"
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
                    "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "dd/mm/yyyy;@", "dd/mm/yy;@", "d/m/yy;@", "d\\.m\\.yy;@",
                    "yyyy\\-mm\\-dd;@", "[$-809]dd\\ mmmm\\ yyyy;@", "[$-809]d\\ mmmm\\ yyyy;@"
                }
            }, {
                "TimePatterns", new String[] {
                    "[$-F400]h:mm:ss\\ AM/PM", "hh:mm:ss;@", "h:mm:ss;@", "[$-409]hh:mm:ss\\ AM/PM;@", "[$-409]h:mm:ss\\ AM/PM;@"
                }
            }, {
                "SpecialPatterns", new String[] {
                }
            }, {
                "CustomPatterns", new String[] {
                }
            }, {
                "DateInputPattern", new String[] {
                    "dd/mm/yyyy;@", "dd/mm/yyyy", "dd/mm/yy;@", "dd/mm/yyyy", "d/m/yy;@", "dd/mm/yyyy", "[$-809]dd\\ mmmm\\ yyyy;@",
                    "dd-mmm-yy", "[$-809]d\\ mmmm\\ yyyy;@", "dd-mmm-yy", "[$-409]d\\-mmm;@", "dd\\-mmm", "d/m;@", "dd-mmm",
                    "dd\"-\"mmm\"-\"yyyy\" \"hh:mm", "dd\"-\"mmm\"-\"yyyy\" \"hh:mm", "hh:mm:ss;@", "hh:mm:ss", "h:mm:ss;@", "hh:mm:ss",
                    "[$-809]hh:mm:ss AM/PM;@", "h:mm:ss AM/PM", "[$-809]h:mm:ss AM/PM;@", "h:mm:ss AM/PM", "hh:mm;@", "hh:mm",
                    "dd\\-mmm\\-yyyy\\ hh:mm", "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm",
                    "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM",
                    "dd\\-mmm\\-yyyy\\ hh:mm", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy"
                }
            }, {
                "NumDB", new String[] {
                    "\uff10\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d", "\u5341\u767e\u5343\u4e07\u5104\u5146", "Y", "Y",
                    "\uf9b2\u58f9\u8cb3\u53c2\u56db\u4f0d\u516d\u4e03\u516b\u4e5d", "\u62fe\u767e\u9621\u842c\u5104\u5146", "Y", "N", "",
                    "\u5341\u767e\u5343\u4e07\u5104\u5146", "Y", "Y", "", "", "N", "N"
                }
            }, {
                "DefaultAccountPatternType", new String[] {
                    "0", "0"
                }
            }
        };
    }
}
