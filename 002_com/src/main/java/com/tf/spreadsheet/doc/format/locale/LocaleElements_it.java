/*
 * Supplies Italian spreadsheet formatting data as a table of keys paired with values. The values
 * cover separators, the euro currency symbol, month and day names, markers, color names,
 * "Standard" as the general-format name, logical words, error strings, and lists of number,
 * currency, date, time and special format codes. Values come from the inherited arrayWith helper
 * or from explicit String[] literals, keyed by the same strings the Hungarian table uses.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * The class adds no state; it only declares the key and value rows.
 */
public class LocaleElements_it
	extends TFListResourceBundle
{
	/**
	 * Each call returns a freshly built table, so editing one result leaves later results
	 * unchanged. The final modifier keeps subclasses from overriding it.
	 */
	public final Object[][] getContents()
	{
		return new Object[][] {
			{"charSeparator", arrayWith( "\\" )},
			{"NumberElements", new String[]{",", ".", ";"}},

			{"CurrencyElements", new String[]{"\u20ac", "2", "t"}},

			{"DateElements", new String[]{"a", "m", "g", "/", "h", "m", "s", ":" }},

			{"dateSeperator", arrayWith( "/" )},

			{"YearTables", arrayWith( "0" )},

			{"MonthNames", arrayWith( "gennaio", "febbraio",	"marzo",	"aprile", "maggio", "giugno",
										"luglio",	"agosto", 		"settembre",	"ottobre",	"novembre",	 	 "dicembre", "" )	},

			{"MonthAbbreviations", arrayWith( "gen",    "feb",    "mar",    "apr",	"mag",		"giu",
												"lug",    "ago",    "set",    "ott",	"nov",		"dic", "" )	},

			{"ShortestMonthNames", arrayWith( "G",    "F",    "M",    "A",	"M",	"G",
												"L",    "A",    "S",    "O",	"N",	"D", "" )	},

			{"DayNames", arrayWith( "domenica",	"lunedì",	"martedì",		"mercoledì",	"giovedì",
										"venerdì",		"sabato"	)},

			{"DayAbbreviations", arrayWith( "dom",	"lun",	"mar",	"mer",	"gio",
												"ven",	"sab"	)},

			{"AmPmMarkers", arrayWith( "AM", "PM" )},

			{"APMarkers", arrayWith( "A", "P" )},

			{"Eras", arrayWith( "BC", "AD" )},

			{"ColorElements", arrayWith( "Nero", "Blu", "Celeste", "Verde", "Fucsia", "Rosso" ,"Bianco", "Giallo")},

			{"GeneralNames", arrayWith( "Standard" )},

			{"DefaultDatePatterns", arrayWith( "dd/mm/yyyy h:mm:ss", "dd/mm/yyyy", "h:mm:ss" )},

			{"NumberPatterns", new String[]{
					"0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0",
					"0_ ", "0_ ;[Red]\\-0\\ "
				}},

			{"CurrencyPatterns", new String[]{
					"#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)", "#,##0;[Red]#,##0",
					"#,##0_ ", "#,##0_ ;[Red]\\-#,##0\\ "
				}},

			{"DatePatterns", new String[]{
					"dd/mm/yyyy",
					"[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy",
					"d/m;@",
					"d/m/yy;@",
					"dd/mm/yy;@",
					"[$-410]d-mmm;@",
					"[$-410]d\\-mmm\\-yy;@",
					"[$-410]dd\\-mmm\\-yy;@",
					"[$-410]mmm\\-yy;@",
					"[$-410]mmmm\\-yy;@",
					"[$-410]d\\ mmmm\\ yyyy;@",
					"[$-409]d/m/yy\\ h:mm\\ AM/PM;@",
					"d/m/yy\\ h:mm;@",
					"[$-410]mmmmm;@",
					"[$-410]mmmmm\\-yy;@",
					"d/m/yyyy;@",
					"[$-410]d\\-mmm\\-yyyy;@"
				}},

			{"TimePatterns", new String[]{
			 		"[$-F400]h:mm:ss\\ AM/PM",
					"h:mm;@",
					"[$-409]h:mm\\ AM/PM;@",
					"h:mm:ss;@",
					"[$-409]h:mm:ss\\ AM/PM;@",
					"mm\\:ss.0;@",
					"[h]\\:mm:ss;@",
					"[$-409]d/m/yy\\ h:mm\\ AM/PM;@",
					"d/m/yy\\ h:mm;@"
				}},

			{"SpecialPatterns", new String[]{
					"00000",
					"############",
					"[<=9999999]####\\-####;\\(0###\\)\\ ####\\-####",
					"000\\-00\\-0000"
				}},

			{"CustomPatterns", new String[0]},

			{"DateInputPattern", new String[]{
				"d/m;@"             , "dd\\-mmm"          ,
				"d/m/yy;@"          , "dd/mm/yyyy"        ,
				"dd/mm/yy;@"        , "dd/mm/yyyy"		  ,
				"[$-410]d\\-mmm;@"  , "dd\\-mmm"          ,
				"[$-410]d\\-mmm\\-yy;@", "dd\\-mmm\\-yy"  ,
				"[$-410]dd\\-mmm\\-yy;@", "dd\\-mmm\\-yy",
				"[$-410]mmm\\-yy;@" , "mmm\\-yy"        , 
				"[$-410]mmmm\\-yy;@", "mmm\\-yy"        ,
				"[$-410]d\\ mmmm\\ yyyy;@", "dd\\-mmm\\-yy", 
				"[$-409]d/m/yy\\ h:mm\\ AM/PM;@", "dd/mm/yyyy\\ h:mm",
				"d/m/yy\\ h:mm;@"   , "dd/mm/yyyy\\ h:mm",
				"d/m/yyyy;@"        , "dd/mm/yyyy"        ,		  
				"[$-410]d\\-mmm\\-yyyy;@", "dd-mmm-yy"    , 
				"h:mm;@"            , "h:mm"              ,
				"[$-409]h:mm\\ AM/PM;@", "h:mm\\ AM/PM"    ,
				"h:mm:ss;@"         , "h:mm:ss"           ,
				"[$-409]h:mm:ss\\ AM/PM;@", "h:mm:ss\\ AM/PM", 
				"mm:ss.0;@"         , "mm:ss.0"           ,
				"[h]:mm:ss;@"       , "[h]:mm:ss"         ,
				"[$-409]d/m/yy h:mm\\ AM/PM;@", "dd/mm/yyyy h:mm",
				"d\\-m\\-yy\\ h:mm;@", "dd/mm/yyyy h:mm"     ,
				"d/m/yy\\ hh:mm:ss;@", "dd/mm/yyyy\\ hh:mm:ss",
				"yyyy\\-mm"         , "mmm\\-yy"          ,
				"yyyy/mm"           , "mmm\\-yy"
			}},
			

			{"FormulaElements", arrayWith( ";", "\\", ";", ".")},
			
			{"DefaultAccountPatternType", arrayWith( "0", "0")}, 
			
			{"LogicalValues", arrayWith( "FALSO", "VERO" )}, 
			
			{"ErrorValues", arrayWith( "#DIV/0!", "#N/D", "#NOME?", "#NULL0!", "#NUM!", "#RIF!", "#VALORE!" )}
		};
	}
}
