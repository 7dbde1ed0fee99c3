/*
 * Supplies a second locale's spreadsheet formatting text in the same shape: getContents returns
 * rows that each pair a key with a String array. The rows cover separators, currency and date
 * element letters, month names, color and general names, and number, currency, date, time, special
 * and date input patterns. Its row set is narrower than the neighbouring bundles' because it has
 * no LogicalValues, ErrorValues or WriteFormatList0 row. Nothing is stored between calls, and each
 * call rebuilds the table.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Like the other bundles here, it adds only getContents to TFListResourceBundle and declares no
 * fields or constructor.
 */
public class LocaleElements_sv_FI extends TFListResourceBundle {
    /**
     * getContents is final, and every call builds new arrays, so callers may modify a returned
     * array without affecting later calls. Its 26 rows come in a different order from
     * LocaleElements_sk_SK's, but each key still carries its own value in its own row.
     */
    @Override
    public final Object[][] getContents() {
        // Escapes shape several values here. In the source, \" is a double quote and \\ is one
        // backslash, so "\"kl \"h:mm;@" holds "kl "h:mm;@. The euro sign and other non-ASCII
        // letters are typed directly, so they depend on the compile encoding. DateInputPattern
        // holds the same 60 strings as in both sibling bundles, written two per line. Adding or
        // dropping a single string would move every later string into the other column, and a
        // change meant for all three bundles has to be made in each file.
        return new Object[][] {
                   {"charSeparator", new String[] {"\\"} },
                {"NumberElements", new String[] {",", " ", ";"} },
                {"CurrencyElements", new String[] {"€", "2", "f"} },
                {"DateElements", new String[] {"v", "k", "p", ".", "t", "m", "s", ":"} },
                {"dateSeperator", new String[] {"-"} },
                {"YearTables", new String[] {"0"}},
                {"MonthNames", new String[] {"januari","februari","mars","april","maj","juni","juli","augusti","september","oktober","november","december",""}},
                {"MonthAbbreviations", new String[] {"jan","feb","mar","apr","maj","jun","jul","aug","sep","okt","nov","dec", ""}},
                {"ShortestMonthNames", new String[] {"j","f","m","a","m","j","j","a","s","o","n","d", ""}},
                {"DayNames", new String[] {"den","den","den","den","den","den","den"}},
                {"DayAbbreviations", new String[] {"den","den","den","den","den","den","den"}},
                {"AmPmMarkers", new String[] {"AM", "PM"}},
                {"APMarkers", new String[] {"A", "P"}},
                {"Eras", new String[] {"BC", "AD"}},
                {"ColorElements", new String[] {"Black","Blue","Cyan","Green","Magenta","Red","White","Yellow"}},
                {"GeneralNames", new String[] {"Yleinen"}},
                {"DefaultDatePatterns", new String[] {"d.m.yyyy hh:mm:ss", "d.m.yyyy", "hh:mm:ss"}},
                {"NumberPatterns", new String[] {"0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "}},
                {"CurrencyPatterns", new String[] {"#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "}},
                {"DatePatterns", new String[] {"d/m/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "d\\.m\\.yyyy;@", "dd\\.mm\\.yyyy;@", "d\\.m\\.yy;@", "yyyy\\-mm\\-dd;@", "[$-81D]\"den \"d\\ mmmm\\ yyyy;@" }},
                {"TimePatterns", new String[] {"[$-F400]h:mm:ss\\ AM/PM", "hh:mm:ss;@", "h:mm:ss;@", "\"kl \"h:mm;@"}},
                {"SpecialPatterns", new String[] {"000\\ 00", "\"S-\"000\\ 00", "##\\-####\\-###\\-#", "######\\-####"}},
                {"CustomPatterns", new String[0]},
                {"DateInputPattern", new String[] {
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
            {"DefaultAccountPatternType", new String[]{"1","3"} },
        };
    }
}
