/*
 * Converts a language identifier string into its docx letter code through its numeric language
 * code, and falls back to the input string when no letter code exists.
 */
package com.tf.write.filter.docx.ex.type;

import com.tf.write.filter.docx.types.ST_Lang;
import com.tf.write.filter.xmlmodel.w.HLangCode;

/**
 * docx 의 글자 언어코드에 해당하는 문자열을 확인합니다.
 */
public final class StLang {
    
    public static String toDocxValue(String lcid) {
        String ret = null;
        int lang = HLangCode.getLangCode(lcid);
        ret = ST_Lang.getLetterCode(lang);
        // No letter code found: the input is returned as is, and null stays null.
        if (ret == null) {
            if (lcid == null) {
                ret = null;
            } else {
                ret = lcid;
            }
        }
        return ret;
    }

}
