package com.tf.spreadsheet.doc.util;

import com.tf.base.TFLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * This class performs locale-sensitive string comparison.
 * You use this class to build searching and sorting routines for natural language text.
 */
public class Collator implements Comparator {
	private java.text.Collator collator;
	private int[] codeOrder;
	private boolean isCaseSensitive;

	/**
	 * get collator instance by locale.
	 * make hashtable for a instances. 
	 * */
	
	private static Map<String, Collator> COLLATORS;
    /**
     * Cached by the full locale, so each language and country pair gets its own
     * instance.
     */
    public static final synchronized Collator getInstance(Locale locale) {
    	if (COLLATORS == null) {
    		COLLATORS = new Hashtable<String, Collator>();
    	}
    	Collator coll = COLLATORS.get(locale.toString());
    	if (coll == null) {
    		coll = new Collator(locale);
    		COLLATORS.put(locale.toString(), coll);
    	}
        return coll;
    }
	
    /**
     * Constructor.
     * @param localeObj the locale; ko_KR, ja_JP, zh_CN and zh_TW have own order files, others use English.
     */
    private Collator(Locale localeObj) {
        // creates collator.
        collator = java.text.Collator.getInstance(localeObj);
        
        // reads code order file.
        StringBuffer codeOrderFileName = new StringBuffer("CharOrder"); 
        
        String languageCountry = localeObj.toString();
		// Only these four exact locale strings choose a dedicated order file; everything else uses
		// the English one.
		if (languageCountry.equals("ko_KR"))
			codeOrderFileName.append("_ko");
		else if (languageCountry.equals("ja_JP"))
			codeOrderFileName.append("_ja");
		else if (languageCountry.equals("zh_CN"))
			codeOrderFileName.append("_zh_CN");
		else if (languageCountry.equals("zh_TW"))
			codeOrderFileName.append("_zh_TW");
		else
			codeOrderFileName.append("_en");
       
        codeOrderFileName.append(".txt");
        
        try {
	        // A missing resource makes the reader throw; the exception is only logged, leaving
	        // codeOrder unset and later compares failing.
	        InputStream in = Collator.class.getResourceAsStream("/com/tf/spreadsheet/doc/resources/sort/" + codeOrderFileName.toString());
	        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	        
	        int order = 1;
	        // One rank per UTF-16 code unit; characters absent from the file keep rank 0 and sort
	        // first.
	        codeOrder = new int[65536];
	        while (true) {
	            int ch = reader.read();
	            if (ch < 0)
	                break;
	            
	            // A character repeated in the file keeps its last rank.
	            codeOrder[ch] = order;
	            order++;
	        }
        } catch (Exception e) {
        	TFLog.trace(TFLog.Category.CALC,e.getMessage(),e);
        }
        
        isCaseSensitive = false;
    }
        
