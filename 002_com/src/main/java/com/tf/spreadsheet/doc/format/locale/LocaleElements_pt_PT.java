/*
 * Supplies the Portuguese (Portugal) formatting resources of the spreadsheet as a table of rows,
 * each pairing a String key with a String array value. The one method, getContents, builds the
 * whole table inside its body on each call and returns it to whatever reads it through the
 * TFListResourceBundle base type. The class keeps no fields and needs no call order. The rows
 * cover month, day, era and colour names, separators, number, currency, date and time patterns,
 * formula separators, logical values and error strings, under key names that the Russian class
 * also uses in the same order.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * A class which represents the Portugal/Portuguese locale of the spreadsheet.
 */
public class LocaleElements_pt_PT extends TFListResourceBundle {

    /**
     * Returns the locale resources as key/value pairs.
     */
    @Override
    public final Object[][] getContents() {
        final Object[][] contents = { { "charSeparator", new String[] { "\\" } },
                { "NumberElements", new String[] { ",", ".", ";" } },
                { "CurrencyElements", new String[] { "\u20AC", "2", "f" } },
                { "DateElements", new String[] { "a", "m", "d", "-", "h", "m", "s", ":" } },
                { "dateSeperator", new String[] { "-" } },
                { "YearTables", new String[] { "0" } },
                { "MonthNames",
                        new String[] { "janeiro", "fevereiro", "mar\u00E7o", "abril", "maio", "junho", "julho",
                                "agosto", "setembro", "outubro", "novembro", "dezembro", "" } },
                { "MonthAbbreviations",
                        new String[] { "jan", "fev", "mar", "abr", "mai", "jun", "jul", "ago", "set", "out", "nov",
                                "dez", "" } },
                { "ShortestMonthNames", new String[] { "J", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N", "D", "" } },
                { "DayNames",
                        new String[] { "domingo", "segunda-feira", "ter\u00E7a-feira", "quarta-feira", "quinta-feira",
                                "sexta-feira", "S\u00E1bado" } },
                { "DayAbbreviations", new String[] { "Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "S\u00E1b" } },
                { "AmPmMarkers", new String[] { "AM", "PM" } },
                { "APMarkers", new String[] { "A", "P" } },
                { "Eras", new String[] { "BC", "AD" } },
                { "ColorElements",
                        new String[] { "Preto", "Azul", "Ciano", "Verdo", "Magenta", "Vermelho", "Branco", "Amarelo" } },
                { "GeneralNames", new String[] { "Estandar" } },
                { "DefaultDatePatterns", new String[] { "d-m-yy h:mm:ss", "dd-mm-yyyy", "h:mm:ss" } },
                { "NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ",
                        "0_ ;[Red]\\-0\\ " } },
                { "CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)",
                        "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " } },
                { "DatePatterns", new String[] { "dd/mm/yyyy",
                        "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "dd/mm/yyyy;@", "d/m/yy;@", "dd/mm/yy;@",
                        "[$-816]d/mmm;@", "[$-816]d/mmm/yy;@", "[$-816]dd/mmm/yy;@", "[$-816]mmm/yy;@",
                        "[$-816]mmmm\\ yy;@", "[$-816]d\\ \"de\"\\ mmmm\\ \"de\"\\ yyyy;@",
                        "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "d/m/yy\\ h:mm;@", "[$-816]mmmmm;@", "[$-816]mmmmm/yy;@",
                        "d/m/yyyy;@", "[$-816]d/mmm/yyyy;@" } },
                { "TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "h:mm;@",
                        "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@",
                        "[h]:mm:ss;@", "[$-409]d/m/yy\\ h:mm AM/PM;@", "d/m/yy\\ h:mm;@" } },
                { "SpecialPatterns", new String[] { "0000", "0000\\-000",
                        "[<=999999999]###\\ ###\\ ###;\\(###\\)\\ ###\\ ###\\ ###", "000000000" } },
                { "CustomPatterns", new String[] {} },
                { "DateInputPattern", new String[] { "d/m;@", "d/mmm", "d/m/yy;@", "d/m/yyyy", "dd/mm/yy;@",
                        "d/m/yyyy", "[$-416]d\\-mmm;@", "d/mmm", "[$-416]d\\-mmm\\-yy;@", "d/mmm/yy",
                        "[$-416]dd\\-mmm\\-yy;@", "d/mmm/yy", "[$-416]mmm\\-yy;@", "mmm/yy", "[$-416]mmmm\\-yy;@",
                        "mmm/yy", "[$-416]d\\ mmmm\\,\\ yyyy;@", "d/mmm/yy", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@",
                        "d/m/yyyy hh:mm", "d/m/yy\\ h:mm;@", "d/m/yyyy hh:mm", "d/m/yyyy;@", "d/m/yyyy", "h:mm;@",
                        "hh:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm AM/PM", "h:mm:ss;@", "hh:mm:ss",
                        "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss AM/PM", "mm:ss.0;@", "mm:ss.0",
                        "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]d/m/yy\\ h:mm AM/PM;@", "d/m/yyyy hh:mm",
                        "d\\-m\\-yy\\ hh:mm:ss;@", "dd/mm/yyyy\\ hh:mm:ss",
                        "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy" } },
                { "FormulaElements", new String[] { ";", "\\", ";", ";" } },
                { "DefaultAccountPatternType", new String[] { "1", "0" } },
                { "LogicalValues",
                        new String[] { "FALSO", "VERDADEIRO" } },
                { "ErrorValues", new String[] { "#DIV/0!", "#N/D", "#NOME?", "#NULO!", "#N\u00daM!", "#REF!",
                        "#VALOR!" } } };

        // The initializer above runs anew on every call, so each caller gets its own outer array
        // and row arrays, and changing a returned row cannot alter what the next call returns.
        // Only the String literals are shared, and Strings cannot be changed.
        return contents;
    }
}
