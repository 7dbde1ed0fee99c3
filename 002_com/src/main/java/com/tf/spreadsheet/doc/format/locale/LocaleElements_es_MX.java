/*
 * Holds the Spanish (Mexico) table of spreadsheet format resources as a fixed list of key and
 * String[] pairs. These are returned from getContents, which keeps no state and builds a fresh
 * Object[][] on each call. Month and day names match the Spanish table, but NumberElements runs
 * ".", "," rather than ",", ". and the AM/PM markers are a.m. and p.m. The currency symbol is $,
 * and several date and time codes carry a [$-80A] tag.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * A subclass of ListResourceBundle describing the custom resources for "es-MX" language.
 * Spanish (Mexico)
 */
public class LocaleElements_es_MX extends TFListResourceBundle {

    /**
	 * This method is implemented by subclass.
	 * Return the Object[][] said locale specific format for each locale.
	 * 
	 * @return java.lang.Object[][] locale specific formats for each locale
	 */
    @Override
    public final java.lang.Object[][] getContents() {
        // DateInputPattern holds 22 strings in pairs, each code followed by a second pattern, e.g.
        // "dd\\-mm\\-yy;@" then "dd/mm/yyyy"; the last two pairs send "yyyy\\-mm" and "yyyy/mm"
        // both to "mmm\\-yy". FormulaElements starts with two commas here where the Spanish table
        // has ";" and "\\". The first DefaultAccountPatternType entry is "0", which has a clear
        // low bit under the rule noted beside it. No LogicalValues or ErrorValues rows appear, so
        // a lookup of those keys finds nothing in this table itself.
        return new Object[][] {
        {"charSeparator", new String[] { "\\" }},
        {"dateSeperator", new String[] { "/" }},
        {"YearTables", new String[] { "0" }},
        {"MonthNames", new String[] { "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre", "" }},
        {"MonthAbbreviations", new String[] { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic", "" }},
        {"ShortestMonthNames", new String[] { "E", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N", "D", "" }},
        {"DayNames", new String[] { "Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado" }},
        {"DayAbbreviations", new String[] { "Dom", "Lun", "Mar", "Mié", "Jue", "Vie", "Sáb" }},
        {"AmPmMarkers", new String[] { "a.m.", "p.m." }},
        {"APMarkers", new String[] { "A", "P" }},
        {"Eras", new String[] { "BC", "AD" }},
        {"NumberElements", new String[] { ".", ",", ";" }},
        {"DateElements", new String[] { "a", "m", "d", "/", "h", "m", "s", ":" }},
        {"CurrencyElements", new String[] { "$", "2", "t" }},
        {"ColorElements", new String[] { "Negro", "Azul", "Aguamarina", "Verde", "Fucsia", "Rojo", "Blanco", "Amarillo" }},
        {"GeneralNames", new String[] { "Estándar" }},
        {"DefaultDatePatterns", new String[] { "dd/mm/yyyy h:mm:ss", "dd/mm/yyyy", "h:mm:ss" }},
        {"NumberPatterns", new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ " }},
        {"CurrencyPatterns", new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ " }},
        {"DatePatterns", new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "dd/mm/yyyy;@", "dd/mm/yy;@", "d/mm/yy;@", "d/m/yy;@", "dd\\-mm\\-yy;@", "yyyy\\-mm\\-dd;@", "[$-80A]dddd\\,\\ dd\" de \"mmmm\" de \"yyyy;@", "[$-80A]dddd\\ d\" de \"mmmm\" de \"yyyy;@", "[$-80A]d\" de \"mmmm\" de \"yyyy;@" }},
        {"TimePatterns", new String[] { "[$-F400]h:mm:ss\\ AM/PM", "[$-80A]hh:mm:ss\\ AM/PM;@", "[$-80A]h:mm:ss\\ AM/PM;@", "h:mm:ss;@", "hh:mm:ss;@" }},
        {"SpecialPatterns", new String[] { "00000", "00000\\-0000", "[<=9999999]###\\-####;\\(###\\)\\ ###\\-####", "000\\-00\\-0000" }},
        {"CustomPatterns", new String[] { }},
        {"DateInputPattern", new String[] { "dd/mm/yyyy;@", "dd/mm/yyyy", "dd/mm/yy;@", "dd/mm/yyyy", "d/mm/yy;@", "dd/mm/yyyy", "d/m/yy;@", "dd/mm/yyyy", "dd\\-mm\\-yy;@", "dd/mm/yyyy", "yyyy\\-mm\\-dd;@", "dd/mm/yyyy", "hh:mm;@", "hh:mm", "h:mm:ss;@", "hh:mm:ss", "hh:mm:ss;@", "hh:mm:ss", "yyyy\\-mm", "mmm\\-yy", "yyyy/mm", "mmm\\-yy" }},
        {"NumDB", new String[] { "０一二三四五六七八九","十百千万億兆", "Y", "Y", "\uf9b2壹貳参四伍六七八九","拾百阡萬億兆", "Y", "N", "", "十百千万億兆", "Y", "Y", "", "", "N", "N" }},
        {"FormulaElements", new String[] { ",", ",", ";", ";" }},
        // ((ac & 0x1) == 0) means it's accounting value.
        // (ac == 0) means left side, (ac == 2) means center side, (ac == 4) means right side.
        {"DefaultAccountPatternType", new String[] { "0", "0" }}, // [left start][patternId]
        };
    }
}
