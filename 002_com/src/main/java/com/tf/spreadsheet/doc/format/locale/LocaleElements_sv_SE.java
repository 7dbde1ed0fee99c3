/*
 * Supplies a third locale's spreadsheet formatting text in the same row shape as its neighbours,
 * with each row pairing a key with a String array. The rows cover separators, date element
 * letters, month names, color and general names, number, currency, date, time, special and date
 * input patterns, formula separators, logical values and error texts. It has no WriteFormatList0
 * row. getContents keeps no state, so calls need no particular order.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Declares no fields or constructor, so its whole contribution on top of TFListResourceBundle is
 * the table returned by getContents.
 */
public class LocaleElements_sv_SE extends TFListResourceBundle {
    /**
     * getContents is final and rebuilds every array from literals on each call, so a returned
     * array belongs to the caller to change. The table has 28 rows: the 26 keys that
     * LocaleElements_sv_FI returns, plus LogicalValues and ErrorValues.
     */
    @Override
    public final Object[][] getContents() {
        return new Object[][] {
                   {"charSeparator", new String[] {"\\"} },
                {"NumberElements", new String[] {",", " ", ";"} },
                {"CurrencyElements", new String[] {"kr", "2", "f"} },
                {"DateElements", new String[] {"Å", "M", "D", "-", "t", "m", "s", ":"} },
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
                {"ColorElements", new String[] {"Svart","Blå","Cyanblå","Grön","Magenta","Röd","Vit","Gul"}},
                {"GeneralNames", new String[] {"Standard"}},
                {"DefaultDatePatterns", new String[] {"yyyy-mm-dd hh:mm:ss", "yyyy-mm-dd", "hh:mm:ss"}},
                {"NumberPatterns", new String[] {"0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "}},
                {"CurrencyPatterns", new String[] {"#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "}},
                {"DatePatterns", new String[] {"yyyy/mm/dd", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "yyyy/mm/dd;@", "yyyy/mm/dd\\ hh:mm;@", "yy/mm/dd;@", "yy/mm/dd\\ hh:mm;@", "d/m\\ yyyy;@", "d/m\\ /yy;@", "d/m\\ yy;@", "d/m/yy;@", "[$-41D]\"den \"\\ d\\ mmmm\\ yyyy;@", "[$-41D]d\\ mmmm\\ yyyy;@", "[$-41D]d\\ mmmm\\ /yy;@", "[$-41D]mmmmm;@", "[$-41D]mmmmm/yy;@", "yyyy\\ mm\\ dd;@", "[$-41D]mmmm;@", "[$-41D]dd/mmm;@", "[$-41D]mmmm\\ yyyy;@", "[$-41D]mmmm\\ /yy;@", "[$-41D]mmm/yy;@", "yyyy;@" }},
                {"TimePatterns", new String[] {"[$-F400]h:mm:ss\\ AM/PM", "hh:mm;@", "hh:mm:ss;@", "\"kl \"hh:mm;@", "\"kl \"hh:mm:ss;@", "[$-409]yyyy/mm/dd\\ h:mm\\ AM/PM;@", "[h]:mm:ss;@", "yyyy/mm/dd\\ hh:mm;@", "[$-409]yyyy/mm/dd\\ h:mm\\ AM/PM;@"}},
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
            {"LogicalValues", new String[]{"FALSKT","SANT"} },
            {"ErrorValues", new String[] {"#DIVISION/0!","#SAKNAS!","#NAMN?","#SKÄRNING!","#OGILTIGT!","#REFERENS!","#VÄRDEFEL!"} },
        };
    }
}
