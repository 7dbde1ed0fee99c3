/*
 * Supplies a fixed table of locale text for spreadsheet formatting: month, day and colour names,
 * separator characters, built-in number, currency, date and time pattern lists, formula
 * separators, and the spelling of boolean and error values. The class holds no state, and its
 * single method returns the whole table as rows that pair a String key with a String array. A
 * reader of the table must use each key exactly as written, including the spelling dateSeperator.
 * It must also use positions within each array, because no entry carries its own label.
 */
package com.tf.spreadsheet.doc.format.locale;

import com.tf.common.util.TFListResourceBundle;

/**
 * Adds no fields to TFListResourceBundle, so everything it supplies comes from getContents. Its
 * rows include LogicalValues and ErrorValues, which the fr_BE table in this package does not
 * define, but not the NumDB row that the fr table has.
 */
public class LocaleElements_fi_FI extends TFListResourceBundle {

  /**
   * Declared final, so a subclass cannot swap in another table. Each call builds a new outer array
   * and new inner String arrays from literals, so a caller that edits a returned array does not
   * change what later calls return.
   */
  public final Object[][] getContents() {
    // MonthNames, MonthAbbreviations and ShortestMonthNames each hold 13 entries, the thirteenth
    // empty. DayNames and DayAbbreviations hold 8, start at Sunday and end empty. In Java source
    // "\\" is one backslash, so "\\(0\\)" reaches the pattern as \(0\), and "\\t\\a" is
    // backslash-t backslash-a rather than a tab. The trailing commas in NumberPatterns and
    // CurrencyPatterns add no element, so each holds five. CustomPatterns is an empty array, not a
    // missing row. DateInputPattern contains one empty string.
    return new Object[][] { 
        { "charSeparator" , new String[] { "\\" }},
        { "NumberElements" , 
               new String[] { ",", " ", ";"}},
        { "CurrencyElements" , 
               new String[] { "\u20ac" , "2" , "f" }},
        { "DateElements" , 
               new String[] { "v", "k", "p", ".", "t", "m", "s", ":"}},
        { "dateSeperator" , 
               new String[] { "." }},
        { "YearTables" , 
               new String[] { "0" }},
        { "MonthNames" , 
               new String[] { "tammikuuta" , "helmikuuta" , "maaliskuuta" , "huhtikuuta"
                              , "toukokuuta", "kes\u00E4kuuta", "hein\u00E4kuuta", "elokuuta"
                              , "syyskuuta", "lokakuuta", "marraskuuta", "joulukuuta", "" }},
        { "MonthAbbreviations" , 
               new String[] { "tam" , "hel" , "maa" , "huh"
                              , "tou", "kes", "hei", "elo"
                              , "syy" , "lok", "mar", "jou", "" }},

        { "ShortestMonthNames" , 
               new String[] { "1" , "2" , "3" , "4"
                              , "5", "6", "7", "8"
                              , "9" , "10", "11", "12", "" }},

        { "DayNames" , 
               new String[] { "sunnuntai", "maanantai", "tiistai", "keskiviikko", "torstai", "perjantai", "lauantai", "" }},
        { "DayAbbreviations" , 
               new String[] { "su" , "ma" , "ti" , "ke" , "to" , "pe" , "la" , "" }}, 
        { "AmPmMarkers" , 
               new String[] { "AM" , "PM" }},

        { "APMarkers" , 
               new String[] { "A" , "P" }},

        { "Eras" , 
               new String[] { "BC" , "AD" }},
        
        {"ColorElements" , 
               new String[] { "Musta", "Sininen", "Syaani", "Vihre\u00E4"
                  , "Magenta", "Punainen", "Valkoinen", "Keltainen" }},
        
        {"GeneralNames",
               new String[] { "Yleinen" }},
               
        {"DefaultDatePatterns",
               new String[] { "d.m.yyyy hh:mm:ss", "d.m.yyyy", "h:mm:ss"}},

        {"NumberPatterns",
               new String[] { "0_);[Red]\\(0\\)", "0_);\\(0\\)", "0;[Red]0", "0_ "
                              , "0_ ;[Red]\\-0\\ ", }},

        {"CurrencyPatterns",
               new String[] { "#,##0_);[Red]\\(#,##0\\)", "#,##0_);\\(#,##0\\)"
                              , "#,##0;[Red]#,##0", "#,##0_ "
                              , "#,##0_ ;[Red]\\-#,##0\\ ", }},

        {"DatePatterns",
               new String[] { "d/m/yyyy", "[$-F800]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "d\\.m\\.;@", "d\\.m\\.yy;@"  //$NON-NLS-2$//$NON-NLS-1$
         , "d\\.m\\.yyyy;@", "[$-40B]d\\.\\ mmmm\\t\\a;@", "[$-40B]d\\.\\ mmmm\\t\\a\\ yy;@" //$NON-NLS-2$
         , "[$-40B]d\\.\\ mmmm\\t\\a\\ yyyy;@", "[$-40B]mmmm\\ yy;@", "[$-40B]mmmm\\ yyyy;@" //$NON-NLS-2$
         , "[$-40B]d\\.\\ mmmm\\t\\a\\ yyyy\\ h:mm;@", "d\\.m\\.yyyy\\ h:mm;@", "d\\.m\\.yy\\ h:mm;@" //$NON-NLS-3$
         , "[$-40B]mmmmm;@", "[$-40B]mmmmm\\ yy;@", "yyyy\\-mm\\-dd;@", "yyyy\\-mm\\-dd\\ hh:mm;@" }}, //$NON-NLS-3$

        {"TimePatterns",
               new String[] { "[$-F400]h:mm:ss\\ AM/PM","h:mm;@","[$-409]h:mm\\ AM/PM;@"
                             ,"h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@"
                             ,"[$-409]d\\.m\\.yyyy\\ h:mm\\ AM/PM;@", "d\\.m\\.yyyy\\ h:mm;@"}},
        
        {"SpecialPatterns",
               new String[] {"00000", "\"FIN-\"00000", "##\\-####\\-###\\-#"
                             , "######\\-####" }},
                             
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
                               "dd\\-mmm\\-yyyy\\ hh:mm",  "dd mm\\, yyyy",  "dd\\-mmm\\-yy"}}, //$NON-NLS-2$
                      
                             
        {"FormulaElements", 
               new String[] {";", "\\", ";", ";"}},
               
        {"DefaultAccountPatternType", new String[] { "1" , "3" }},
        
        {"LogicalValues", new String[] { "EP\u00c4TOSI" , "TOSI" }},
        
        {"ErrorValues", new String[] { "#JAKO/0!", "#PUUTTUU", "#NIMI?", "#TYHJ\u00C4!", "#LUKU!", "#VIITTAUS!", "#ARVO!" }},
    };
    
  }

}