	/**
	 * @param  arg0 the first object to compare.
	 * @param  arg1 the second object to compare.
	 * @return Returns 0 when the arguments are equal; returns 1 when the first argument is later;
	 * returns -1 when the second argument is later.
	 */
    public int compare(Object arg0, Object arg1) {
        // Equal numbers fall through and return 0.
        if (arg0 instanceof Number && arg1 instanceof Number) {
            if (((Number)arg0).doubleValue() < ((Number)arg1).doubleValue())
                return -1;
            else if (((Number)arg0).doubleValue() > ((Number)arg1).doubleValue())
                return 1;
        } else if (arg0 instanceof String && arg1 instanceof String) {
            String a = (String) arg0;
            String b = (String) arg1;
                                    
            // If both of arguments are "", return 0.
            if (a.equals("") && b.equals("")) {
                return 0; 
            } else if (!a.equals("") && b.equals("")) {
                // return 1 because a > b
                return 1;        
            } else if (a.equals("") && !b.equals("")) {
                // return -1 because a < b
                return -1;
            }
            
            // Only the first character is ranked by the order table; ties go to the locale
            // collator on whole strings.
            int aCharCode = a.charAt(0);
            int bCharCode = b.charAt(0);
            
            if (isCaseSensitive) {
                
                if (codeOrder[aCharCode] > codeOrder[bCharCode]) {
                    return 1;
                } else if (codeOrder[aCharCode] < codeOrder[bCharCode]) {
                    return -1;
                } else if (codeOrder[aCharCode] == codeOrder[bCharCode]) {
                        return collator.compare(a, b);
                } 
                
            } else {
                // the case that the first character of the both argument is a alphabet.
                if (isAlphabet((char)aCharCode) && isAlphabet((char)bCharCode)) {
                    
                    // emulation of upper/lower case -- Start.
                    if (aCharCode == 0xc6) // Æ
                        aCharCode = 0xe6;  // æ
                    if (bCharCode == 0xc6)
                        bCharCode = 0xe6;
                    if (aCharCode == 0xd0) // Ð
                        aCharCode = 0xf0;  // ð
                    if (bCharCode == 0xd0)
                        bCharCode = 0xf0;
                    if (aCharCode == 0x152) // Œ
                        aCharCode = 0x153;  // œ
                    if (bCharCode == 0x152)
                        bCharCode = 0x153;
                    if (aCharCode == 0xfe) // þ
                        aCharCode = 0xde;  // Þ
                    if (bCharCode == 0xfe)
                        bCharCode = 0xde;
                    // emulation end.

                    aCharCode = aCharCode >= 'A' && aCharCode <= 'Z' ? (aCharCode + 0x20) : aCharCode; 
                    bCharCode = bCharCode >= 'A' && bCharCode <= 'Z' ? (bCharCode + 0x20) : bCharCode; 
                    
                    int result; 
                    // Places æ after a, ð after d, œ after o, ß after s and Þ after t, relative to
                    // a-z.
                    switch ((char)aCharCode) {
                    case 0xe6: // æ
                        if (bCharCode == 'a')
                            result = 1;
                        else if (bCharCode >= 'b' && bCharCode <= 'z' || bCharCode == 0xf0 || bCharCode == 0x153 || bCharCode == 0xdf || bCharCode == 0xde)
                            result = -1;
                        else
                            result = 0;
                        break;
                    case 0xf0: // ð
                        if (bCharCode >= 'a' && bCharCode <= 'd' || bCharCode == 0xe6)
                            result = 1; 
                        else if (bCharCode >= 'e' && bCharCode <= 'z' || bCharCode == 0x153 || bCharCode == 0xdf || bCharCode == 0xde)
                            result = -1;
                        else
                            result = 0;
                        break;
                    case 0x153: // œ
                        if (bCharCode >= 'a' && bCharCode <= 'o' || bCharCode == 0xe6 || bCharCode == 0xf0)
                            result = 1;
                        else if (bCharCode >= 'p' && bCharCode <= 'z' || bCharCode == 0xdf || bCharCode == 0xde)
                            result = -1;
                        else
                            result = 0;
                        break;  
                    case 0xdf: // ß
                        if (bCharCode >= 'a' && bCharCode <= 's' || bCharCode == 0xe6 || bCharCode == 0xf0 || bCharCode == 0x153)
                            result = 1;
                        else if (bCharCode >= 't' && bCharCode <= 'z' || bCharCode == 0xde)
                            result = -1;
                        else
                            result = 0;
                        break;  
                    case 0xde: // Þ
                        if (bCharCode >= 'a' && bCharCode <= 't' || bCharCode == 0xe6 || bCharCode == 0xf0 || bCharCode == 0x153 || bCharCode == 0xdf)
                            result = 1;
                        else if (bCharCode >= 'u' && bCharCode <= 'z')
                            result = -1;
                        else
                            result = 0;
                        break;  
                    default: 
                        switch ((char)bCharCode) {
                        case 0xe6: // æ
                            // Mirror of the cases above when only b is a special letter; equal
                            // ranks cannot occur here.
                            result = (aCharCode >= 'b') ? 1 : -1;
                            break;
                        case 0xf0: // ð
                            result = (aCharCode >= 'e') ? 1 : -1;
                            break;
                        case 0x153: // œ
                            result = (aCharCode >= 'p') ? 1 : -1;
                            break;  
                        case 0xdf: // ß
                            result = (aCharCode >= 't') ? 1 : -1;
                            break;  
                        case 0xde: // Þ
                            result = (aCharCode >= 'u') ? 1 : -1;
                            break;  
                        default: 
                            if (aCharCode > bCharCode)
                                result = 1;
                            else if (aCharCode < bCharCode)
                                result = -1;
                            else
                                result = 0;
                            break;  
                        }
                        
                    }
                    
                    
                    if (result != 0) {
                        return result;
                    } else {
                        // upper case the arguments. and makes index from string upper case.
                        a = a.toUpperCase();
                        b = b.toUpperCase();
                        return collator.compare(a, b);
                    }
                    
                } else {
                    if (codeOrder[aCharCode] > codeOrder[bCharCode]) {
                        return 1;
                    } else if (codeOrder[aCharCode] < codeOrder[bCharCode]) {
                        return -1;
                    } else if (codeOrder[aCharCode] == codeOrder[bCharCode]) {
                        // upper case the arguments. and makes index from string upper case.
                        a = a.toUpperCase();
                        b = b.toUpperCase();
                        
                        return collator.compare(a, b);
                    }
                    
                }
            }
        }else if(arg0 instanceof Double && arg1 instanceof String){
        	// Double is before String.
        	return -1;
        }else if(arg0 instanceof String && arg1 instanceof Double){
        	// Double is before String.
        	return 1;
        }else if (arg0 instanceof Boolean && arg1 instanceof Boolean) {
            boolean a = ((Boolean)arg0).booleanValue();
            boolean b = ((Boolean)arg1).booleanValue();
            
            // front is false. behind is true.
            if (a == false && b == true) {
                return -1;
            } else if (a == true && b == false) {
                return 1;
            }            
        // the case that arg0, arg1 are comparable.
        } else if (arg0 instanceof Comparable && arg1 instanceof Comparable) {
            return ((Comparable) arg0).compareTo(arg1);
        } else if (arg0 instanceof Boolean) {
            // the boolean value is after the other value
        	return 1;
        } else if (arg1 instanceof Boolean) {
            // the boolean value is after the other value
        	return -1;
        }
        
        // Any other pairing, including nulls, compares as equal.
        return 0;
    }
    
    /**
     * check whether aCharCode is a alphabet or not.
     * @param aCharCode the character code.
     */
    private static final boolean isAlphabet(char aCharCode) {
        return aCharCode >= 'A' && aCharCode <= 'Z' || aCharCode >= 'a' && aCharCode <= 'z' 
        	|| aCharCode == 0xc6 || aCharCode == 0xd0 || aCharCode == 0x152 // Æ, Ð, Œ
        	|| aCharCode == 0xe6 || aCharCode == 0xf0 || aCharCode == 0x153 // æ, ð, œ
        	|| aCharCode == 0xdf || aCharCode == 0xde || aCharCode == 0xfe; // ß, Þ, þ
    }
    
    public final void setCaseSensitive(boolean aIsCaseSensitive) {
        isCaseSensitive = aIsCaseSensitive;
    }
}
