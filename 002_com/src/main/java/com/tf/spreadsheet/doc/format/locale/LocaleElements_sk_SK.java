/*
 * Supplies one locale's spreadsheet formatting text as a list resource bundle. Its single method,
 * getContents, returns a table of rows, each pairing a key with a String array. The rows cover
 * separators, month and day names, color names, number, currency, date, time and special format
 * patterns, date input patterns, formula separators, a list of formula date formats, logical
 * values and error texts. No state is kept and no call order is needed, because every call builds
 * the whole table from literals.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Declares no fields and no constructor, so getContents is its only member and everything this
 * bundle contributes is the table built there. Its key set is the widest of the three bundles
 * here, because only it has WriteFormatList0. That row holds 16 strings, and each one starts with
 * DATE \@, which the source writes as "DATE \\@".
 */
public class LocaleElements_sk_SK extends TFListResourceBundle {
    /**
     * getContents is final, so no subclass can replace the table. Each call allocates a new outer
     * array and new row and String arrays for all 29 rows. A caller that changes an element of a
     * returned array therefore does not change what a later call returns, but every call pays for
     * rebuilding the table.
     */
    @Override
    public final Object[][] getContents() {
        return new Object[][]{
            {"charSeparator", new String[]{"\\"}},
            {"dateSeperator", new String[]{"."}},
            {"YearTables", new String[]{"0"}},
            {"MonthNames", new String[]{"januar", "februar", "marec", "april", "maj", "jun",
                                        "jul", "august", "september", "oktober", "november", "december", ""}},
            {"MonthAbbreviations", new String[]{"1", "2", "3", "4", "5", "6",
                                                "7", "8", "9", "10", "11", "12", ""}},
            {"ShortestMonthNames", new String[]{"j", "f", "m", "a", "m", "j", "j",
                                                "a", "s", "o", "n", "d", ""}},
            {"DayNames", new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"}},
            {"DayAbbreviations", new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}},
            {"AmPmMarkers", new String[]{"AM", "PM"}},
            {"APMarkers", new String[]{"A", "P"}},
            {"Eras", new String[]{"BC", "AD"}},
            {"NumberElements", new String[]{",", " ", ";"}},
            {"DateElements", new String[]{"y", "m", "d", ".", "h", "m", "s", ":"}},
            {"CurrencyElements", new String[]{"\u20AC", "2", "t"}},
            {"ColorElements", new String[]{"\u010Cierna", "Modrá", "Azúrová", "Zelená", "Purpurová",
                                           "\u010Cervená", "Biela", "\u017Dltá"}},
            {"GeneralNames", new String[]{"General"}},
            {"DefaultDatePatterns", new String[]{"mm/dd/yyyy h:mm:ss", "mm/dd/yyyy", "h:mm:ss"}},
            {"NumberPatterns", new String[]{"0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "}
             },
            {"CurrencyPatterns", new String[]{"#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)",
                                              "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "}
             },
            {"DatePatterns", new String[]{"[$-41B]d\\.\\ mmmm\\ yyyy",
                                          "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy",
                                          "d/m;@", "d/m/yy;@", "dd/mm/yy;@", "[$-41B]d\\-mmm\\.;@",
                                          "[$-41B]d/mmm/yy;@", "[$-41B]dd\\-mmm\\-yy;@", "[$-41B]mmm\\-yy;@",
                                          "[$-41B]mmmm\\ yy;@", "[$-41B]d\\.\\ mmmm\\ yyyy;@",
                                          "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "d/m/yy\\ h:mm;@",
                                          "[$-41B]mmmmm;@", "[$-41B]mmmmm\\-yy;@", "d/m/yyyy;@", "[$-41B]d/mmm/yyyy;@"
                                         }
             },
            {"TimePatterns", new String[]{"[$-F400]h:mm:ss\\ AM/PM", "h:mm;@", "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@",
                                          "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@",
                                          "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "d/m/yy\\ h:mm;@"
                                         }
             },
            {"SpecialPatterns", new String[]{"000\\ 00", "00000", "[<=99999]###\\ ##;##\\ ##\\ ##",
                                             "[<=9999999]###\\ ##\\ ##;##\\ ##\\ ##\\ ##"}
             },
            {"CustomPatterns", new String[0]},
            {"DateInputPattern", new String[]{
                    "m/d;@", "d-mmm",
                    "m/d/yy;@", "m/d/yyyy",
                    "mm/dd/yy;@", "m/d/yyyy",
                    "[$-409]d\\-mmm;@", "d\\-mmm",
                    "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy",
                    "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy",
                    "[$-409]mmm\\-d;@", "d\\-mmm",
                    "[$-409]mmmm\\-d;@", "d\\-mmm",
                    "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy",
                    "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm",
                    "m/d/yy\\ h:mm;@", "m/d/yyyy h:mm",
                    "m/d/yyyy;@", "m/d/yyyy",
                    "[$-409]d\\-mmm\\-yyyy;@", "d-mmm-yy",
                    "h:mm;@", "h:mm",
                    "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM",
                    "h:mm:ss;@", "h:mm:ss",
                    "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM",
                    "mm:ss.0;@", "mm:ss.0",
                    "[h]:mm:ss;@", "[h]:mm:ss",
                    "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm",
                    "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm",
                    "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss",
                    "yyyy/mm/dd", "mm/dd/yyyy",
                    "yyyy\\-mm", "mmm\\-yy",
                    "yyyy/mm", "mmm\\-yy",
                    "dd\\-mmm\\-yyyy\\ hh:mm", "",
                    "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm",
                    "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm",
                    "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm",
                    "dd mm\\, yyyy", "dd\\-mmm\\-yy"
                }
             },
            {"FormulaElements", new String[]{";", "\\", ";", ";"}},
            {"WriteFormatList0", new String[]{
                    "DATE \\@ M/d/yyyy",
                    "DATE \\@ dddd, MMMM dd, yyyy",
                    "DATE \\@ MMMM d, yyyy",
                    "DATE \\@ M/d/yy",
                    "DATE \\@ yyyy-MM-dd",
                    "DATE \\@ d-MMM-yy",
                    "DATE \\@ M.d.yyyy",
                    "DATE \\@ MMM. d, yy",
                    "DATE \\@ d MMMM yyyy",
                    "DATE \\@ MMMM yy",
                    "DATE \\@ MMM-yy",
                    "DATE \\@ M/d/yyyy h:mm am/pm",
                    "DATE \\@ M/d/yyyy h:mm:ss am/pm",
                    "DATE \\@ h:mm:ss am/pm",
                    "DATE \\@ HH:mm",
                    "DATE \\@ HH:mm:ss"
                }
             },
            {"DefaultAccountPatternType", new String[]{"0", "4"}},
            {"LogicalValues", new String[]{"TRUE", "FALSE"}},
            {"ErrorValues", new String[]{"#DELENIE NULOU!", "#NEDOSTUPNÝ", "#NÁZOV?", "#NEPLATNÝ!", "#\u010CÍSLO!", "#ODKAZ!",
                                         "#HODNOTA!"}
             },
        };
    }
}
