package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * A class which represents the Russian/Russian locale of the spreadsheet.
 */
public class LocaleElements_ru_RU extends TFListResourceBundle {

    /**
     * Returns the locale resources as key/value pairs.
     */
    @Override
    public final Object[][] getContents() {
        // Row shapes match the Portuguese table: month lists have 13 entries ending in an empty
        // string, day lists 7, ColorElements 8, LogicalValues 2 and ErrorValues 7. The values
        // differ in NumberElements, whose second entry is a single space rather than '.'.
        // FormulaElements reads ';', ';', ';', ':' instead of ';', '\', ';', ';', and
        // DefaultAccountPatternType's second entry is "3" rather than "0". In DatePatterns the
        // Java escape \" becomes a plain double quote, so one pattern wraps an escaped letter in
        // quotes to show it as literal text.
        final Object[][] contents = { { "charSeparator", new String[] { "\\" } },
                { "NumberElements", new String[] { ",", " ", ";" } },
                { "CurrencyElements", new String[] { "\u0440.", "2", "f" } },
                { "DateElements", new String[] { "\u0413", "\u041C", "\u0414", ".", "\u0447", "\u043C", "\u0441", ":" } },
                { "dateSeperator", new String[] { "-" } },
                { "YearTables", new String[] { "0" } },
                { "MonthNames",
                        new String[] { "\u044F\u043D\u0432\u0430\u0440\u044F", "\u0444\u0435\u0432\u0440\u0430\u043B\u044F",
                                "\u043C\u0430\u0440\u0442\u0430", "\u0430\u043F\u0440\u0435\u043B\u044F", "\u043C\u0430\u044F", "\u0438\u044E\u043D\u044F",
                                "\u0438\u044E\u043B\u044F", "\u0430\u0432\u0433\u0443\u0441\u0442\u0430", "\u0441\u0435\u043D\u0442\u044F\u0431\u0440\u044F",
                                "\u043E\u043A\u0442\u044F\u0431\u0440\u044F", "\u043D\u043E\u044F\u0431\u0440\u044F", "\u0434\u0435\u043A\u0430\u0431\u0440\u044F", "" } },
                { "MonthAbbreviations",
                        new String[] { "\u044F\u043D\u0432", "\u0444\u0435\u0432", "\u043C\u0430\u0440", "\u0430\u043F\u0440", "\u043C\u0430\u044F", "\u0438\u044E\u043D",
                                "\u0438\u044E\u043B", "\u0430\u0432\u0433", "\u0441\u0435\u043D", "\u043E\u043A\u0442", "\u043D\u043E\u044F", "\u0434\u0435\u043A", "" } },
                { "ShortestMonthNames", new String[] { "\u044F", "\u0444", "\u043C", "\u0430", "\u043C", "\u0438", "\u0438", "\u0430", "\u0441", "\u043E", "\u043D", "\u0434", "" } },
                { "DayNames",
                        new String[] { "\u0432\u043E\u0441\u043A\u0440\u0435\u0441\u0435\u043D\u044C\u0435",
                                "\u043F\u043E\u043D\u0435\u0434\u0435\u043B\u044C\u043D\u0438\u043A", "\u0432\u0442\u043E\u0440\u043D\u0438\u043A",
                                "\u0441\u0440\u0435\u0434\u0430", "\u0447\u0435\u0442\u0432\u0435\u0440\u0433", "\u043F\u044F\u0442\u043D\u0438\u0446\u0430", "\u0441\u0443\u0431\u0431\u043E\u0442\u0430" } },
                { "DayAbbreviations",
                        new String[] { "\u0432\u043E\u0441", "\u043F\u043E\u043D", "\u0432\u0442\u043E", "\u0441\u0440\u0435", "\u0447\u0435\u0442", "\u043F\u044F\u0442",
                                "\u0441\u0443\u0431" } },
                { "AmPmMarkers", new String[] {"AM", "PM"} },
                { "APMarkers", new String[] {"A", "P"} },
                { "Eras", new String[] {"BC", "AD"} },
                { "ColorElements", new String[] { "\u0427\u0435\u0440\u043D\u044B\u0439", "\u0421\u0438\u043D\u0438\u0439", "\u0413\u043E\u043B\u0443\u0431\u043E\u0439", "\u0417\u0435\u043B\u0435\u043D\u044B\u0439",
                        "\u0424\u0438\u043E\u043B\u0435\u0442\u043E\u0432\u044B\u0439", "\u041A\u0440\u0430\u0441\u043D\u044B\u0439", "\u0411\u0435\u043B\u044B\u0439", "\u0416\u0435\u043B\u0442\u044B\u0439" } },
                { "GeneralNames", new String[] { "\u041E\u0441\u043D\u043E\u0432\u043D\u043E\u0439" } },
                { "DefaultDatePatterns", new String[] { "dd.mm.yyyy hh:mm:ss", "dd.mm.yyyy", "h:mm:ss" } },
                { "NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ",
                        "0_ ;[Red]\\-0\\ " } },
                { "CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)",
                        "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " } },
                { "DatePatterns", new String[] { "dd/mm/yyyy",
                        "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "d/m;@", "d/m/yy;@", "dd/mm/yy;@",
                        "[$-419]d\\ mmm;@", "[$-419]d\\ mmm\\ yy;@", "[$-419]dd\\ mmm\\ yy;@",
                        "[$-F419]yyyy\\,\\ mmmm;@", "[$-419]mmmm\\ yyyy;@",
                        "[$-FC19]dd\\ mmmm\\ yyyy\\ \"\u0433\"\\.;@", "[$-409]dd/mm/yy\\ h:mm\\ AM/PM;@",
                        "dd/mm/yy\\ h:mm;@", "[$-419]mmmm;@", "[$-FC19]yyyy\\,\\ dd\\ mmmm;@", "d/m/yyyy;@",
                        "[$-419]d\\-mmm\\-yyyy;@" } },
                { "TimePatterns",
                        new String[] { "[$-F400]h:mm:ss\\ AM/PM", "h:mm;@", "[$-409]h:mm\\ AM/PM;@",
                                "h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@",
                                "[$-409]dd/mm/yy\\ h:mm\\ AM/PM;@", "dd/mm/yy\\ h:mm;@" } },
                { "SpecialPatterns",
                        new String[] { "000000", "00000\\-0000", "[<=9999999]###\\-####;\\(###\\)\\ ###\\-####", "0000" } },
                { "CustomPatterns", new String[] {} },
                { "DateInputPattern", new String[] { "m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy", "mm/dd/yy;@", "m/d/yyyy", "[$-409]d\\-mmm;@", "d\\-mmm",
                        "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]mmm\\-d;@", "d\\-mmm",
                        "[$-409]mmmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm",
                        "m/d/yy\\ h:mm;@", "m/d/yyyy h:mm", "m/d/yyyy;@", "m/d/yyyy", "[$-409]d\\-mmm\\-yyyy;@", "d-mmm-yy", "h:mm;@", "h:mm",
                        "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@",
                        "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm",
                        "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss", "yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy",
                        "dd\\-mmm\\-yyyy\\ hh:mm", "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss",
                        "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy" } },
                { "FormulaElements", new String[] { ";", ";", ";", ":" } },
                { "DefaultAccountPatternType", new String[] { "1", "3" } },
                { "LogicalValues", new String[] { "\u041B\u041E\u0416\u042C", "\u0418\u0421\u0422\u0418\u041D\u0410" } },
                { "ErrorValues", new String[] { "#\u0414\u0415\u041B/0!", "#\u041D/\u0414", "#\u0418\u041C\u042F?", "#\u041F\u0423\u0421\u0422\u041E!",
                        "#\u0427\u0418\u0421\u041B\u041E!", "#\u0421\u0421\u042B\u041B\u041A\u0410!", "#\u0417\u041D\u0410\u0427!" } } };

        // Returns the array assembled above; the initializer runs again on every call, so callers
        // never share row arrays and may modify what they receive without affecting later results.
        // The method is final, so a subclass of this class cannot replace the table through
        // getContents. DateInputPattern holds 60 entries. In 22 of its 30 consecutive pairs, the
        // first entry carries a ';@' section and the second is a plainer pattern.
        return contents;
    }
}
