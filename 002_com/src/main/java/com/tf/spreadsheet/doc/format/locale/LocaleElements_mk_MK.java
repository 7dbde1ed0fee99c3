/*
 * Supplies the mk_MK table of spreadsheet formatting data, returned from getContents as rows that
 * pair a key string with a String array. The method keeps no state and allocates new arrays on
 * every call, so a caller that edits a returned array does not change later results. Because it is
 * final, it cannot be overridden. Compared with the it_CH and nb_NO classes, this table lists
 * NumberElements, DateElements and CurrencyElements after the calendar rows and adds a
 * WriteFormatList0 row. It also uses English color names, with General as its GeneralNames entry.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * The locale information of "mk_MK".
 */
public class LocaleElements_mk_MK extends TFListResourceBundle {
  
  /**
	 * Overrides TFListResourceBundle
	 */
  @Override
  public final Object[][] getContents() {
    // The Java compiler turns each Unicode escape in the calendar rows into one character, so
    // MonthAbbreviations holds twelve three-character strings plus a trailing empty one. A doubled
    // backslash is likewise one character at run time. So charSeparator and the second
    // FormulaElements entry are both a single backslash, and each WriteFormatList0 entry starts
    // with DATE \@. Those sixteen WriteFormatList0 patterns use uppercase M where DatePatterns and
    // DateInputPattern use lowercase m. SpecialPatterns and CustomPatterns are zero-length arrays
    // rather than null. DateInputPattern has 60 entries, with an empty string at position 52.
    return new Object[][] {
			{"charSeparator", new String[] { "\\"}},
			{"dateSeperator", new String[] { "."}},
			{"YearTables", new String[] { "0"}},
			{"MonthNames", new String[] { "\u0458\u0430\u043d\u0443\u0430\u0440\u0438", "\u0444\u0435\u0432\u0440\u0443\u0430\u0440\u0438", "\u043c\u0430\u0440\u0442", "\u0430\u043f\u0440\u0438\u043b", "\u043c\u0430\u0458", "\u0458\u0443\u043d\u0438", "\u0458\u0443\u043b\u0438", "\u0430\u0432\u0433\u0443\u0441\u0442", "\u0441\u0435\u043f\u0442\u0435\u043c\u0432\u0440\u0438", "\u043e\u043a\u0442\u043e\u043c\u0432\u0440\u0438", "\u043d\u043e\u0435\u043c\u0432\u0440\u0438", "\u0434\u0435\u043a\u0435\u043c\u0432\u0440\u0438", ""}},
			{"MonthAbbreviations", new String[] { "\u0458\u0430\u043d", "\u0444\u0435\u0432", "\u043c\u0430\u0440", "\u0430\u043f\u0440", "\u043c\u0430\u0458", "\u0458\u0443\u043d", "\u0458\u0443\u043b", "\u0430\u0432\u0433", "\u0441\u0435\u043f", "\u043e\u043a\u0442", "\u043d\u043e\u0435", "\u0434\u0435\u043a", ""}},
			{"ShortestMonthNames", new String[] { "\u0458", "\u0444", "\u043c", "\u0430", "\u043c", "\u0458", "\u0458", "A", "\u0441", "\u043e", "\u043d", "\u0434", ""}},
			{"DayNames", new String[] { "\u043d\u0435\u0434\u0435\u043b\u0430", "\u043f\u043e\u043d\u0435\u0434\u0435\u043b\u043d\u0438\u043a", "\u0432\u0442\u043e\u0440\u043d\u0438\u043a", "\u0441\u0440\u0435\u0434\u0430", "\u0447\u0435\u0442\u0432\u0440\u0442\u043e\u043a", "\u043f\u0435\u0442\u043e\u043a", "\u0441\u0430\u0431\u043e\u0442\u0430"}},
			{"DayAbbreviations", new String[] { "\u043d\u0435\u0434", "\u043f\u043e\u043d", "\u0432\u0442\u043e", "\u0441\u0440\u0435", "\u0447\u0435\u0442", "\u043f\u0435\u0442", "\u0441\u0430\u0431"}},
			{"AmPmMarkers", new String[] { "AM", "PM"}},
			{"APMarkers", new String[] { "A", "P"}},
			{"Eras", new String[] { "BC", "AD"}},
			{"NumberElements", new String[] { ",", ".", ","}},
			{"DateElements", new String[] { "y", "M", "d", ".", "H", "m", "s", ":"}},
			{"CurrencyElements", new String[] { "\u0434\u0435\u043d.", "2", "t"}},
			{"ColorElements", new String[] { "Black", "Blue", "Cyan", "Green", "Magenta", "Red", "White", "Yellow"}},
			{"GeneralNames", new String[] { "General"}},
			{"DefaultDatePatterns", new String[] { "mm/dd/yyyy h:mm:ss", "mm/dd/yyyy", "h:mm:ss"}},
			{"NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "}},
			{"CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "}},
			{"DatePatterns", new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "dd/mm/yyyy;@", "dd/mm/yy;@", "yyyy\\-mm\\-dd;@", "[$-42F]dddd\\,\\ dd\\ mmmm\\ yyyy;@"}},
			{"TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "hh:mm:ss;@"}},
			{"SpecialPatterns", new String[] { }},
			{"CustomPatterns", new String[] { }},
			{"DateInputPattern", new String[] { "m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy", "mm/dd/yy;@", "m/d/yyyy", "[$-409]d\\-mmm;@", "d\\-mmm", "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]mmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm", "m/d/yy\\ h:mm;@", "m/d/yyyy h:mm", "m/d/yyyy;@", "m/d/yyyy", "[$-409]d\\-mmm\\-yyyy;@", "d-mmm-yy", "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm", "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss", "yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy", "dd\\-mmm\\-yyyy\\ hh:mm", "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy"}},
			{"FormulaElements", new String[] { ";", "\\", ";", ";"}},
			{"WriteFormatList0", new String[] { "DATE \\@ M/d/yyyy", "DATE \\@ dddd, MMMM dd, yyyy", "DATE \\@ MMMM d, yyyy", "DATE \\@ M/d/yy", "DATE \\@ yyyy-MM-dd", "DATE \\@ d-MMM-yy", "DATE \\@ M.d.yyyy", "DATE \\@ MMM. d, yy", "DATE \\@ d MMMM yyyy", "DATE \\@ MMMM yy", "DATE \\@ MMM-yy", "DATE \\@ M/d/yyyy h:mm am/pm", "DATE \\@ M/d/yyyy h:mm:ss am/pm", "DATE \\@ h:mm:ss am/pm", "DATE \\@ HH:mm", "DATE \\@ HH:mm:ss"}},
			{"DefaultAccountPatternType", new String[] { "0","4"}},
    };
  }
}
