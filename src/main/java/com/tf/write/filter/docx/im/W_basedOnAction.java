package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The parent style of the style being read (w:basedOn). A base read before is linked at once;
 * one that comes later is linked when the styles part closes.
 */
final class W_basedOnAction extends StyleTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_basedOnAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String basedOn = CT_String.getVal(attrs);
        // A w:basedOn with no open style or no value is ignored.
        if (h.style == null || basedOn == null) {
            return;
        }
        // duplecatedStyles maps a style id to its propsPool index. The base is linked now only if
        // it is known and of the same type; otherwise the link is deferred.
        Integer id = h.duplecatedStyles.get(basedOn);
        if (id != null && h.propsPool.getStyle(id.intValue()).getType() == h.style.getType()) {
            h.style.setBasedOn(id.intValue());
        } else {
            h.postProcessingStyles.put(h.style, basedOn);
        }
    }
}
