/*
 * Holds the Spanish (United States) table of spreadsheet format resources as key and String[]
 * pairs. These are returned from getContents, which keeps no state and builds a fresh Object[][]
 * on each call. It mixes month-first codes with Spanish words: month and day names are lower case,
 * and the defaults and first date codes put the month first, as in m/d/yyyy. The year element is
 * "y" where the other Spanish tables use "a", and the general format is named General. Keys appear
 * in a different order from the other two tables, and there is no NumDB row.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * A subclass of ListResourceBundle describing the custom resources for "es-US" language.
 * Spanish (United States)
 */
public class LocaleElements_es_US extends TFListResourceBundle {

    /**
	 * This method is implemented by subclass.
	 * Return the Object[][] said locale specific format for each locale.
	 * 
	 * @return java.lang.Object[][] locale specific formats for each locale
	 */
    @Override
    public final java.lang.Object[][] getContents() {
        // DatePatterns and TimePatterns each end with an empty string, and SpecialPatterns and
        // CustomPatterns are empty arrays, so readers of these keys meet zero-length lists and
        // blank entries. DateInputPattern holds 60 strings in pairs, a source code then a second
        // pattern, e.g. "m/d/yy;@" then "m/d/yyyy"; the pair starting "dd\\-mmm\\-yyyy\\ hh:mm"
        // has an empty second string. The third NumberElements entry is "," where the other tables
        // use ";". DefaultAccountPatternType is "0" then "4", so the first entry has a clear low
        // bit under the rule noted beside it.
        return new Object[][] {
        {"charSeparator", new String[] { "\\" }},
        {"NumberElements", new String[] { ".", ",", "," }},
        {"CurrencyElements", new String[] { "$", "2", "t" }},
        {"DateElements", new String[] { "y", "m", "d", "/", "h", "m", "s", ":" }},
        {"dateSeperator", new String[] { "." }},
        {"YearTables", new String[] { "0" }},
        {"MonthNames", new String[] { "enero", "febrero", "marzo", "abril", "mayo", "junio", "julio", "agosto", "septiembre", "octubre", "noviembre", "diciembre", "" }},
        {"MonthAbbreviations", new String[] { "ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic", "" }},
        {"ShortestMonthNames", new String[] { "e", "f", "m", "a", "m", "j", "j", "a", "s", "o", "n", "d", "" }},
        {"DayNames", new String[] { "domingo", "lunes", "martes", "miércoles", "jueves", "viernes", "sábado" }},
        {"DayAbbreviations", new String[] { "dom", "lun", "mar", "mié", "jue", "vie", "sáb" }},
        {"AmPmMarkers", new String[] { "AM", "PM" }},
        {"APMarkers", new String[] { "A", "P" }},
        {"Eras", new String[] { "BC", "AD" }},
        {"ColorElements", new String[] { "Negro", "Azul", "Aguamarina", "Verde", "Fucsia", "Rojo", "Blanco", "Amarillo" }},
        {"GeneralNames", new String[] { "General" }},
        {"DefaultDatePatterns", new String[] { "m/d/yyyy h:mm:ss", "m/d/yyyy", "h:mm:ss" }},
        {"NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ " }},
        {"CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " }},
        {"DatePatterns", new String[] { "m/d/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "[$-1540A]m/d/yyyy;@", "[$-1540A]m/d/yy;@", "[$-1540A]mm/dd/yy;@", "[$-1540A]mm/dd/yyyy;@", "[$-1540A]yy/mm/dd;@", "[$-1540A]yyyy\\-mm\\-dd;@", "[$-1540A]dd\\-mmm\\-yy;@", "[$-1540A]dddd\\,\\ mmmm\\ dd\\,\\ yyyy;@", "[$-1540A]mmmm\\ dd\\,\\ yyyy;@", "[$-1540A]dddd\\,\\ dd\\ mmmm\\,\\ yyyy;@", "[$-1540A]dd\\ mmmm\\,\\ yyyy;@", "" }},
        {"TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "[$-10409]h:mm:ss\\ AM/PM;@", "[$-10409]hh:mm:ss\\ AM/PM;@", "[$-1540A]h:mm:ss;@", "[$-1540A]hh:mm:ss;@", "" }},
        {"SpecialPatterns", new String[] { }},
        {"CustomPatterns", new String[] { }},
        {"DateInputPattern", new String[] { "m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy", "mm/dd/yy;@", "m/d/yyyy", "[$-409]d\\-mmm;@", "d\\-mmm", "[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]mmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm", "m/d/yy\\ h:mm;@", "m/d/yyyy h:mm", "m/d/yyyy;@", "m/d/yyyy", "[$-409]d\\-mmm\\-yyyy;@", "d-mmm-yy", "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm", "m/d/yy h:mm;@", "m/d/yyyy\\ h:mm", "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss", "yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy", "dd\\-mmm\\-yyyy\\ hh:mm", "", "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy" }},
        {"FormulaElements", new String[] { ",", ",", ",", ";" }},
        // ((ac & 0x1) == 0) means it's accounting value.
        // (ac == 0) means left side, (ac == 2) means center side, (ac == 4) means right side.
        {"DefaultAccountPatternType", new String[] { "0", "4" }}, // [left start][patternId]
        };
    }
}
