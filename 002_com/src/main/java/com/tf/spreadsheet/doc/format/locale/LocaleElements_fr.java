/*
 * Returns a fixed table of locale text for spreadsheet formatting: month and day names,
 * separators, colour names, pattern lists, a block of numeral data, formula separators, and
 * boolean and error value spellings. The class has no state. Everything comes from one method,
 * which returns rows pairing a String key with a String array. Lookups depend on the exact key
 * text and on positions within each array. The rows appear in a different order from the fi_FI and
 * fr_BE tables, but each row is self-contained.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Only this table in the package has a NumDB row. Unlike the fi_FI table, its DayNames and
 * DayAbbreviations hold seven entries with no trailing empty string. Its three month arrays still
 * end with an empty thirteenth entry.
 */
public class LocaleElements_fr extends TFListResourceBundle {

  /**
   * Final, so the table cannot be overridden. Each call allocates a new set of arrays from
   * literals, so changes a caller makes to one result do not carry into the next.
   */
  public final Object[][] getContents() {
    // NumDB holds 16 entries. The labels beside them are only source comments, so position is the
    // sole link between an entry and its role. Several entries are just "Y", "N" or empty. The
    // trailing commas in NumberElements and FormulaElements add nothing, leaving three and four
    // entries. ShortestMonthNames repeats letters, with J three times, so a letter cannot be
    // mapped back to a single month. In SpecialPatterns, \" \" reaches the pattern as a quoted
    // space. The [>=3000000000000] bound is pattern text, not a Java number, so int range does not
    // apply.
    return new Object[][] { 
        { "charSeparator" , new String[] { "\\" }},
        { "dateSeperator" , 
               new String[] { "/" }},
        { "YearTables" , 
               new String[] { "0" }}, 
        { "MonthNames" , 
               new String[] { "janvier" , "f\u00e9vrier" , "mars" , "avril"
                              , "mai", "juin", "juillet", "ao\u00fbt"
                              , "septembre", "octobre", "novembre", "d\u00e9cembre", "" }},
        { "MonthAbbreviations" , 
               new String[] { "janv." , "f\u00e9vr." , "mars" , "avr."
                              , "mai", "juin", "juil.", "ao\u00fbt"
                              , "sept." , "oct.", "nov.", "d\u00e9c.", "" }},

        { "ShortestMonthNames" , 
               new String[] { "J" , "F" , "M" , "A"
                              , "M", "J", "J", "A"
                              , "S", "O", "N", "D", "" }},

        { "DayNames" , 
               new String[] { "dimanche", "lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi" }},
        { "DayAbbreviations" , 
               new String[] { "dim.", "lun.", "mar.", "mer.", "jeu.", "ven.", "sam." }},
        { "AmPmMarkers" , 
               new String[] { "AM" , "PM" }},

        { "APMarkers" , 
               new String[] { "A" , "P" }},

        { "Eras" , 
               new String[] { "BC" , "ap. J.-C." }}, //$NON-NLS-1$ //$NON-NLS-2$
        { "NumberElements" , 
               new String[] { ",", " ", ";", }},
        { "DateElements" , 
               new String[] { "a", "m", "j", "/", "h", "m", "s", ":" }},
        { "CurrencyElements" , 
               new String[] { "\u20ac" , "2" , "f" }},
        {"ColorElements" , 
               new String[] { "Noir", "Bleu", "Turquoise", "Vert"
                  , "Rose", "Rouge", "Blanc", "Jaune" }},
               
        {"GeneralNames",
               new String[] { "Standard" }},
               
        {"DefaultDatePatterns",
               new String[] { "dd/mm/yyyy h:mm:ss", "dd/mm/yyyy", "h:mm:ss" }},

        {"NumberPatterns",
               new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ "
                              , "0_ ;[Red]\\-0\\ " }},

        {"CurrencyPatterns",
               new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)"
                              , "#,##0;[Red]#,##0", "#,##0_ "
                              , "#,##0_ ;[Red]\\-#,##0\\ " }},  //$NON-NLS-2$

        {"DatePatterns",  
               new String[] { "dd/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy","d/m;@", "d/m/yy;@" //$NON-NLS-2$ //$NON-NLS-1$
         , "dd/mm/yy;@", "[$-40C]d-mmm;@", "[$-40C]d\\-mmm\\-yy;@", "[$-40C]dd\\-mmm\\-yy;@" //$NON-NLS-2$ //$NON-NLS-3$
         , "[$-40C]mmm\\-yy;@", "[$-40C]mmmm\\-yy;@", "[$-40C]d\\ mmmm\\ yyyy;@", "[$-409]d/m/yy\\ h:mm\\ AM/PM;@" //$NON-NLS-3$
         , "d/m/yy\\ h:mm;@", "[$-40C]mmmmm;@", "[$-40C]mmmmm\\-yy;@", "m/d/yyyy;@", "[$-40C]d\\-mmm\\-yyyy;@" }},
          
        {"TimePatterns", 
               new String[] { "[$-F400]h:mm:ss\\ AM/PM","h:mm;@","[$-409]h:mm\\ AM/PM;@" //$NON-NLS-3$
                             ,"h:mm:ss;@","[$-409]h:mm:ss\\ AM/PM;@","mm:ss.0;@","[h]:mm:ss;@" //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                             ,"[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yy\\ h:mm;@" }},//$NON-NLS-2$
                             
                
         {"SpecialPatterns", 
                new String[] { "00000","[>=3000000000000]#\" \"##\" \"##\" \"##\" \"###\" \"###\" | \"##;#\" \"##\" \"##\" \"##\" \"###\" \"###"
                             , "0#\" \"##\" \"##\" \"##\" \"##","0##-000\" \"00\" \"00"
                             , "00000","##\" \"00\" \"00","#\" \"00\" \"00\" \"00"
                             , "0##\"/\"000\" \"00\" \"00"}},
         {"CustomPatterns",
                new String[] {  }},

         {"DateInputPattern",
               new String[] {  "d/m;@",  "dd-mmm",  "d/m/yy;@",  "dd/mm/yyyy",  "dd/mm/yy;@",  //$NON-NLS-2$ //$NON-NLS-1$
                               "dd/mm/yyyy",  "[$-40C]d-mmm;@",  "dd-mmm",  "[$-40C]d-mmm-yy;@",
                               "dd-mmm-yy",  "[$-40C]dd-mmm-yy;@",  "dd-mmm-yy",  "[$-40C]mmm-yy;@",
                               "mmm-yy",  "[$-40C]mmmm-yy;@",  "mmm-yy",  "[$-40C]d mmmm yyyy;@",
                               "dd-mmm-yy",  "[$-409]d/m/yy h:mm AM/PM;@",  "dd/mm/yyyy hh:mm",  "d/m/yy h:mm;@",
                               "dd/mm/yyyy hh:mm",  "[$-40C]d-mmm-yyyy;@",  "dd-mmm-yy",  "h:mm;@",
                               "h:mm",  "[$-409]h:mm\\ AM/PM;@",  "h:mm\\ AM/PM",  "h:mm:ss;@",
                               "h:mm:ss",  "[$-409]h:mm:ss\\ AM/PM;@",  "h:mm:ss\\ AM/PM",  "mm:ss.0;@",
                               "mm:ss.0",  "[h]:mm:ss;@",  "[h]:mm:ss",  "[$-409]m/d/yy h:mm AM/PM;@",
                               "dd/mm/yyyy hh:mm",  "m/d/yy\\ hh:mm:ss;@",  "dd/mm/yyyy hh:mm",  "yyyy\\-mm",
                               "mmm\\-yy",  "yyyy/mm",  "mmm\\-yy"}},
                     
         {"NumDB",
               new String[] {"\uff10\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d"  // Big5Number   
                , "\u5341\u767e\u5343\u4e07\u5104\u5146" //SurrogateUnit //$NON-NLS-1$
                , "Y" //SurrogateNumber
                , "Y" //Big5Unit
                , "\uf9b2\u58f9\u8cb3\u53c2\u56db\u4f0d\u516d\u4e03\u516b\u4e5d"  //Big5CapNumber 
                , "\u62fe\u767e\u9621\u842c\u5104\u5146"  //Big5CapUnit  //$NON-NLS-1$
                , "Y"   //Big5TH   
                , "N"   //Full_Width  //$NON-NLS-1$
                , ""   //JpnchLetter
                , "\u5341\u767e\u5343\u4e07\u5104\u5146"  //ZogenUnit   //$NON-NLS-1$
                , "Y"  //ZogenKata
                , "Y"  //ZogenHira
                , ""   //JpnJindiNum
                , ""   //KoreanJindiNum
                , "N"  //jpnCircleNum
                , "N"}}, //jpnDbChar

         {"FormulaElements", 
               new String[] { ";", ";", ";", ".", }},
               
        {"DefaultAccountPatternType", new String[] { "1" , "0" }},
        
        {"LogicalValues", new String[] { "FAUX" , "VRAI" }},
        
        {"ErrorValues", new String[] { "#DIV/0!", "#N/A", "#NOM?", "#NUL!", "#NOMBRE!", "#REF!", "#VALEUR!" }},
    };
    
  }

}
