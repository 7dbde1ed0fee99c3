/*
 * Sets up the seven formula error codes and their descriptions once, when the class loads. The
 * defaults are the fixed codes. When the UI language is not en, ko, ja or zh, the codes are read
 * from the LocaleElements bundle's ErrorValues array instead, and the defaults come back on any
 * exception. The descriptions come from ALocalizer by message key in every case. The getters
 * return the cached String form of each code, and isLocaleErrorValues reports whether localized
 * codes are in use.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;
import com.tf.spreadsheet.doc.ALocalizer;
import com.tf.spreadsheet.doc.format.DateTimeParser;

import java.util.Locale;

public final class ErrorValues
{
    /**
     * Index order 0 to 6 (DIV, NA, NAME, NULL, NUM, REF, VALUE) is shared by ERROR_CHARS,
     * ERROR_DESCS and the seven String fields, so a new entry must go at the same position in all
     * of them.
     */
    public static final char[][] DEFAULT_ERROR_CHARS = {{'#', 'D', 'I', 'V', '/', '0', '!'}, {'#', 'N', '/', 'A'},
            {'#', 'N', 'A', 'M', 'E', '?'}, {'#', 'N', 'U', 'L', 'L', '!'}, {'#', 'N', 'U', 'M', '!'},
            {'#', 'R', 'E', 'F', '!'}, {'#', 'V', 'A', 'L', 'U', 'E', '!'}};
    public static char[][] ERROR_CHARS;
    public static char[][] ERROR_DESCS;
    
    static
    {
    	ERROR_CHARS = DEFAULT_ERROR_CHARS;
    	// ERROR_DESCS points at the default codes only until the localized descriptions replace it
    	// at the end of this block.
    	ERROR_DESCS = DEFAULT_ERROR_CHARS;
    	DIV = new String(DEFAULT_ERROR_CHARS[0]);
    	NA = new String(DEFAULT_ERROR_CHARS[1]);
    	NAME = new String(DEFAULT_ERROR_CHARS[2]);
    	NULL = new String(DEFAULT_ERROR_CHARS[3]);
    	NUM = new String(DEFAULT_ERROR_CHARS[4]);
    	REF = new String(DEFAULT_ERROR_CHARS[5]);
    	VALUE = new String(DEFAULT_ERROR_CHARS[6]);
    	
    	
    	Locale currentLocale = TFLocale.getUILocale();
    	if(!"en".equals(currentLocale.getLanguage()) && !"ko".equals(currentLocale.getLanguage()) && !"ja".equals(currentLocale.getLanguage()) && !"zh".equals(currentLocale.getLanguage())) {//이들 4개 언어 이외에는 로케일 리소스의 에러 문자열을 사용한다.
    		try {
	    		TFResourceBundle bundle = TFResourceBundle.getBundle(
	    			"com.tf.spreadsheet.doc.format.locale.LocaleElements", 
	    			2,
	    			currentLocale,
	    			DateTimeParser.class.getClassLoader());
	    		
	    		// The bundle array must hold at least seven entries, or the key lookup or indexing
	    		// throws. The catch then restores the default codes, and the String fields keep
	    		// the defaults set above, because they are reassigned only after all seven arrays
	    		// are read.
	    		String[] arrays = bundle.getStringArray("ErrorValues");
	    		ERROR_CHARS = new char[7][];
	    		ERROR_CHARS[0] = arrays[0].toCharArray();
	    		ERROR_CHARS[1] = arrays[1].toCharArray();
	    		ERROR_CHARS[2] = arrays[2].toCharArray();
	    		ERROR_CHARS[3] = arrays[3].toCharArray();
	    		ERROR_CHARS[4] = arrays[4].toCharArray();
	    		ERROR_CHARS[5] = arrays[5].toCharArray();
	    		ERROR_CHARS[6] = arrays[6].toCharArray();
	    		
	    		DIV = new String(ERROR_CHARS[0]);
	    		NA = new String(ERROR_CHARS[1]);
	    		NAME = new String(ERROR_CHARS[2]);
	    		NULL = new String(ERROR_CHARS[3]);
	    		NUM = new String(ERROR_CHARS[4]);
	    		REF = new String(ERROR_CHARS[5]);
	    		VALUE = new String(ERROR_CHARS[6]);
	        } catch(Exception e) {
	        	ERROR_CHARS = DEFAULT_ERROR_CHARS;
	        }
    	} else {
    		ERROR_CHARS = DEFAULT_ERROR_CHARS;
    	}
        
        // 에러 설명 문자열 초기화
    	ERROR_DESCS = new char[7][];
    	ERROR_DESCS[0] = ALocalizer.getMessage("ID_ERR_DESC_DIV").toCharArray();
    	ERROR_DESCS[1] = ALocalizer.getMessage("ID_ERR_DESC_NA").toCharArray();
    	ERROR_DESCS[2] = ALocalizer.getMessage("ID_ERR_DESC_NAME").toCharArray();
    	ERROR_DESCS[3] = ALocalizer.getMessage("ID_ERR_DESC_NULL").toCharArray();
    	ERROR_DESCS[4] = ALocalizer.getMessage("ID_ERR_DESC_NUM").toCharArray();
    	ERROR_DESCS[5] = ALocalizer.getMessage("ID_ERR_DESC_REF").toCharArray();
    	ERROR_DESCS[6] = ALocalizer.getMessage("ID_ERR_DESC_VALUE").toCharArray();
    }
    
    /**
     * Synchronized on the class; the returned field is written only during class initialization.
     */
    public static final synchronized String getDIVString() {
    	return DIV; 
    }
    /**
     * Has no initializer, so the value set in the static block stands; an initializer here would
     * run after that block and replace it.
     */
    private static String DIV;
    
    public static final synchronized String getNAString() {
    	return NA;
    }
    private static String NA;
    
    public static final synchronized String getNAMEString() {
    	return NAME;
    }
    private static String NAME;
    
    public static final synchronized String getNULLString() {
    	return NULL;
    }
    private static String NULL;
    
    public static final synchronized String getNUMString() {
    	return NUM;
    }
    private static String NUM;
    
    public static final synchronized String getREFString() {
    	return REF;
    }
    private static String REF;
    
    public static final synchronized String getVALUEString() {
    	return VALUE;
    }
    private static String VALUE;
    
    public static final boolean isLocaleErrorValues() {
    	// Compares references, so this is true only when the localized bundle load finished for a
    	// language other than en, ko, ja or zh.
    	return ERROR_CHARS != DEFAULT_ERROR_CHARS;
    }
}
