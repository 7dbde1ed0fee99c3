/*
 * Brazilian Portuguese locale data for the spreadsheet format code. getContents returns a new
 * table of string keys mapped to String arrays of names, separators and built-in format codes. It
 * has the same keys as the pl_PL table, listed in a different order, including the closing
 * LogicalValues and ErrorValues entries.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Like the Polish classes, it extends TFListResourceBundle directly and keeps no fields, so all of
 * its data comes from getContents.
 */
public class LocaleElements_pt_BR extends TFListResourceBundle {
     /**
      * Final, so a subclass cannot alter the table. CustomPatterns is given as an empty array
      * rather than left out, so that key is still present with zero entries.
      */
     @Override
     public final Object[][] getContents() {
          // NumberElements has a comma first and a period second, where the Polish tables have a
          // space second, and the 'R$ ' currency symbol keeps a trailing space. DateElements has a
          // slash in its fourth slot and a colon in its eighth. In SpecialPatterns, '00000\\-000'
          // pads with zeros, so 1234567 shows as 01234-567. DateInputPattern pairs each format
          // code with a companion pattern. Its closing comma adds no element, leaving an even
          // count.
          return new Object[][] {
                    { "charSeparator", new String[] {"\\"} },

                    { "NumberElements", new String[] {",", ".", ";"} },

                    { "CurrencyElements", new String[] {"R$ ", "2", "t"} },

                    { "DateElements", new String[] {"a", "m", "d", "/", "h", "m", "s", ":"} },

                    { "dateSeperator", new String[] {"/"} },

                    { "YearTables", new String[] {"0"} },

                    { "MonthNames", new String[] {"janeiro", "fevereiro", "mar\u00e7o", "abril", "maio", "junho", "julho", "agosto", "setembro", "outubro", "novembro", "dezembro", ""} },

                    { "MonthAbbreviations", new String[] {"jan", "fev", "mar", "abr", "mai", "jun", "jul", "ago", "set", "out", "nov", "dez", ""} },

                    { "ShortestMonthNames", new String[] {"J", "F", "M", "A", "M", "J", "J", "A", "S", "O", "N", "D", ""} },

                    { "DayNames", new String[] {"Domingo", "Segunda-feira", "Ter\u00e7a-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "S\u00e1bado"} },

                    { "DayAbbreviations", new String[] {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "S\u00e1b"} },

                    { "AmPmMarkers", new String[] {"AM", "PM"} },

                    { "APMarkers", new String[] {"A", "P"} },

                    { "Eras", new String[] {"BC", "AD"} },

                    { "ColorElements", new String[] {"Preto", "Azul", "Ciano", "Verdo", "Magenta", "Vermelho", "Branco", "Amarelo"} },

                    { "GeneralNames", new String[] {"Geral"} },

                    { "DefaultDatePatterns", new String[] {"dd/mm/yyyy h:mm:ss", "dd/mm/yyyy", "h:mm:ss"} },

                    { "NumberPatterns", new String[] {"0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ ", "0_ ;[Red]\\-0\\ "} },

                    { "CurrencyPatterns", new String[] {"#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0", "#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "} },

                    { "DatePatterns", new String[] {"d/m/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "d/m;@", "d/m/yy;@", "dd/mm/yy;@", "[$-416]d-mmm;@", "[$-416]d\\-mmm\\-yy;@", "[$-416]dd\\-mmm\\-yy;@", "[$-416]mmm\\-yy;@", "[$-416]mmmm\\-yy;@", "[$-416]d\\ \\ mmmm\\,\\ yyyy;@", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "d/m/yy\\ h:mm;@", "d/m/yyyy;@"} },

                    { "TimePatterns", new String[] {"[$-F400]h:mm:ss\\ AM/PM", "h:mm;@", "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@", "[$-409]d/m/yy\\ h:mm AM/PM;@", "d/m/yy\\ h:mm;@"} },

                    { "SpecialPatterns", new String[] {"00000", "00000\\-000", "[<=9999999]###\\-####;\\(###\\)\\ ###\\-####", "000000000\\-00"} },

                    { "CustomPatterns", new String[0] },

                    { "DateInputPattern", new String[] {
            "d/m;@", "d/mmm", 	//d/m

            "d/m/yy;@", "d/m/yyyy", 	//d/m/y

            "dd/mm/yy;@", "d/m/yyyy", 	//dd/mm/y

            "[$-416]d\\-mmm;@", "d/mmm", 	//d-mmm

            "[$-416]d\\-mmm\\-yy;@", "d/mmm/yy", 	//d-mmm-yy

            "[$-416]dd\\-mmm\\-yy;@", "d/mmm/yy", 	//dd-mmm-yy

            "[$-416]mmm\\-yy;@", "mmm/yy", 	//mmm-yy

            "[$-416]mmmm\\-yy;@", "mmm/yy", 	//mmmmm-yy

            "[$-416]d\\ mmmm\\,\\ yyyy;@", "d/mmm/yy", 	//d mmmmm, yyyy

            "[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "d/m/yyyy hh:mm", 	//d/m/y n:me AM/PM

            "d/m/yy\\ h:mm;@", "d/m/yyyy hh:mm", 	//d/m/y n:me
            "d/m/yyyy;@", "d/m/yyyy",

            // time
            "h:mm;@", "hh:mm", 	//n:m
            "[$-409]h:mm\\ AM/PM;@", "h:mm AM/PM", 	//n:m AM/PM
            "h:mm:ss;@", "hh:mm:ss", 	//n:m:s
            "[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss AM/PM", 	//n:m:s AM/PM
            "mm:ss.0;@", "mm:ss.0", 	//n(m):s.0
            "[h]:mm:ss;@", "[h]:mm:ss", 	//h:m:s

            "[$-409]d/m/yy\\ h:mm AM/PM;@", "d/m/yyyy hh:mm", 	//d/m/y n:me AM/PM
            "d\\-m\\-yy\\ hh:mm:ss;@", "dd/mm/yyyy\\ hh:mm:ss", 	//d-m-y n:m:s

            "yyyy\\-mm", "mmm\\-yy",
            "yyyy/mm", "mmm\\-yy",

		} },

                    { "FormulaElements", new String[] {";", "\\", ";", ";"} },

                    { "DefaultAccountPatternType", new String[] {"0", "4"} },

                    { "LogicalValues", new String[] {"FALSO", "VERDADEIRO"} },

                    { "ErrorValues", new String[] {"#DIV/0!", "#N/D", "#NOME?", "#NULO!", "#N\u00daM!", "#REF!", "#VALOR!"} },
               };
     }
}
