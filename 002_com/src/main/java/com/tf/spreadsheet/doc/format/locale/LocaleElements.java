/*
 * Supplies the default set of locale text used for spreadsheet format codes, as a resource bundle
 * keyed by strings. One method builds a table of key and value pairs in which every value is a
 * String array, even where only one value is held, so a single setting such as the character
 * separator or the general name sits at element 0. The contents cover month, day, marker and era
 * names; number, date, currency and color elements; preset number, currency, date, time and
 * special patterns; formula separators; and logical and error values, all in US English form.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * The elements set for documents' locale to save format code.
 */
public class LocaleElements extends TFListResourceBundle {

    /**
     * Marked final, so a subclass cannot supply its own table through this method. A new array
     * literal is built on every call, so changes a caller makes to a returned array do not carry
     * over to later calls. Each row is a key string followed by its String array value.
     */
    @Override
    public final Object[][] getContents() {
        // Backslashes are doubled by Java string escaping. The charSeparator value is therefore
        // one backslash at run time, and a pattern written "[$-409]d\\-mmm;@" reaches the format
        // code as [$-409]d\-mmm;@, with the hyphen escaped. Each month name array has thirteen
        // entries, the last an empty string, while each day array has seven, starting with Sunday.
        // The "$-409" tag used in many patterns is also a key in LocaleCode.CODE_LOCALE, where it
        // maps to a Locale with an empty language and country; the "$-F800" and "$-F400" tags have
        // no entry in that table. DateInputPattern holds one empty-string entry, and
        // CustomPatterns is empty.
        return new Object[][] { { "charSeparator", new String[] { "\\" } },
                                { "dateSeperator", new String[] { "/" } },
                                { "YearTables", new String[] { "0" } },
                                { "MonthNames",
                                      new String[] { "January", "February", "March", "April", "May", "June", "July", "August",
                                                     "September", "October", "November", "December", "" } },
                                { "MonthAbbreviations",
                                      new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
                                                     "Dec", "" } },
                                { "ShortestMonthNames",
                                      new String[] { "J", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N", "D", "" } },
                                { "DayNames",
                                      new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" } },
                                { "DayAbbreviations",
                                      new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" } },
                                { "AmPmMarkers", new String[] { "AM", "PM" } },
                                { "APMarkers", new String[] { "A", "P" } },
                                { "Eras", new String[] { "BC", "AD" } },
                                { "NumberElements",
                                      new String[] { ".", ",", "," } },
                                { "DateElements",
                                      new String[] { "y", "m", "d",
                                                     "/", "h", "m",
                                                     "s", ":" } },
                                { "CurrencyElements",
                                      new String[] { "$", "2",
                                                     "t" } },
                                { "ColorElements",
                                      new String[] { "Black", "Blue",
                                                     "Cyan", "Green",
                                                     "Magenta", "Red",
                                                     "White", "Yellow" } },
                                { "GeneralNames", new String[] { "General" } },
                                { "DefaultDatePatterns",
                                      new String[] { "mm/dd/yyyy h:mm:ss",
                                                     "mm/dd/yyyy", "h:mm:ss" } },
                                { "NumberPatterns",
                                      new String[] { "0_);[Red]\\(0\\)",
                                                     "0_);\\(0\\)",
                                                     "0;[Red]0", "0_ ",
                                                     "0_ ;[Red]\\-0\\ " } },
                                { "CurrencyPatterns",
                                      new String[] { "#,##0_);[Red]\\(#,##0\\)",
                                                     "#,##0_);\\(#,##0\\)",
                                                     "#,##0;[Red]#,##0",
                                                     "#,##0_ ",
                                                     "#,##0_ ;[Red]\\-#,##0\\ " } },
                                { "DatePatterns",
                                      new String[] { "m/d/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy",
                                                     "m/d;@", "m/d/yy;@",
                                                     "mm/dd/yy;@", "[$-409]d\\-mmm;@",
                                                     "[$-409]d\\-mmm\\-yy;@",
                                                     "[$-409]dd\\-mmm\\-yy;@",
                                                     "[$-409]mmm\\-yy;@",
                                                     "[$-409]mmmm\\-yy;@",
                                                     "[$-409]mmmm\\ d\\,\\ yyyy;@",
                                                     "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yy\\ h:mm;@",
                                                     "[$-409]mmmmm;@", "[$-409]mmmmm\\-yy;@",
                                                     "m/d/yyyy;@",
                                                     "[$-409]d\\-mmm\\-yyyy;@" } },
                                { "TimePatterns",
                                      new String[] { "[$-F400]h:mm:ss\\ AM/PM", "h:mm;@",
                                                     "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@",
                                                     "[$-409]h:mm:ss\\ AM/PM;@",
                                                     "mm:ss.0;@",
                                                     "[h]:mm:ss;@",
                                                     "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yy\\ h:mm;@" } },
                                { "SpecialPatterns",
                                      new String[] { "00000", "00000\\-0000",
                                                     "[<=9999999]###\\-####;\\(###\\)\\ ###\\-####", "000\\-00\\-0000" } },
                                { "CustomPatterns", new String[] {} },
                                { "DateInputPattern",
                                      new String[] { "m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy", "mm/dd/yy;@", "m/d/yyyy",
                                                     "[$-409]d\\-mmm;@", "d\\-mmm", "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy",
                                                     "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]mmm\\-d;@", "d\\-mmm",
                                                     "[$-409]mmmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy",
                                                     "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm", "m/d/yy\\ h:mm;@",
                                                     "m/d/yyyy h:mm", "m/d/yyyy;@", "m/d/yyyy", "[$-409]d\\-mmm\\-yyyy;@",
                                                     "d-mmm-yy", "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM",
                                                     "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM",
                                                     "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@",
                                                     "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm", "m\\-d\\-yy\\ hh:mm:ss;@",
                     "mm/dd/yyyy\\ hh:mm:ss", "yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy",
                     "dd\\-mmm\\-yyyy\\ hh:mm", "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm",
                     "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM",
                     "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy", "yyyy/mm/dd\\ hh:mm:ss\\ AM/PM", "dd/mm/yyyy\\ hh:mm" } },
                { "NumDB",
                                      new String[] { "\uff10\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                                                     "\u5341\u767e\u5343\u4e07\u5104\u5146", "Y", "Y",
                                                     "\uf9b2\u58f9\u8cb3\u53c2\u56db\u4f0d\u516d\u4e03\u516b\u4e5d",
                                                     "\u62fe\u767e\u9621\u842c\u5104\u5146", "Y", "N", "",
                                                     "\u5341\u767e\u5343\u4e07\u5104\u5146", "Y", "Y",
                                                     "", "", "N", "N" } },
                                { "FormulaElements", new String[] { ",", ",", ",", ";" } },
                                { "WriteFormatList0",
        new String[] { "DATE \\@ M/d/yyyy",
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
                       "DATE \\@ HH:mm:ss" } },
                                { "DefaultAccountPatternType", new String[] { "0", "4" } },
                                { "LogicalValues", new String[] {
                                     "FALSE", "TRUE" } },
                                { "ErrorValues", new String[] {
                                     "#DIV/0!",
                                     "#N/A",
                                     "#NAME?",
                                     "#NULL!",
                                     "#NUM!",
                                     "#REF!",
                                     "#VALUE!" } } };
    }
}
