/*
 * Polish locale data for the spreadsheet format code. Its single method returns a table that pairs
 * each string key with a String array of names, separators or spreadsheet format codes. Single
 * values still sit in one-element arrays, so every entry has the same shape. The method builds a
 * new table on each call and keeps no state. The pl_PL table in this package repeats these keys
 * and adds logical and error values, so a change to a shared key here usually has to be repeated
 * there.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Holds no fields and declares no constructor; all of its data reaches the base class through
 * getContents alone.
 */
public class LocaleElements_pl extends TFListResourceBundle {
    /**
     * Declared final, so a subclass can extend this class but cannot replace the table.
     * LocaleElements_pl_PL therefore does not build on this class; it extends TFListResourceBundle
     * directly and carries its own full copy of the entries.
     */
    @Override
    public final Object[][] getContents() {
        // Month arrays hold thirteen strings: twelve names starting with January, plus an empty
        // thirteenth slot, the layout java.text.DateFormatSymbols uses. The comma after the empty
        // string adds no element. Day arrays start with Sunday, and Eras lists the BC form before
        // AD. Doubled backslashes are Java escapes, so charSeparator is one backslash, and '\\-'
        // in a pattern is an escaped literal hyphen. In NumberPatterns, '_)' reserves the width of
        // a ')' so positive values line up with bracketed negatives. DateInputPattern is laid out
        // as pairs, each format code followed by a companion pattern, so it must keep an even
        // length.
        return new Object[][]{
                {
                        "charSeparator", new String[]{"\\"}
                },
                {
                        "dateSeperator", new String[]{"-"}
                },
                {
                        "YearTables", new String[]{"0"}
                },
                {
                        "MonthNames", new String[]{"stycze\u0144", "luty", "marzec", "kwiecie\u0144", "maj", "czerwiec", "lipiec", "sierpie\u0144", "wrzesie\u0144", "pa\u017adziernik", "listopad", "grudzie\u0144",
                "",}
                },
                {
                        "MonthAbbreviations", new String[]{"sty", "lut", "mar", "kwi", "maj", "cze", "lip", "sie",
                "wrz", "pa\u017a", "lis", "gru", "",}
                },
                {
                        "ShortestMonthNames", new String[]{"s", "l", "m", "k", "m", "c", "l", "s",
                "w", "p", "l", "g", "",}
                },
                {
                        "DayNames", new String[]{"niedziela", "poniedzia\u0142ek", "wtorek", "\u015broda", "czwartek", "pi\u0105tek", "sobota"}
                },
                {
                        "DayAbbreviations", new String[]{"N", "Pn", "Wt", "\u015ar", "Cz", "Pt", "So"}
                },
                {
                        "AmPmMarkers", new String[]{"AM", "PM"}
                },
                {
                        "APMarkers", new String[]{"A", "P"}
                },
                {
                        "Eras", new String[]{"p.n.e.", "n.e."}
                },
                {
                        "NumberElements", new String[]{",", " ", ";"}
                },
                {
                        "DateElements", new String[]{"r", "m", "d", "-", "g", "m", "s", ":"}
                },
                {
                        "CurrencyElements", new String[]{"z\u0142", "2", "f"}
                },
                {
                        "ColorElements", new String[]{"Czarny",
                        "Niebieski",
                        "B\u0142\u0119kitny",
                        "Zielony",
                        "Purpurowy",
                        "Czerwony",
                        "Bia\u0142y",
                        "\u017b\u00f3\u0142ty"}
                },
                {
                        "GeneralNames", new String[]{"Standardowy"}
                },
                {
                        "DefaultDatePatterns", new String[]{"yyyy\\-mm\\-dd\\ h:mm:ss", "yyyy\\-mm\\-dd", "h:mm:ss"}
                },
                {
                        "NumberPatterns", new String[]{"0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "}
                },
                {
                        "CurrencyPatterns", new String[]{"#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "}
                },
                {
                        "DatePatterns", new String[]{"dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "d/mm;@", "yyyy/mm/dd;@", "yy/mm/dd;@", "[$-415]d\\ mmm;@", "[$-415]d\\ mmm\\ yy;@", "[$-415]dd\\ mmm\\ yy;@", "[$-415]mmm\\ yy;@", "[$-415]mmmm\\ yy;@", "[$-415]d\\ mmmm\\ yyyy;@", "[$-409]dd/mm/yy\\ h:mm\\ AM/PM;@", "dd/mm/yy\\ h:mm;@", "[$-415]mmmmm;@", "[$-415]mmmmm\\.yy;@", "d/m/yyyy;@", "[$-415]d/mmm/yyyy;@",}
                },
                {
                        "TimePatterns", new String[]{"[$-F400]h:mm:ss\\ AM/PM", "h:mm;@", "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@", "[$-409]yy/mm/dd\\ h:mm\\ AM/PM;@", "yy/mm/dd\\ h:mm;@",}
                },
                {
                        "SpecialPatterns", new String[]{"00\\-000", "[<=999999]###\\-###;\\(###\\)\\ ###\\-###", "[<=9999999]###\\-##\\-##;\\(###\\)\\ ###\\-##\\-##", "00000000000", "000\\-000\\-00\\-00"}
                },
                {
                        "CustomPatterns", new String[0]
                },
                {
                        "DateInputPattern", new String[]{
                        "mm/d;@", "dd/mmm", // m/d

                        "d/mm;@", "dd/mmm", // d/m

                        "yyyy/mm/dd;@", "yyyy/mm/dd", // yyyy/m/d

                        "yy/mm/dd;@", "yyyy/mm/dd", // yy/m/d
                        "[$-415]d\\ mmm;@", "dd/mmm", // d-mmm
                        "[$-415]d\\ mmm\\ yy;@", "dd/mmm/yy", // d-mmm-yy
                        "[$-415]dd\\ mmm\\ yy;@", "dd/mmm/yy", // dd-mmm-yy
                        "[$-415]mmm\\ dd;@", "dd/mmm",
                        "[$-415]mmmm\\ dd;@", "dd-mmm",
                        "[$-415]d\\ mmmm\\ yyyy;@", "dd/mmm/yy",
                        "[$-409]dd/mm/yy h:mm\\ AM/PM;@", "yyyy/mm/dd\\ hh:mm",
                        "dd/mm/yy\\ h:mm;@", "yyyy/mm/dd\\ hh:mm",
                        "d/m/yyyy;@", "d/m/yyyy", // d/m/yyyy
                        "[$-415]d/mmm/yyyy;@", "dd/mmm/yy", // d/mmm/yyyy
                        "yyyy/mm/dd", "yyyy/mm/dd",
                        // time
                        "hh:mm;@", "hh:mm", // n:m
                        "[$-409]hh:mm\\ AM/PM;@", "h:mm\\ AM/PM", // n:m AM/PM
                        "h:mm:ss;@", "hh:mm:ss", // n:m:s
                        "[$-409]h:mm:ss AM/PM;@", "h:mm:ss\\ AM/PM", // n:m:s AM/PM
                        "mm:ss.0;@", "mm:ss.0",
                        "[h]:mm:ss;@", "[h]:mm:ss", // h:m:s
                        "[$-409]yy/mm/dd\\ h:mm\\ AM/PM;@", "yyyy/mm/dd\\ hh:mm\\ AM/PM", // yy/m/d n:me AM/PM

                        "yy/mm/dd\\ h:mm;@", "yyyy/mm/dd\\ hh:mm", // yy/m/d n:me
                        "yy\\-m\\-d\\ hh:mm:ss;@", "yyyy/mm/dd\\ hh:mm:ss", // yy-m-d n:m:s
                        "yyyy\\-m\\-d\\ hh:mm:ss;@",
                        "yyyy/mm/dd\\ hh:mm:ss",
                        "yyyy\\-mm",
                        "mmm\\-yy",
                        "yyyy/mm",
                        "mmm\\-yy"}
                },
                {
                        "FormulaElements", new String[]{";", "\\", ";", ";"}
                },
                {
                        "DefaultAccountPatternType", new String[]{"0", "0"}
                },};
    }
}
