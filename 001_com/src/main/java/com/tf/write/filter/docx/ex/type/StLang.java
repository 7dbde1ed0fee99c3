package com.tf.write.filter.docx.ex.type;

import com.tf.write.filter.docx.types.ST_Lang;

/**
 * docx 의 글자 언어코드에 해당하는 문자열을 확인합니다.
 */
public final class StLang {
    
    /**
     * Maps a model language code (such as "EN-US", or a hex id) to a docx letter code; when no
     * letter code is found the value itself is returned, and null input yields null.
     */
    public static String toDocxValue(String lcid) {
        String ret = null;
        ret = ST_Lang.getLetterCode(lcid);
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
