/*
 * Provides German-language formatting data as a table of keys, each mapped to a String array. The
 * table holds character, number, date and formula separators, month and day names in three
 * lengths, AM/PM and era markers, colour names, the name of the general format, and lists of
 * number, currency, date, time and date-input format codes. Its single method builds the whole
 * table on each call and keeps no state between calls, so no call order is required. The currency
 * prefix is SFr., and the default date patterns put the day first with dots, as in dd.mm.yyyy.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Adds no fields and no other methods to TFListResourceBundle; the only locale marker in the code
 * is the _de_CH suffix of the class name.
 */
public class LocaleElements_de_CH extends TFListResourceBundle {

    /**
     * Final, so a subclass cannot replace the table. The array literal is evaluated anew on every
     * call, so each caller gets its own outer and inner arrays, and editing one of them does not
     * change what later calls return. The keys appear in a different order than in the en_AU and
     * en_GB bundles, and nothing in this class depends on that order.
     */
    @Override
    public final Object[][] getContents() {
        // Month arrays hold thirteen entries, January first, with an empty string last; day arrays
        // hold seven, Sunday first. ShortestMonthNames here are the digits 1 to 12, where the
        // English bundles use single letters. DateElements keeps the English layout position by
        // position: year, month and day letters J, M, T, the separator '.', then h, m, s and ':'.
        // ColorElements keeps the English colour order, so Schwarz sits where Black does. Each
        // doubled backslash in source is one backslash at run time, so \\(0\\) becomes \(0\) and
        // escapes the parentheses in the format code.
        return new Object[][] {
            {
                "charSeparator", new String[] {
                    "\\"
                }
            }, {
                "NumberElements", new String[] {
                    ".", "'", ";"
                }
            }, {
                "CurrencyElements", new String[] {
                    "SFr.", "2", "t"
                }
            }, {
                "DateElements", new String[] {
                    "J", "M", "T", ".", "h", "m", "s", ":"
                }
            }, {
                "dateSeperator", new String[] {
                    "."
                }
            }, {
                "YearTables", new String[] {
                    "0"
                }
            }, {
                "MonthNames", new String[] {
                    "Januar", "Februar", "M\u00e4rz", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November",
                    "Dezember", ""
                }
            }, {
                "MonthAbbreviations", new String[] {
                    "Jan", "Feb", "Mrz", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez", ""
                }
            }, {
                "ShortestMonthNames", new String[] {
                    "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", ""
                }
            }, {
                "DayNames", new String[] {
                    "Sonntag", "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag"
                }
            }, {
                "DayAbbreviations", new String[] {
                    "Son", "Mon", "Die", "Mit", "Don", "Fre", "Sam"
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
                    "Schwarz", "Blau", "Cyon", "Gr\u00fcn", "Magenta", "Rot",
                    "Wei\u00df", "Gelb"
                }
            }, {
                "GeneralNames", new String[] {
                    "Standard"
                }
            }, {
                "DefaultDatePatterns", new String[] {
                    "dd.mm.yyyy hh:mm:ss", "dd.mm.yyyy", "h:mm:ss"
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
                    "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "dd/mm/yyyy;@", "dd/mm/yy;@", "d/mm/yy;@", "dd/\\ m/\\ yy;@",
                    "d/m/yy;@", "dd/mm/yyyy;@", "yyyy\\-mm\\-dd;@", "[$-807]dddd\\,\\ d/\\ mmmm\\ yyyy;@", "[$-807]d/\\ mmmm\\ yyyy;@",
                    "[$-807]d/\\ mmm\\ yy;@"
                }
            }, {
                "TimePatterns", new String[] {
                    "[$-F400]h:mm:ss\\ AM/PM", "hh:mm:ss;@", "h:mm:ss;@", "h/mm\" h\";@", "hh/mm\" h\";@", "h/mm\" Uhr\";@"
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
                    "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss",
                    "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss",
                    "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm", "m\\-d\\-yy\\ hh:mm:ss;@",
                    "mm/dd/yyyy\\ hh:mm:ss", "yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy",
                    "dd\\-mmm\\-yyyy\\ hh:mm", "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm",
                    "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM",
                    "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy"
                }
            }, {
                "FormulaElements", new String[] {
                    ";", ",", ";", ";"
                }
            }, {
                "DefaultAccountPatternType", new String[] {
                    "0", "3"
                }
            }
        };
    }
}
