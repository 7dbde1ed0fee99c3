/*
 * Supplies Icelandic spreadsheet formatting data as a table of keys paired with values. The values
 * cover separators, month and day names, AM/PM and era markers, the "kr." currency symbol, color
 * and general-format names, and lists of number, currency, date, time and special format codes.
 * Values come from the inherited arrayWith helper or from explicit String[] literals.
 * CustomPatterns is an empty array.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * The class holds no fields; all of its data sits in the table returned below.
 */
public class LocaleElements_is
	extends TFListResourceBundle
{    
	/**
	 * The table is rebuilt on every call, so changes a caller makes to one result never reach
	 * later calls.
	 */
	public final Object[][] getContents ()
	{
			// Day arrays start with Sunday at index 0, and month arrays carry an empty thirteenth
			// slot after December. This table defines no LogicalValues or ErrorValues keys.
			// DateInputPattern holds thirty-four entries in consecutive pairs. In SpecialPatterns,
			// 5551234 is at most 9999999, so [<=9999999]###\-#### takes the first section and
			// shows 555-1234. Larger numbers fall to the second section, whose first digits are
			// enclosed in parentheses.
			return new Object[][] {
				{"charSeparator", arrayWith( "\\" )},

				{"dateSeperator", arrayWith( "." )},

				{"YearTables", arrayWith( "0" )},

				{"MonthNames", arrayWith(	"janúar",    "febrúar",	"mars",		"apríl",	"maí",		"júní",
											"júlí",		 "ágúst",	    "september","október",	"nóvember",	"desember", "" )},

				{"MonthAbbreviations", arrayWith( "jan",    "feb",    "mar",    "apr",	"maí",	"jún",
				                            	  "júl",    "ágú",    "sep",    "okt",	"nóv",	"des", "")},

				{"ShortestMonthNames", arrayWith( "j",    "f",    "m",    "a",	"m",	"j",
				                            	  "j",    "á",    "s",    "o",	"n",	"d", "" )},

				{"DayNames", arrayWith( "sunnudagur",		"mánudagur",	"þriðjudagur",		"miðvikudagur",	"fimmtudagur",
										"föstudagur",		"laugardagur")},

				{"DayAbbreviations", arrayWith( "sun",		"mán",	"þri",		"mið",		"fim",
												"fös",		"lau")},

				{"AmPmMarkers", arrayWith( "AM", "PM" )},

				{"APMarkers", arrayWith( "A", "P" )},

				{"Eras", arrayWith( "BC", "AD" )},

				{"NumberElements", new String[]{",", ".", ";"}},

				{"DateElements", new String[]{"y", "m", "d", ".", "h", "m", "s", ":"}},

				{"CurrencyElements", new String[]{"kr.", "2", "f"}},

				{"ColorElements", new String[]{		"Black", 		"Blue", 	"Cyan", 	"Green",	"Magenta", 
													"Red", 			"White", 	"Yellow"}},

				 {"GeneralNames",new String[] {
					"General"}},
					
				{"DefaultDatePatterns", new String[]{"dd/mm/yyyy h:mm:ss", "dd/mm/yyyy", "h:mm:ss"}},
				
				{"NumberPatterns", new String[]{"0_);[Red]\\(0\\)",
												"0_);\\(0\\)",
												"0;[Red]0",
												"0_ ",
												"0_ ;[Red]\\-0\\ "}},

				{"CurrencyPatterns", new String[]{"#,##0_);[Red]\\(#,##0\\)",
												  "#,##0_);\\(#,##0\\)",
												  "#,##0;[Red]#,##0",
												  "#,##0_ ",
												  "#,##0_ ;[Red]\\-#,##0\\ "}},

				{"DatePatterns", new String[]{"d/m/yyyy",
											  "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy",
											  "d/m/yyyy;@",
											  "dd/mm/yy;@",
											  "d/\\ m/\\ yyyy/;@",
											  "d/\\ m/\\ \"'\"yy/;@",
											  "yyyy\\-mm\\-dd;@",
											  "yy\\ mm\\ dd;@",
											  "[$-40F]d/\\ mmmm\\ yyyy;@",
											  "[$-40F]dd/\\ mmmm\\ yyyy;@"}},

				{"TimePatterns", new String[]{"[$-F400]h:mm:ss\\ AM/PM"		, "hh:mm:ss;@", "h:mm:ss;@", "hh:mm;@"}},	

				{"SpecialPatterns", new String[]{"00000",
												 "00000\\-0000",
												 "[<=9999999]###\\-####;\\(###\\)\\ ###\\-####",
												 "000\\-00\\-0000"}},

				{"CustomPatterns", new String[0]},

				{"DateInputPattern", new String[]{"d/m/yyyy;@","d/m/yyyy","dd/mm/yy;@","d/m/yyyy",		
				                                  "yyyy\\-mm\\-dd;@","d/m/yyyy","[$-40F]d.mmmm\\ yyyy;@","d/mmm/yy",  
				                                  "[$-40F]dd.\\ mmmm\\ yyyy;@","d/mmm/yy","d/mm","d/mmm",       
				                                  "d/mmm","d/mmm","d/m/yyyy","d/m/yyyy",         "d\\-m\\-yyyy","d/m/yyyy",     
				                                  "hh:mm:ss;@","hh:mm:ss","h:mm:ss;@","hh:mm:ss",       
				                                  "hh:mm;@","hh:mm","d\\-m\\-yy\\ hh:mm:ss;@","dd/mm/yyyy\\ hh:mm:ss",      
				                                  "yyyy\\-mm","mmm\\-yy","yyyy/mm","mmm\\-yy"}},
				                                  
				{"FormulaElements", arrayWith( ";", "\\", ";", ";")}, 
				
				{"DefaultAccountPatternType", arrayWith( "0", "0")}
		};
	}
}
