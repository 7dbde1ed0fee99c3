/*
 * Provides the German spreadsheet-format data as a table in which each string key maps to an array
 * of strings. It covers separators, month, day, era and colour names, pattern lists for numbers,
 * currency, dates, times and special formats, formula separators, and the German words for logical
 * and error values. It differs from the Czech and Danish tables in listing its rows in another
 * order and in adding a NumDB row. As in those bundles, the lone method builds a new table on each
 * call and the class keeps no state.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * The name's suffix has a language part only, with no country part, unlike cs_CZ and da_DK.
 */
public class LocaleElements_de extends TFListResourceBundle {
  
  /**
   * Final, so no subclass can alter the table. Each call creates every array again, so a caller
   * that changes the returned rows cannot affect a later caller.
   */
  @Override
  public final Object[][] getContents() {
    // CustomPatterns uses new String[0], which gives the same empty array as the empty initializer
    // in the other two bundles. NumDB holds 16 strings and has no counterpart in the Czech and
    // Danish tables. DateInputPattern has 46 strings set out in pairs, a format followed by a
    // plainer form, for example "d/m;@" then "dd\\-mmm". A new pair must be added as two entries,
    // or every later pair shifts by one. charSeparator is "!" here where the other two use a
    // backslash, and FormulaElements has "." in its second slot where they have a backslash.
    return new Object [][] {
        { "charSeparator", new String[] { "!" } },
        { "dateSeperator", new String[] { "." } },
        { "YearTables", new String[] { "0" } },
        { "MonthNames", new String[] { "Januar", "Februar", "M\u00E4rz", "April", "Mai", "Juni",
              "Juli", "August", "September", "Oktober", "November", "Dezember", "" } },
        { "MonthAbbreviations", new String[] { "Jan", "Feb", "Mrz", "Apr", "Mai", "Jun", "Jul",
              "Aug", "Sep", "Okt", "Nov", "Dez", "" } },
        { "ShortestMonthNames", new String[] { "J", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N",
              "D", "" } },
        { "DayNames", new String[] { "Sonntag", "Montag", "Dienstag", "Mittwoch", "Donnerstag",
              "Freitag", "Samstag" } },
        { "DayAbbreviations", new String[] { "So", "Mo", "Di", "Mi", "Do", "Fr", "Sa" } },
        { "AmPmMarkers", new String[] { "AM", "PM" } },
        { "APMarkers", new String[] { "A", "P" } },
        { "Eras", new String[] { "v. Chr.", "n. Chr." } },
        { "NumberElements", new String[] { ",", ".", ";" } },
        { "DateElements", new String[] { "J", "M", "T", ".", "h", "m", "s", ":", } },
        { "CurrencyElements", new String[] { "\u20AC", "2", "f" } },
        { "ColorElements", new String[] { "Schwarz", "Blau", "Cyon", "Gr\u00FCn", "Magenta",
              "Rot", "Wei\u00DF", "Gelb" } },
        { "GeneralNames", new String[] { "Standard" } },
        { "DefaultDatePatterns", new String[] { "dd/mm/yyyy h:mm:ss", "dd/mm/yyyy", "h:mm:ss" } },
        { "NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ",
              "0_ ;[Red]\\-0\\ " } },
        { "CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)",
              "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " } },
        { "DatePatterns", new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy",
              "d/m;@", "d/m/yy;@", "dd/mm/yy;@", "[$-407]d/\\ mmm/;@",
              "[$-407]d/\\ mmm/\\ yy;@", "[$-407]d/\\ mmm\\ yy;@", "[$-407]mmm/\\ yy;@",
              "[$-407]mmmm\\ yy;@", "[$-407]d/\\ mmmm\\ yyyy;@", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@",
              "d/m/yy\\ h:mm;@", "[$-407]mmmmm;@", "[$-407]mmmmm\\ yy;@", "d/m/yyyy;@",
              "[$-407]d/\\ mmm/\\ yyyy;@" } },
        { "TimePatterns", new String[]{ "[$-F400]h:mm:ss\\ AM/PM", "h:mm;@",
              "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@",
              "[h]\\:mm:ss;@", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yy\\ h:mm;@" } },
        { "SpecialPatterns", new String[]{ "00000", "\\A\\-00000", "\\D\\-00000" } },
        { "CustomPatterns", new String[0] },
        // incorporate with internal, external format
        { "DateInputPattern", new String[] { "d/m;@", "dd\\-mmm", "[$-407]d/\\ mmm/;@",
            "dd\\-mmm", "[$-407]d/\\ mmm/\\ yy;@", "dd\\-mmm\\-yy", "[$-407]d/\\ mmm\\ yy;@",
            "dd\\-mmm\\-yy", "[$-407]mmm/\\ yy;@", "mmm\\-yy", "[$-407]mmmm\\ yy;@", "mmm\\-yy",
            "[$-407]d/\\ mmmm\\ yyyy;@", "dd\\-mmm\\-yy", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@",
            "yyyy\\-mm\\-dd\\ h:mm", "d/m/yy\\ h:mm;@", "yyyy\\-mm\\-dd\\ h:mm", "[$-407]d/\\ mmm/\\ yyyy;@",
            "dd\\-mmm\\-yy", "dd.mm.yyyy", "dd/mm/yyyy", "dddd\\,\\ d.\\ MMMM\\ yyyy",
            "dddd\\,\\ d/\\ MMMM\\ yyyy", "dd-mm-yy", "dd.mm.yyyy" ,
            "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss",
            "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@",
            "[h]:mm:ss", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "yyyy\\-mm\\-dd\\ h:mm",
            "m/d/yy\\ h:mm;@", "yyyy\\-mm\\-dd\\ h:mm", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy"
        } },
        { "NumDB", new String[] { "\uFF10\u4E00\u4E8C\u4E09\u56DB\u4E94\u516d\u4E03\u516B\u4E5D",
              "\u5341\u767E\u5343\u4E07\u5104\u5146", "Y", "Y",
              "\uF9B2\u58F9\u8CB3\u53C2\u56DB\u4F0D\u516d\u4E03\u516B\u4E5D",
              "\u62FE\u767E\u9621\u842C\u5104\u5146", "Y", "N", "", "\u5341\u767E\u5343\u4E07\u5104\u5146",
              "Y", "Y", "", "", "N","N" } },
        { "FormulaElements", new String[] { ";", ".", ";", ";" } },
        { "DefaultAccountPatternType", new String[] { "1", "0" } },
        { "LogicalValues", new String[] { "FALSCH", "WAHR" } },
        { "ErrorValues", new String[] { "#DIV/0!", "#NV", "#NAME?", "#NULL!", "#ZAHL!", "#BEZUG!", "#WERT!" } }
    };
  }

}
