/*
 * Holds a fixed table of locale text for spreadsheet formatting: month and day names, separators,
 * colour names, default and built-in pattern lists, and formula separators. The class has no
 * state. Its only method returns rows pairing a String key with a String array, and a reader
 * relies on the exact key text and on positions within each array. The table has fewer rows than
 * the fr table here, and some of its rows are present but empty.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * This table itself defines no NumDB, LogicalValues or ErrorValues row. Its FormulaElements array
 * has three entries where the fi_FI and fr tables have four, so code reading a fourth element must
 * not expect one here.
 */
public class LocaleElements_fr_BE extends TFListResourceBundle {

  /**
   * Final, and each call builds new arrays from literals, so edits to a returned array are not
   * seen by later callers.
   */
  public final Object[][] getContents() {
    return new Object[][] { 
        { "charSeparator" , new String[] { "\\" }},
        { "NumberElements" , 
               new String[] { ",", ".", ";" }},
        { "CurrencyElements" , 
               new String[] { "\u20ac" , "2" , "f" }},
        { "DateElements" , 
               new String[] { "a", "m", "j", "/", "h", "m", "s", ":" }},
        { "dateSeperator" , 
               new String[] { "." }},
        { "YearTables" , 
               new String[] { "0" }},
        { "MonthNames" , 
               new String[] { "janvier" , "f\u00e9vrier" , "mars" , "avril"
                              , "mai", "juin", "juillet", "ao\u00fbt"
                              , "septembre", "octobre", "novembre", "d\u00e9cembre", "" }},
        { "MonthAbbreviations" , 
               new String[] { "janv." , "f\u00e9vr" , "mars" , "avr."
                              , "mai", "juin", "juil.", "ao\u00fbt"
                              , "sept." , "oct.", "nov.", "d\u00e9c.", "" }},

        { "ShortestMonthNames" , 
               new String[] { "1" , "2" , "3" , "4"
                              , "5", "6", "7", "8"
                              , "9" , "10", "11", "12", "" }},

        { "DayNames" , 
               new String[] { "dimanche", "lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi" }},
        { "DayAbbreviations" , 
               new String[] { "dim" , "lun" , "mar" , "mer" , "jeu" , "ven" , "sam" }}, 
        { "AmPmMarkers" , 
               new String[] { "AM" , "PM" }},

        { "APMarkers" , 
               new String[] { "A" , "P" }},

        { "Eras" , 
               new String[] { "BC" , "AD" }},
               
        { "ColorElements" , 
               new String[] { "Noir", "Bleu", "Cyan", "Vert"
                  , "Magenta", "Rouge", "Blanc", "Jaune" }},
        { "GeneralNames",
               new String[] { "Standard" }},
               
       { "DefaultDatePatterns",
               new String[] { "d.mm.yyyy hh:mm:ss", "d.mm.yyyy", "d.mm.yyyy h:mm:ss" }},
 
        {"NumberPatterns",
               new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ "
                              , "0_ ;[Red]\\-0\\ " }},

        {"CurrencyPatterns",
               new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)"
                              , "#,##0;[Red]#,##0", "#,##0_ "
                              , "#,##0_ ;[Red]\\-#,##0\\ " }},
         {"DatePatterns",  
               new String[] { "d/mm/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy"  //$NON-NLS-1$
          , "d/mm/yyyy;@", "d/mm/yy;@", "dd\\.mm\\.yy;@", "yy/mm/dd;@", "dd\\-mm\\-yy;@"  //$NON-NLS-1$ //$NON-NLS-2$
          , "dd/mm/yyyy;@", "yyyy\\-mm\\-dd;@", "[$-80C]dddd\\ d\\ mmmm\\ yyyy;@"
          , "[$-80C]d\\ mmmm\\ yyyy;@", "[$-80C]dd\\-mmm\\-yy;@"}},
                                                        
          {"TimePatterns", 
                new String[] { "[$-F400]h:mm:ss\\ AM/PM","h:mm:ss;@","hh:mm:ss;@","h\\.mm;@"
                             ,"h\" h \"mm;@","h\" h \"m\" min \"s\" s \";@" }},         
                
          {"SpecialPatterns", 
                new String[] { }},
         {"CustomPatterns",
                new String[] { }},

         {"DateInputPattern",
               new String[] {  "m/d;@",  "d-mmm",  "m/d/yy;@",  "m/d/yyyy",  "mm/dd/yy;@",
                               "m/d/yyyy",  "[$-409]d\\-mmm;@",  "d\\-mmm",  "[$-409]d\\-mmm\\-yy;@",
                               "d\\-mmm\\-yy",  "[$-409]dd\\-mmm\\-yy;@",  "d\\-mmm\\-yy",  "[$-409]mmm\\-d;@",
                               "d\\-mmm",  "[$-409]mmmm\\-d;@",  "d\\-mmm",  "[$-409]mmmm\\ d\\,\\ yyyy;@",
                               "d\\-mmm\\-yy",  "[$-409]m/d/yy\\ h:mm\\ AM/PM;@",  "m/d/yyyy h:mm",  "m/d/yy\\ h:mm;@",
                               "m/d/yyyy h:mm",  "m/d/yyyy;@",  "m/d/yyyy",  "[$-409]d\\-mmm\\-yyyy;@",
                               "d-mmm-yy",  "h:mm;@",  "h:mm",  "[$-409]h:mm\\ AM/PM;@",
                               "h:mm\\ AM/PM",  "h:mm:ss;@",  "h:mm:ss",  "[$-409]h:mm:ss\\ AM/PM;@",
                               "h:mm:ss\\ AM/PM",  "mm:ss.0;@",  "mm:ss.0",  "[h]:mm:ss;@",
                               "[h]:mm:ss",  "[$-409]m/d/yy h:mm AM/PM;@",  "m/d/yyyy\\ h:mm",  "m/d/yy h:mm;@",
                               "m/d/yyyy\\ h:mm",  "m\\-d\\-yy\\ hh:mm:ss;@",  "mm/dd/yyyy\\ hh:mm:ss",  "yyyy/mm/dd",
                               "mm/dd/yyyy",  "yyyy\\-mm",  "mmm\\-yy",  "yyyy/mm",
                               "mmm\\-yy",  "dd\\-mmm\\-yyyy\\ hh:mm",  "",  "dd\\-mmm\\-yyyy\\ hh:mm\\ AM/PM",
                               "dd\\-mmm\\-yyyy\\ hh:mm",  "dd\\-mmm\\-yyyy\\ hh:mm:ss",  "dd\\-mmm\\-yyyy\\ hh:mm",  "dd\\-mmm\\-yyyy\\ hh:mm:ss\\ AM/PM",
                               "dd\\-mmm\\-yyyy\\ hh:mm",  "dd mm\\, yyyy",  "dd\\-mmm\\-yy"}},
                     
         {"FormulaElements", 
               new String[] { ";", "\\", ";" }},
                     
        {"DefaultAccountPatternType", new String[] { "1" , "3" }},
    };
    
  }

}
