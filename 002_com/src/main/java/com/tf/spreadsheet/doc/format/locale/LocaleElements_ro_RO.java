/*
 * Supplies the Romanian (Romania) formatting resources of the spreadsheet as rows that pair a
 * String key with a String array, built inside getContents each time it runs. No fields hold state
 * between calls, and no setup or call order is required before reading the table. The Romanian
 * month names and abbreviations sit beside date separators given as '.' in both dateSeperator and
 * DateElements, and "lei" as the first currency element. The number and currency pattern rows are
 * identical to those of the Portuguese and Russian classes.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * A class which represents the Romanian/Romania locale of the spreadsheet.
 */
public class LocaleElements_ro_RO extends TFListResourceBundle {

    /**
     * Returns the locale resources as key/value pairs.
     */
    @Override
    public final Object[][] getContents() {
        // Unlike the Portuguese and Russian classes, this array has no LogicalValues or
        // ErrorValues entries, but it does carry a WriteFormatList0 entry, whose strings use an
        // uppercase "M" for months and a "DATE \@" prefix. Keys appear in a different order than
        // in the other locales, which is harmless only if lookup goes by key rather than by row
        // position. DayNames, DayAbbreviations and the DateInputPattern list are the same English,
        // month-first forms found in the Russian class, and ColorElements lists "Albastru" at the
        // second position and "Alb" at the seventh.
        final Object[][] contents = { { "charSeparator", new String[] { "\\" } },
                { "dateSeperator", new String[] { "." } },
                { "YearTables", new String[] { "0" } },
                { "MonthNames",
                        new String[] { "ianuarie", "februarie", "martie", "aprilie", "mai", "iunie", "iulie",
                                "august", "septembrie", "octombrie", "noiembrie", "decembrie", "" } },
                { "MonthAbbreviations",
                        new String[] { "ian", "feb", "mar", "apr", "mai", "iun", "iul", "aug", "sep", "oct", "noi",
                                "dec", "" } },
                { "ShortestMonthNames", new String[] { "i", "f", "m", "a", "m", "i", "i", "a", "s", "o", "n", "d", "" } },
                { "DayNames", new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" } },
                { "DayAbbreviations", new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" } },
                { "AmPmMarkers", new String[] { "AM", "PM" } },
                { "APMarkers", new String[] { "A", "P" } },
                { "Eras", new String[] { "BC", "AD" } },
                { "NumberElements", new String[] { ",", ".", ";" } },
                { "DateElements", new String[] { "y", "m", "d", ".", "h", "m", "s", ":" } },
                { "CurrencyElements", new String[] { "lei", "2", "t" } },
                { "ColorElements",
                        new String[] { "Negru", "Albastru", "Bleu", "Verde", "Fucsia", "Ro\u015fu", "Alb", "Galben" } },
                { "GeneralNames", new String[] { "General" } },
                { "DefaultDatePatterns", new String[] { "mm/dd/yyyy h:mm:ss", "mm/dd/yyyy", "h:mm:ss" } },
                { "NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ",
                        "0_ ;[Red]\\-0\\ " } },
                { "CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)",
                        "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " } },
                { "DatePatterns", new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy",
                        "d/m;@", "d/m/yy;@", "dd/mm/yy;@", "[$-418]d\\-mmm;@", "[$-418]d\\-mmm\\-yy;@",
                        "[$-418]dd\\-mmm\\-yy;@", "[$-418]mmm\\-yy;@", "[$-418]mmmm\\-yy;@",
                        "[$-418]d\\ mmmm\\ yyyy;@", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "d/m/yy\\ h:mm;@",
                        "[$-418]mmmmm;@", "[$-418]mmmmm\\-yy;@", "d/m/yyyy;@",
                        "[$-418]d\\-mmm\\-yyyy;@" } },
                { "TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "h:mm;@",
                        "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@",
                        "hh:mm:ss", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "d/m/yy\\ h:mm;@" } },
                { "SpecialPatterns", new String[] { "00000", "00000\\-0000",
                        "[<=9999999]###\\-####;\\(###\\)\\ ###\\-####", "000\\-00\\-0000" } },
                { "CustomPatterns", new String[] {} },
                { "DateInputPattern", new String[] { "m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy", "mm/dd/yy;@",
                        "m/d/yyyy", "[$-409]d\\-mmm;@", "d\\-mmm", "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy",
                        "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]mmm\\-d;@", "d\\-mmm",
                        "[$-409]mmmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy",
                        "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm", "m/d/yy\\ h:mm;@", "m/d/yyyy h:mm",
                        "m/d/yyyy;@", "m/d/yyyy", "[$-409]d\\-mmm\\-yyyy;@", "d-mmm-yy", "h:mm;@", "h:mm",
                        "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss",
                        "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@",
                        "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@",
                        "m/d/yyyy\\ h:mm", "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss", "yyyy/mm/dd",
                        "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy",
                        "dd\\-mmm\\-yyyy\\ hh:mm", "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM",
                        "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss",
                        "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM",
                        "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy" } },
                { "FormulaElements", new String[] { ";", "\\", ",", ";" } },
                { "WriteFormatList0", new String[] { "DATE \\@ M/d/yyyy",
                        "DATE \\@ dddd, MMMM dd, yyyy", "DATE \\@ MMMM d, yyyy", "DATE \\@ M/d/yy",
                        "DATE \\@ yyyy-MM-dd", "DATE \\@ d-MMM-yy", "DATE \\@ M.d.yyyy",
                        "DATE \\@ MMM. d, yy", "DATE \\@ d MMMM yyyy", "DATE \\@ MMMM yy",
                        "DATE \\@ MMM-yy", "DATE \\@ M/d/yyyy h:mm am/pm",
                        "DATE \\@ M/d/yyyy h:mm:ss am/pm", "DATE \\@ h:mm:ss am/pm", "DATE \\@ HH:mm",
                        "DATE \\@ HH:mm:ss", } },
                { "DefaultAccountPatternType", new String[] { "1", "3" } }
        };

        // Every call returns a newly built outer array and newly built row arrays, so a caller
        // that edits a row leaves later calls unaffected. The trailing comma after the last
        // WriteFormatList0 string is legal in a Java array initializer and adds no element, so
        // that row holds 16 strings. FormulaElements differs from the Portuguese row only in its
        // third entry, ',' in place of ';', and DateElements starts with "y" where the Portuguese
        // row starts with "a". In the third SpecialPatterns entry, the "[<=9999999]" condition
        // applies the first section to values up to that bound and the second section to the rest.
        return contents;
    }
}
