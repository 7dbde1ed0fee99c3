/*
 * Supplies Hungarian spreadsheet formatting data as a table of keys paired with values. The values
 * cover separators, the currency symbol, month names, color names, the general-format name,
 * logical words and error strings, plus lists of number, currency, date, time and special format
 * codes. Each row pairs one key string with a value. The value is built either with the inherited
 * arrayWith helper or as an explicit String[] literal.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * The class only declares content and keeps no state of its own; lookups by key come from the
 * inherited bundle behaviour.
 */
public class LocaleElements_hu_HU
	extends TFListResourceBundle
{
	/**
	 * A new nested array is built on every call, so a caller that edits the returned table does
	 * not change what the next call returns. The final modifier stops subclasses from replacing
	 * the table.
	 */
	public final Object[][] getContents()
	{
		// In these literals a doubled backslash is one backslash in the string, so "\\(0\\)" holds
		// \(0\), the escaped-literal form the format codes use. Codes are split into sections by
		// semicolons and may carry [Red] colors, [$-...] prefix tags and a trailing ;@ section.
		// Month arrays have thirteen slots, with index 0 for January and the last slot empty. Both
		// day arrays are seven empty strings. In SpecialPatterns, 3620000001 meets [>=3620000000]
		// and is shown as 36 (20) 000-001. DateInputPattern holds sixty entries in consecutive
		// pairs.
		return new Object[][] { 
			{"charSeparator", arrayWith( "\\" )}, 

			{"NumberElements", arrayWith( ",", " ", ";" )}, 

			{"CurrencyElements", arrayWith( "Ft", "2", "f" )}, 

			{"DateElements", arrayWith( "é;", "h", "n", ".", "ó;" , "p", "m", ":" )}, 

			{"dateSeperator", arrayWith( "/" )}, 

			{"YearTables", arrayWith( "0" )}, 

			{"MonthNames", arrayWith( "január", "február", "március", "április", "május", "június",
				"július", "augusztus", "szeptember", "október", "november", "december", "" )}, 

			{"MonthAbbreviations", arrayWith( "jan", "feb", "már", "ápr", "máj", "jún",
				"júl", "aug", "sze", "okt", "nov", "dec", "")}, 

			{"ShortestMonthNames", arrayWith( "j", "f", "m", "á", "m", "j",
				"j", "a", "s", "o", "n", "d", "" )}, 

			{"DayNames", arrayWith( "", "", "", "", "", "", "" )}, 

			{"DayAbbreviations", arrayWith( "", "", "", "", "", "", "" )}, 

			{"AmPmMarkers", arrayWith( "de", "du" )}, 

			{"APMarkers", arrayWith( "A", "P" )}, 

			{"Eras", arrayWith( "BC", "AD" )}, 

			{"ColorElements", arrayWith( "Fekete", "Kék", "Cián", "Zöld", "Bíbor", "Piros", "Fehér", "Sárga" )},

			{"GeneralNames", arrayWith( "Normál" )},
			 
			{"DefaultDatePatterns", arrayWith( "yyyy.mm.dd h:mm:ss", "yyyy.mm.dd", "h:mm:ss" )},

			{"NumberPatterns", new String[]{
					"0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0",
					"0_ ", "0_ ;[Red]\\-0\\ "
				}},

			{"CurrencyPatterns", new String[]{
					"#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0",
					"#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "
				}},

			{"DatePatterns", new String[]{
					"yyyy/mm/dd",
					"[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy",
					"m\\.\\ d\\.;@",
					"yyyy/\\ m/\\ d\\.;@",
					"yyyy/mm/dd;@",
					"[$-40E]yyyy/\\ mmm/\\ d\\.;@",
					"[$-40E]yy/\\ mmmm\\ d\\.;@",
					"[$-40E]mmmm\\ d\\.;@",
					"[$-40E]yyyy/\\ mmm\\.;@",
					"[$-40E]yyyy/\\ mmmm;@",
					"[$-40E]yyyy/\\ mmmm\\ d\\.;@",
					"[$-40E]yyyy/\\ m/\\ d\\.\\ h:mm\\ AM/PM;@",
					"yyyy/\\ m/\\ d\\.\\ h:mm;@",
					"[$-40E]mmm/\\ d\\.;@",
					"yyyy\\-mm\\-dd;@",
					"yyyy\\ mm\\ dd;@",
					"yyyy\\.mm\\.dd;@",
					"[$-40E]mmmmm\\.;@",
					"[$-40E]yy\\-mmmmm\\.;@",
					"[$-40E]yy/\\ mmmm;@"
				}},

			{"TimePatterns", new String[]{
					"[$-F400]h:mm:ss\\ AM/PM",
					"h:mm;@",
					"[$-40E]h:mm\\ AM/PM;@",
					"h:mm:ss;@",
					"[$-40E]h:mm:ss\\ AM/PM;@",
					"mm:ss.0;@",
					"[h]:mm:ss;@",
					"[$-40E]yyyy\\.\\ m\\.\\ d\\.\\ h:mm\\ AM/PM;@",
					"yyyy\\.\\ m\\.\\ d\\.\\ h:mm;@",
					"[$-40E]h\\ \"óra\"\\ m\\ \"perc\"\\ AM/PM;@",
					"h\\ \"óra\"\\ m\\ \"perc\";@",
					"[$-40E]h\\ \"óra\"\\ m\\ \"perckor\"\\ AM/PM;@"

				}},

			{"SpecialPatterns", new String[]{
					"\"H-\"0000",
					"00000000\\-0\\-00",
					"[>=3620000000]#\\ \\(##\\)\\ ###\\-###;[>=20000000]#\\ \\(##\\)\\ ###\\-###;#\\ \\(#\\)\\ ###\\-##\\-##",
					"000000\\-0\\-00",
					"0000\\ 0000\\ 0000\\ 0000",
					"[<=999999999]\\(##\\)\\ ###\\-##\\-##;[<=6999999999]0#\\ \\(##\\)###\\-##\\-##;#\\ \\(##\\)\\ ###\\-##\\-##"
				}},

			{"CustomPatterns", new String[]{
				}},

			{"DateInputPattern", new String[]{
					"m/d;@", "d-mmm", "m/d/yy;@", "m/d/yyyy",
					"mm/dd/yy;@", "m/d/yyyy", "[$-409]d\\-mmm;@", "d\\-mmm",
					"[$-409]d\\-mmm\\-yy;@", "d\\-mmm\\-yy", "[$-409]dd\\-mmm\\-yy;@", "d\\-mmm\\-yy",
					"[$-409]mmm\\-d;@", "d\\-mmm", "[$-409]mmmm\\-d;@", "d\\-mmm",
					"[$-409]mmmm\\ d\\,\\ yyyy;@", "d\\-mmm\\-yy", "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yyyy h:mm",
					"m/d/yy\\ h:mm;@", "m/d/yyyy h:mm", "m/d/yyyy;@", "m/d/yyyy",
					"[$-409]d\\-mmm\\-yyyy;@", "d-mmm-yy", "h:mm;@", "h:mm",
					"[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM", "h:mm:ss;@", "h:mm:ss",
					"[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", "mm:ss.0;@", "mm:ss.0",
					"[h]:mm:ss;@", "[h]:mm:ss", "[$-409]m/d/yy h:mm AM/PM;@", "m/d/yyyy\\ h:mm",
					"m/d/yy h:mm;@", "m/d/yyyy\\ h:mm", "m\\-d\\-yy\\ hh:mm:ss;@", "mm/dd/yyyy\\ hh:mm:ss",
					"yyyy/mm/dd", "mm/dd/yyyy", "yyyy\\-mm", "mmm\\-yy",
					"yyyy/mm", "mmm\\-yy", "dd\\-mmm\\-yyyy\\ hh:mm", "",
					"dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd\\-mmm\\-yyyy\\ hh:mm:ss", "dd\\-mmm\\-yyyy\\ hh:mm",
					"dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM", "dd\\-mmm\\-yyyy\\ hh:mm", "dd mm\\, yyyy", "dd\\-mmm\\-yy"
				}},

			{"FormulaElements", arrayWith( ";", "\\", ";", ";")},
			
			{"DefaultAccountPatternType", arrayWith( "1", "3")}, 

			{"LogicalValues", arrayWith( "HAMIS", "IGAZ" )}, 

			{"ErrorValues", arrayWith( "#ZÉRÓOSZTÓ!", "#HIÁNYZIK", "#NÉV?", "#NULLA!", "#SZÁM!", "#HIV!", "#ÉRTÉK!" )}

		};
	}
}
