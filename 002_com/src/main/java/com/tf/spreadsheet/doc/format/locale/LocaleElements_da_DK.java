/*
 * Holds the Danish spreadsheet-format data as a key-to-string-array table: number, currency and
 * date separators, month, day and colour names, format pattern lists, formula separators, and the
 * words for logical and error values. The single method rebuilds the full table every time it runs
 * and keeps no state between calls. Each array keeps the slot order of the Czech and German
 * bundles, so the second ErrorValues slot is #I/T here, against #N/A and #NV there.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Only the class name ties this table to Danish; there are no fields or other members.
 */
public class LocaleElements_da_DK extends TFListResourceBundle {
  /**
   * Final, so a subclass cannot replace the table. A fresh set of arrays is returned on each call,
   * so one caller's edits do not reach another caller.
   */
  @Override
  public final Object[][] getContents() {
    // A trailing comma inside an initializer adds no element: DateElements below has eight
    // strings, and the comma after the ErrorValues row leaves the outer array's row count
    // unchanged. dateSeperator is "-", matching the dashes in DefaultDatePatterns such as
    // "dd-mm-yyyy". DayNames and DayAbbreviations run from Sunday to Saturday, seven entries each,
    // while the month arrays carry twelve names and an empty thirteenth. LogicalValues puts the
    // false word before the true one. DateInputPattern is the same 60-string list of format pairs
    // as in the Czech bundle.
    return new Object [][] {
        { "charSeparator", new String[] { "\\" } },
        { "NumberElements", new String[] { ",", ".", ";" } },
        { "CurrencyElements" , new String[] { "kr", "2", "t" } },
        { "DateElements", new String[] { "a", "m", "d", "-", "t", "m", "s", ":", } },
        { "dateSeperator", new String[] { "-" } },
        { "YearTables", new String[] { "0" } },
        { "MonthNames", new String[] { "januar", "februar", "marts", "april", "maj", "juni", 
              "juli", "august", "september", "oktober", "november", "december", "" } },
        { "MonthAbbreviations", new String[] { "jan", "feb", "mar", "apr", "maj", "jun", "jul", "aug", "sep", "okt", "nov", "dec", "" } },
        { "ShortestMonthNames", new String[] { "j", "f", "m", "a", "m", "j", "j", "a", "s", "o", "n", "d", "" } },
        { "DayNames", new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" } },
        { "DayAbbreviations", new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" } },
        { "AmPmMarkers", new String[] { "AM", "PM" } },
        { "APMarkers", new String[] { "A", "P" } },
        { "Eras", new String[] { "BC", "AD" } },
        { "ColorElements", new String[] {"Sort", "Bl\u00e5;", "Akvamarin", "Lysegr\u00f8n", "Lyslilla", "R\u00f8d", "Hvid", "Gul" } },
        { "GeneralNames", new String[] { "Standard" } },
        { "DefaultDatePatterns", new String[] { "dd-mm-yyyy hh:mm:ss", "dd-mm-yyyy", "h:mm:ss" } },
        { "NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ " } },
        { "CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " } },
        { "DatePatterns", new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "dd/mm/yy;@", "[$-406]d\\.\\ mmmm\\ yyyy;@", "yyyy/mm/dd;@", 
              "yyyy\\.mm\\.dd;@", "yy/mm/dd;@", "[$-406]mmmm\\ yyyy;@", "d\\.m\\.yy;@", "d/m\\ yyyy;@", "dd/mm/yy\\ hh:mm;@", "dd/mm/yy\\ hh:mm:ss;@",
              "yyyy/mm/dd\\ hh:mm;@", "[$-406]mmmm\\ yy;@", "dd\\.mm\\.yyyy;@", "d/m\\ yyyy;@", "dd\\.mm\\.yy;@", "dd/mm\\ yyyy;@", "dd/mm\\ yy;@", "d/m\\ yy;@",
              "[$-406]mmmmm;@", "[$-406]mmmmm/yy;@" } },
        { "TimePatterns", new String[] { "hh:mm:ss;@", "hh:mm;@", "hh:mm:ss;@", "[$-409]hh:mm\\ AM/PM;@", "[$-409]hh:mm:ss\\ AM/PM;@",
              "dd/mm/yy\\ hh:mm;@", "mm/dd/yy\\ hh:mm:ss;@", "dd/mm/yy\\ hh:mm:ss;@", "yyyy/mm/dd\\ hh:mm;@" } },
        { "SpecialPatterns", new String[] { "####", "##\\ ##\\ ##\\ ##", "##\\ ##\\ ##\\-####" } },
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
        { "DefaultAccountPatternType", new String[] { "0", "4" } },
        { "LogicalValues", new String[] { "FALSK", "SAND" } },
        { "ErrorValues", new String[] { "#DIVISION/0!", "#I/T", "#NAVN?", "#NUL!", "#NUM!", "#REFERENCE!", "#V\u00C6RDI!" } },
    };
  }
}
