/*
 * Holds the Spanish table of spreadsheet format resources as keyed string arrays. It covers names
 * of months, days and colours, the GeneralNames entry, separator characters, lists of number,
 * currency, date and time format codes, and the Spanish spellings of logical and error values. Its
 * one method, getContents, takes no input and keeps no state. Each call returns a newly built
 * Object[][] whose rows pair a String key with a String[] value. A resource is therefore found by
 * its key and then read by position within its array.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * A subclass of ListResourceBundle describing the custom resources for "es" language.
 * Spanish
 */
public class LocaleElements_es extends TFListResourceBundle {

    /**
	 * This method is implemented by subclass.
	 * Return the Object[][] said locale specific format for each locale.
	 * 
	 * @return java.lang.Object[][] locale specific formats for each locale
	 */
    @Override
    public final java.lang.Object[][] getContents() {
        // Month arrays have 13 entries, with January at index 0 and an empty string at index 12,
        // while day arrays have seven entries starting with Sunday (Domingo). Doubled backslashes
        // are Java escapes, so "d\\-m\\-yy;@" holds the format code d\-m\-yy;@ at run time.
        // DateInputPattern holds 46 strings in pairs, each code followed by a second pattern, e.g.
        // "[$-C0A]d\\-mmm;@" then "dd\\-mmm". The first DefaultAccountPatternType entry is "1", so
        // its low bit is set under the rule noted beside it. LogicalValues puts FALSO before
        // VERDADERO, and ErrorValues holds seven codes.
        return new Object[][] {
        {"charSeparator", new String[] { "\\" }},
        {"dateSeperator", new String[] { "/" }},
        {"YearTables", new String[] { "0" }},
        {"MonthNames", new String[] { "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre", "" }},
        {"MonthAbbreviations", new String[] { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic", "" }},
        {"ShortestMonthNames", new String[] { "E", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N", "D", "" }},
        {"DayNames", new String[] { "Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado" }},
        {"DayAbbreviations", new String[] { "Dom", "Lun", "Mar", "Mié", "Jue", "Vie", "Sáb" }},
        {"AmPmMarkers", new String[] { "AM", "PM" }},
        {"APMarkers", new String[] { "A", "P" }},
        {"Eras", new String[] { "BC", "AD" }},
        {"NumberElements", new String[] { ",", ".", ";" }},
        {"DateElements", new String[] { "a", "m", "d", "/", "h", "m", "s", ":" }},
        {"CurrencyElements", new String[] { "\u20ac", "2", "f" }},
        {"ColorElements", new String[] { "Negro", "Azul", "Aguamarina", "Verde", "Fucsia", "Rojo", "Blanco", "Amarillo" }},
        {"GeneralNames", new String[] { "Estándar" }},
        {"DefaultDatePatterns", new String[] { "dd/mm/yyyy h:mm:ss", "dd/mm/yyyy", "h:mm:ss" }},
        {"NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ " }},
        {"CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " }},
        {"DatePatterns", new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "d-m;@", "d\\-m\\-yy;@", "dd\\-mm\\-yy;@", "[$-C0A]d\\-mmm;@", "[$-C0A]d\\-mmm\\-yy;@", "[$-C0A]dd-mmm\\-yy;@", "[$-C0A]mmm\\-yy;@", "[$-C0A]mmmm\\-yy;@", "[$-C0A]d\\ \"de\"\\ mmmm\\ \"de\"\\ yyyy;@", "[$-409]d\\-m\\-yy\\ h:mm\\ AM/PM;@", "d\\-m\\-yy\\ h:mm;@", "[$-C0A]mmmmm;@", "[$-C0A]mmmmm\\-yy;@", "d\\-m\\-yyyy;@", "[$-C0A]d\\-mmm\\-yyyy;@", "dd/mm/yyyy;@" }},
        {"TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "h:mm;@", "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@", "[$-409]d\\-m\\-yy\\ h:mm\\ AM/PM;@", "d\\-m\\-yy\\ h:mm;@" }},
        {"SpecialPatterns", new String[] { "00000", "00000\\-0000", "[<=9999999]###\\-####;\\(###\\)\\ ###\\-####", "000\\-00\\-0000" }},
        {"CustomPatterns", new String[] { }},
        {"DateInputPattern", new String[] { "d\\-m;@", "dd\\-mmm", "d\\-m\\-yy;@", "dd/mm/yyyy", "dd\\-mm\\-yy;@", "dd/mm/yyyy", "[$-C0A]d\\-mmm;@", "dd\\-mmm", "[$-C0A]d\\-mmm\\-yy;@", "dd\\-mmm\\-yy", "[$-C0A]dd\\-mmm\\-yy;@", "dd\\-mmm\\-yy", "[$-C0A]mmm\\-yy;@", "mmm\\-yy", "[$-C0A]mmmm\\-yy;@", "mmm\\-yy", "[$-409]d\\-m\\-yy\\ h:mm\\ AM/PM;@", "dd/mm/yyyy\\ h:mm", "d\\-m\\-yy\\ h:mm;@", "dd/mm/yyyy\\ h:mm", "d\\-m\\-yyyy;@", "dd/mm/yyyy", "[$-C0A]d\\-mmm\\-yyyy;@", "dd\\-mmm\\-yy", "dd/mm/yyyy", "dd/mm/yyyy", "h:mm;@", "h:mm", "[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss", "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0", "[h]:mm:ss;@", "[h]:mm:ss", "[$-409]d\\-m\\-yy\\ h:mm\\ AM/PM;@", "dd/mm/yyyy\\ h:mm", "d\\-m\\-yy\\ h:mm;@", "dd/mm/yyyy\\ h:mm", "m\\-d\\ h:mm;@", "mm/dd/yyyy\\ h:mm", "d\\-m\\-yy\\ hh:mm:ss;@", "dd/mm/yyyy\\ hh:mm:ss" }},
        {"NumDB", new String[] { "０一二三四五六七八九","十百千万億兆", "Y", "Y", "\uf9b2壹貳参四伍六七八九","拾百阡萬億兆", "Y", "N", "", "十百千万億兆", "Y", "Y", "", "", "N", "N" }},
        {"FormulaElements", new String[] { ";", "\\", ";", ";" }},
        // ((ac & 0x1) == 0) means it's accounting value.
        // (ac == 0) means left side, (ac == 2) means center side, (ac == 4) means right side.
        {"DefaultAccountPatternType", new String[] { "1", "0" }}, // [left start][patternId] 
		{"LogicalValues", new String[] { "FALSO", "VERDADERO" }},
		{"ErrorValues", new String[] { "#¡DIV/0!", "#N/A", "#¿NOMBRE?", "#¡NULO!", "#¡NUM!", "#¡REF!", "#¡VALOR!" }},
        };
    }
}
