/*
 * Holds a language and value pair that are written as w:lang and w:val attributes. They go onto
 * whatever element the serializer currently has open, since no element of its own is started. The
 * caller must therefore have opened that element first. set_lang turns a numeric language ID into
 * text through HLangCode and leaves _lang unchanged for an empty ID.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

public final class KinsokuProperty implements IXMLExporter {

    public String _lang = null; 

    public String _val = null;  

    public final void set_lang(int id) {
        if (HLangCode.isEmptyLangID(id)) {
            return;
        }

        _lang = HLangCode.getLang(id);
    }

    /**
     * Each unset attribute raises an assertion and is skipped; the other one is still written.
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        if (_lang == null) {
            Debug.ASSERT(false, "KinsokuProperty 의 lang 이 설정되지 않았습니다.");
        } else {
            serializer.writeAttribute("w:lang", _lang);
        }

        if (_val == null) {
            Debug.ASSERT(false, "KinsokuProperty의 val이 설정되지 않았습니다.");
        } else {
            serializer.writeAttribute("w:val", _val);
        }
    }
}
