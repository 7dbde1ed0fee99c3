/*
 * Supplies the it_CH table of spreadsheet formatting data as rows pairing a key string with a
 * String array, all built inside getContents. The method keeps no state and allocates new arrays
 * on every call, so edits a caller makes to a returned array do not reach later calls. Because it
 * is final, it cannot be overridden.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * The locale information of "it_CH".
 */
public class LocaleElements_it_CH extends TFListResourceBundle {
  
  /**
	 * Overrides TFListResourceBundle
	 */
  @Override
  public final Object[][] getContents() {
    // Each row pairs a key with a String array whose positions are fixed. MonthNames,
    // MonthAbbreviations and ShortestMonthNames hold twelve entries plus a trailing empty string,
    // and DayNames starts with domenica. ColorElements keeps the order of the English list in the
    // mk_MK class, so index 5 is Rosso here and Red there. Doubled backslashes are Java escapes,
    // so the literal "0_);[Red]\\(0\\)" becomes 0_);[Red]\(0\) at run time. DateInputPattern has
    // 48 entries; most odd-position ones end in ;@ and no even-position one does. No charSeparator
    // row is present, unlike the other two classes.
    return new Object[][] {
			{"NumberElements", new String[] { ".", "'", ";"}},
			{"CurrencyElements", new String[] { "SFr.", "2", "t"}},
			{"DateElements", new String[] { "a", "m", "g", ".", "h", "m", "s", ":"}},
			{"dateSeperator", new String[] { "/"}},
			{"YearTables", new String[] { "0"}},
			{"MonthNames", new String[] { "gennaio", "febbraio", "marzo", "aprile", "maggio", "giugno", "luglio", "agosto", "settembre", "ottobre", "novembre", "dicembre", ""}},
			{"MonthAbbreviations", new String[] { "gen", "feb", "mar", "apr", "mag", "giu", "lug", "ago", "set", "ott", "nov", "dic", ""}},
			{"ShortestMonthNames", new String[] { "G", "F", "M", "A", "M", "G", "L", "A", "S", "O", "N", "D", ""}},
			{"DayNames", new String[] { "domenica", "luned\u00ec", "marted\u00ec", "mercoled\u00ec", "gioved\u00ec", "venerd\u00ec", "sabato"}},
			{"DayAbbreviations", new String[] { "dom", "lun", "mar", "mer", "gio", "ven", "sab"}},
			{"AmPmMarkers", new String[] { "AM", "PM"}},
			{"APMarkers", new String[] { "A", "P"}},
			{"Eras", new String[] { "BC", "AD"}},
			{"ColorElements", new String[] { "Nero", "Blu", "Celeste", "Verde", "Fucsia", "Rosso", "Bianco", "Giallo"}},
			{"GeneralNames", new String[] { "Standard"}},
			{"DefaultDatePatterns", new String[] { "dd.mm.yyyy hh:mm:ss", "dd.mm.yyyy", "h:mm:ss"}},
			{"NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "}},
			{"CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "}},
			{"DatePatterns", new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "dd/mm/yyyy;@", "dd/mm/yy;@", "dd/\\ mm/\\ yy;@", "d/m/yy;@", "dd/m/yy;@", "yyyy\\-mm\\-dd;@", "[$-810]dddd\\,\\ d/\\ mmmm\\ yyyy;@", "[$-810]d\\-mmm\\-yy;@", "[$-810]d\\ mmmm\\ yyyy;@"}},
			{"TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "hh:mm:ss;@", "h:mm:ss;@", "h/mm\" h\";@"}},
			{"SpecialPatterns", new String[] { "00000", "############", "[<=9999999]####\\-####;\\(0###\\)\\ ####\\-####", "000\\-00\\-0000"}},
			{"CustomPatterns", new String[] { }},
			{"DateInputPattern", new String[] { "d/m;@", "dd\\-mmm", "d/m/yy;@", "dd/mm/yyyy", "dd/mm/yy;@", "dd/mm/yyyy", "[$-410]d\\-mmm;@", "dd\\-mmm", "[$-410]d\\-mmm\\-yy;@", "dd\\-mmm\\-yy", "[$-410]dd\\-mmm\\-yy;@", "dd\\-mmm\\-yy", "[$-410]mmm\\-yy;@", "mmm\\-yy", "[$-410]mmmm\\-yy;@", "mmm\\-yy", "[$-410]d\\ mmmm\\ yyyy;@", "dd\\-mmm\\-yy", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "dd/mm/yyyy\\ h:mm", "d/m/yy\\ h:mm;@", "dd/mm/yyyy\\ h:mm", "d/m/yyyy;@", "dd/mm/yyyy", "[$-410]d\\-mmm\\-yyyy;@", "dd-mmm-yy", "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]d/m/yy h:mm\\ AM/PM;@", "dd/mm/yyyy h:mm", "d\\-m\\-yy\\ h:mm;@", "dd/mm/yyyy h:mm", "d/m/yy\\ hh:mm:ss;@", "dd/mm/yyyy\\ hh:mm:ss", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy"}},
			{"FormulaElements", new String[] { ";", ",", ";"}},
			{"DefaultAccountPatternType", new String[] { "0","3"}},
    };
  }
}
