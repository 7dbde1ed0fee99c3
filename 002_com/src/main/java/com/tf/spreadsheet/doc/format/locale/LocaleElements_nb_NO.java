/*
 * Supplies the nb_NO table of spreadsheet formatting data as rows pairing a key string with a
 * String array. The table is built anew on every call to the final getContents method, which keeps
 * no state. Beyond the rows shared with the it_CH and mk_MK classes, this table adds LogicalValues
 * and ErrorValues. Its ColorElements row gives Norwegian names in the same eight positions as the
 * other two tables.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * The locale information of "nb_NO".
 */
public class LocaleElements_nb_NO extends TFListResourceBundle {
  
  /**
	 * Overrides TFListResourceBundle
	 */
  @Override
  public final Object[][] getContents() {
    // NumberElements starts with "," and " " where it_CH has "." and "'". DayNames and
    // DayAbbreviations each hold seven empty strings, so any position yields "" rather than a
    // name. The month rows, by contrast, hold twelve names plus a trailing empty string. Each
    // Unicode escape becomes one character at compile time, so the Blu color name here is a
    // three-character string. DateInputPattern has the same 60 entries as in mk_MK, with an empty
    // string at position 52. FormulaElements ends with "." where mk_MK ends with ";", and its
    // second entry, written as a doubled backslash, is one backslash.
    return new Object[][] {
			{"charSeparator", new String[] { "\\"}},
			{"NumberElements", new String[] { ",", " ", ";"}},
			{"CurrencyElements", new String[] { "kr", "2", "t"}},
			{"DateElements", new String[] { "\u00e5;", "m", "d", ".", "t", "m", "s", ":"}},
			{"dateSeperator", new String[] { "/"}},
			{"YearTables", new String[] { "0"}},
			{"MonthNames", new String[] { "januar", "februar", "mars", "april", "mai", "juni", "juli", "august", "september", "oktober", "november", "desember", ""}},
			{"MonthAbbreviations", new String[] { "jan", "feb", "mar", "apr", "mai", "jun", "jul", "aug", "sep", "okt", "nov", "des", ""}},
			{"ShortestMonthNames", new String[] { "j", "f", "m", "a", "m", "j", "j", "a", "s", "o", "n", "d", ""}},
			{"DayNames", new String[] { "", "", "", "", "", "", ""}},
			{"DayAbbreviations", new String[] { "", "", "", "", "", "", ""}},
			{"AmPmMarkers", new String[] { "AM", "PM"}},
			{"APMarkers", new String[] { "A", "P"}},
			{"Eras", new String[] { "BC", "AD"}},
			{"ColorElements", new String[] { "Svart", "Bl\u00e5", "Cyan", "Gr\u00f8nn", "Magenta", "R\u00f8d", "Hvit", "Gul"}},
			{"GeneralNames", new String[] { "Standard"}},
			{"DefaultDatePatterns", new String[] { "dd.mm.yyyy hh:mm:ss", "dd.mm.yyyy", "hh:mm:ss"}},
			{"NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "}},
			{"CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "}},
			{"DatePatterns", new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "d/m/;@", "d/m/yy;@", "d/m/yyyy;@", "dd/mm/yy;@", "dd/mm/yyyy;@", "[$-414]d/\\ mmm\\.;@", "[$-414]d/\\ mmmm;@", "[$-414]d/\\ mmm\\.\\ yyyy;@", "[$-414]d/\\ mmmm\\ yyyy;@", "[$-414]mmm\\.\\ yy;@", "[$-414]mmmm\\ yy;@", "[$-414]mmmm\\ yyyy;@", "yyyy\\-mm\\-dd;@", "dd/mm/yy\\ h:mm;@", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yy\\ h:mm;@"}},
			{"TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "hh:mm;@", "[$-409]h:mm\\ AM/PM;@", "hh:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yy\\ hh:mm;@"}},
			{"SpecialPatterns", new String[] { "[<=9999]0000;General", "[<=9999]\"N-\"0000;General", "[<=99999999]##_ ##_ ##_ ##;\\(\\+##\\)_ ##_ ##_ ##_ ##", "000000\\-00000"}},
			{"CustomPatterns", new String[] { }},
			{"DateInputPattern", new String[] { "m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy", "mm/dd/yy;@", "m/d/yyyy", "[$-409]d\\-mmm;@", "d\\-mmm", "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]mmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm", "m/d/yy\\ h:mm;@", "m/d/yyyy h:mm", "m/d/yyyy;@", "m/d/yyyy", "[$-409]d\\-mmm\\-yyyy;@", "d-mmm-yy", "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm", "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss", "yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy", "dd\\-mmm\\-yyyy\\ hh:mm", "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy"}},
			{"FormulaElements", new String[] { ";", "\\", ";", "."}},
			{"DefaultAccountPatternType", new String[] { "0","3"}},
			{"LogicalValues", new String[] { "USANN", "SANN"}},
			{"ErrorValues", new String[] { "#DIV/0!", "#I/T", "#NAVN?", "#NULL!", "#NUM!", "#REF!", "#VERDI!"}},
    };
  }
}
