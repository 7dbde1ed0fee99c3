/*
 * Supplies the Czech spreadsheet-format data as a table of string keys mapped to string arrays:
 * separators, month and colour names, pattern lists for numbers, currency, dates and times,
 * formula separators, and the words for logical and error values. The class has no fields, and its
 * one method builds the whole table on each call, so callers share nothing. Each array keeps the
 * same slot order as the Danish and German bundles, so a given slot holds the matching value in
 * each locale.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Only the class name's suffix ties this table to a locale; the body adds nothing beyond the table
 * override.
 */
public class LocaleElements_cs_CZ extends TFListResourceBundle {
  /**
   * Declared final, so a subclass cannot replace the table. Every array, outer and inner, is
   * created again on each call, so a caller that edits the returned rows does not change what the
   * next call returns.
   */
  @Override
  public final Object[][] getContents() {
    // Each row is a key followed by a String array, even for one-value entries such as
    // charSeparator. Java doubles each backslash, so "\\(0\\)" holds \(0\), a format code with
    // literal parentheses, and ";" splits a pattern into sections. MonthNames and
    // MonthAbbreviations hold twelve entries plus a thirteenth, empty one. Here the abbreviations
    // are the digits 1 to 12, and DayNames and DayAbbreviations are seven empty strings each.
    // DateInputPattern has 60 strings set out in pairs, each format followed by a plainer one, for
    // example "m/d;@" then "d-mmm".
    return new Object [][] {
        { "charSeparator", new String[] { "\\" } },
        { "NumberElements", new String[] { ",", " ", ";" } },
        { "CurrencyElements", new String[] { "K\u010D", "2", "f" } }, // Kc=2f
        { "DateElements", new String[] { "r", "m", "d", ".", "h", "m", "s", ":", } },
        { "dateSeperator", new String[] { "/" } },
        { "YearTables", new String[] { "0" } },
        { "MonthNames", new String[] { "leden", "\u00FAnor", "b\u0159ezen", "duben", "kv\u011bten", 
              "\u010Derven", "\u010Dervenec", "srpen", "z\u00E1\u0159\u00ED", "\u0159\u00EDjen", "listopad", "prosinec", "" } },
        { "MonthAbbreviations", new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "" } },
        { "ShortestMonthNames", new String[] { "l", "\u00FA", "b", "d", "k", "\u010D", "\u010D", "s", "z", "\u0159", "l", "p", "" } },
        { "DayNames", new String[] { "", "", "", "", "", "", "" } },
        { "DayAbbreviations", new String[] { "", "", "", "", "", "", "" } },
        { "AmPmMarkers", new String[] { "AM", "PM" } },
        { "APMarkers", new String[] { "A", "P" } },
        { "Eras", new String[] { "BC", "AD" } },
        { "ColorElements", new String[] { "\u010Dern\u00E9", "modr\u00E9", "azurov\u00E9", "zelen\u00E9", 
            "purpurov\u00E9", "\u010Derven\u00E9", "b\u00EDl\u00E9", "\u017Elut\u00E9" } },
        { "GeneralNames", new String[] { "V\u0161eobecn\u00FD" } },
        { "DefaultDatePatterns", new String[] { "d.m.yyyy h:mm:ss", "d.m.yyyy", "h:mm:ss" } },
        { "NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ " } },
        { "CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " } },
        { "DatePatterns", new String[] { "d/m/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "d/m;@", "d/m/yy;@", "dd/mm/yy;@", "[$-405]d\\-mmm\\.;@", "[$-405]d/mmm/yy;@", 
              "[$-405]dd\\-mmm\\-yy;@", "[$-405]mmm\\-yy;@", "[$-405]mmmm\\ yy;@", "[$-405]d\\.\\ mmmm\\ yyyy;@", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", 
              "d/m/yy\\ h:mm;@", "[$-405]mmmmm;@", "[$-405]mmmmm\\-yy;@", "d/m/yyyy;@", "[$-405]d\\-mmm\\-yyyy;@" } },
        { "TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "h:mm;@", "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@", 
              "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "d/m/yy\\ h:mm;@" } },
        { "SpecialPatterns", new String[] { "000\\ 00", "00000", "[<=99999]###\\ ##;##\\ ##\\ ##", "[<=9999999]###\\ ##\\ ##;##\\ ##\\ ##\\ ##" } },
        { "CustomPatterns", new String[] { } },
        // windows -Default Date-Time format
        { "DateInputPattern", new String[] {
          "m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy", "mm/dd/yy;@", "m/d/yyyy", "[$-409]d\\-mmm;@", "d\\-mmm", "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy",
          "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]mmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy",
          "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm", "m/d/yy\\ h:mm;@", "m/d/yyyy h:mm", "m/d/yyyy;@", "m/d/yyyy", "[$-409]d\\-mmm\\-yyyy;@",
          "d-mmm-yy", "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM",
          "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm",
          "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss", "yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy", "dd\\-mmm\\-yyyy\\ hh:mm",
          "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM",
          "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy"
        } },
        { "FormulaElements", new String[] { ";", "\\", ";", ";" } },
        { "DefaultAccountPatternType", new String[] { "1", "3" } },
        { "LogicalValues", new String[] { "NEPRAVDA", "PRAVDA" } },
        { "ErrorValues", new String[] { "#DIV/0!", "#N/A", "#N\u00C1ZEV?", "#NULL!", "#NUM!", "#REF!", "#HODNOTA!" } }
    };
  }
}
