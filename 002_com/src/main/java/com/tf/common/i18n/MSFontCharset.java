/*
 * Maps fonts to Windows font charset IDs, maps those IDs to Java charset names, and decodes bytes
 * with the result. getFontCharsetID gets a font's info from the font manager and returns the first
 * matching ID. The application locale sets the order in which Korean, Simplified Chinese,
 * Traditional Chinese and Japanese are tested. toJavaCharsetName turns an ID into a Java name
 * through a lazily built map. getString uses that name to build a String, or the platform default
 * when the name is null.
 */
package com.tf.common.i18n;

import com.tf.common.font.FontInfo;
import com.tf.common.font.FontInfoUtils;
import com.tf.common.font.FontManager;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

/**
 * MS 폰트의 캐릭터 셋 값 <br/>
 * 
 * 사용 예. <br/>
 * String charsetName = MSFontCharset.toJavaCharsetName(charset);<br/>
 * new String(b, charsetName);<br/>
 */
public final class MSFontCharset {
    
    /**
     * Built on the first toJavaCharsetName call and not changed after that. Some IDs are mapped to
     * null on purpose, so a null result from get can mean either an unknown ID or a deliberate
     * default.
     */
    private static HashMap<Integer, String> fcharset2JCharsetMap;
    
    /**
     * 지정된 폰트에 대한 font charset 값을 매칭한다.
     * (129: 한국어, 134: 간체, 136: 번체, 128: 일본어, 2: 심볼, 0: ANSI)
     * 
     * @param fontname 폰트명
     * 
     * @return font charset ID 값
     */
    public static int getFontCharsetID(String fontname) {
        // Stays 0 (ANSI) for a null name and for fonts that match no script test and no symbol
        // test.
        int charset = 0;
        
        if (fontname != null){
        	FontInfo fontInfo = FontManager.getFontInfo(fontname);
        	Locale locale = TFLocale.getApplicationLocale();
        	
        	// Each locale branch tests scripts in its own order and the first match wins. A font
        	// that FontInfoUtils reports as both Korean and Japanese gives 129 under a Korean
        	// locale but 128 under a Japanese one.
        	if (TFLocale.isKindOf(locale, Locale.KOREAN)) {
        		if (FontInfoUtils.isKorean(fontInfo)) {
        			return 129;
        		} else if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
        			return 134;
        		} else if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
        			return 136;
        		} else if (FontInfoUtils.isJapanese(fontInfo)) {
        			return 128;
        		}
        	} else if (TFLocale.isKindOf(locale, Locale.TRADITIONAL_CHINESE)) {
        		if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
        			return 136;
        		} else if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
        			return 134;
        		} else if (FontInfoUtils.isKorean(fontInfo)) {
        			return 129;
        		} else if (FontInfoUtils.isJapanese(fontInfo)) {
        			return 128;
        		}
        	} else if (TFLocale.isKindOf(locale, Locale.CHINESE)) {
        		if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
        			return 134;
        		} else if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
        			return 136;
        		} else if (FontInfoUtils.isKorean(fontInfo)) {
        			return 129;
        		} else if (FontInfoUtils.isJapanese(fontInfo)) {
        			return 128;
        		}
        	} else if (TFLocale.isKindOf(locale, Locale.JAPANESE)) {
        		if (FontInfoUtils.isJapanese(fontInfo)) {
        			return 128;
        		} else if (FontInfoUtils.isKorean(fontInfo)) {
        			return 129;
        		} else if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
        			return 134;
        		} else if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
        			return 136;
        		}
        	} else {
        		if (FontInfoUtils.isKorean(fontInfo)) {
        			return 129;
        		} else if (FontInfoUtils.isSimplifiedChinese(fontInfo)) {
        			return 134;
        		} else if (FontInfoUtils.isTraditionalChinese(fontInfo)) {
        			return 136;
        		} else if (FontInfoUtils.isJapanese(fontInfo)) {
        			return 128;
        		}
        	}
            
            // Reached only when no CJK test matched; a font flagged as symbol still gets 0 if it
            // is also flagged as English.
            if (!FontInfoUtils.isEnglish(fontInfo) && FontInfoUtils.isSymbol(fontInfo)) {
                return 2;
            }
            
        }
        
        return charset;
    }
    
    /**
     * Font Charset ID 값으로 자바 Charset 명을 생성한다.
     * 
     * @param fcharset font charset ID 값
     * @return 자바 Charset 명 - map 에 등록 안된 값이 있을 경우 null
     */
    public static String toJavaCharsetName(int fcharset) {
        
        // 모든 캐릭터셋은 디폴트 값을 갖도록 해준다.
        if (fcharset2JCharsetMap == null) {
            // Filled in a local map and assigned to the field only once complete, so the field
            // never refers to a partly filled map.
            HashMap<Integer, String> tempCharsetMap = new HashMap<Integer, String>(20);
            tempCharsetMap.put(0, "Cp1252");
            tempCharsetMap.put(1, null);
            // null 로 매핑된 값은 default encoding 으로 생성된다.
            tempCharsetMap.put(2, "ISO-8859-1");
            tempCharsetMap.put(3, null);

            tempCharsetMap.put(0x4d, "MacRoman");
            tempCharsetMap.put(128, "MS932");
            tempCharsetMap.put(0x4e, "MS932");
            tempCharsetMap.put(129, "MS949");
            tempCharsetMap.put(0x82, "Johab");
            tempCharsetMap.put(134, "MS936");
            tempCharsetMap.put(136, "MS950");
            tempCharsetMap.put(161, "Cp1253");
            tempCharsetMap.put(162, "Cp1254");
            tempCharsetMap.put(0xa3, "Cp1258");
            tempCharsetMap.put(0xb1, "Cp1255");
            tempCharsetMap.put(0xb2, "Cp1256");
            tempCharsetMap.put(0xb3, null);
            tempCharsetMap.put(0xb4, null);
            tempCharsetMap.put(0xb5, null);
            tempCharsetMap.put(0xba, "Cp1257");
            tempCharsetMap.put(204, "Cp866");
            tempCharsetMap.put(222, "MS874");
            tempCharsetMap.put(238, "Cp1250");
            tempCharsetMap.put(0xfe, "Cp437");
            tempCharsetMap.put(0xff, null);

            fcharset2JCharsetMap = tempCharsetMap;
        }
        
        // Example: 129 gives "MS949"; 1 gives null because it is mapped to null; an unlisted ID
        // such as 5 gives null because it has no key.
        return fcharset2JCharsetMap.get(fcharset);
    }
    
    /**
     *  MSFontCharset 의 인코딩으로 스트링(String) 생성
     * @param b 바이트 배열
     * @param fcharset font charset ID 값
     * @return 생성된 문자열, 변환 실패 시 빈 문자열
     */
    public static String getString(byte[] b, int fcharset){
        // A null name, from either an unknown ID or a null-mapped ID, selects the JVM default
        // charset below.
        String charsetName = MSFontCharset.toJavaCharsetName(fcharset);
        String s = "";
        if(charsetName == null){
            s = new String(b, Charset.defaultCharset());
        }else {
            // If this JVM does not support the name, the exception is swallowed and the method
            // returns the empty string set above.
            try {
                s = new String(b, charsetName);
            } catch (Exception e) {
            }
        }
        return s;
        
    }


}
