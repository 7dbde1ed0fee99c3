package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Resolves a character style id (w:rStyle) into a document style index for the run properties
 * being read; an id that cannot be resolved leaves the style unset.
 */
final class W_rStyleAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rStyleAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "rPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String id = CT_String.getVal(attrs);
        // The id comes from w:val. The element is ignored when there is no id or no run properties
        // are being read.
        if (id == null || h.runPrStack.isEmpty()) {
            return;
        }
        // The id is resolved as a reference, in content and in the styles part alike.
        int index = h.changeW_styleIdToDocumentStyleId(id, Style.TYPECHARACTER, h.document, h.propsPool);
        // -1 means the id could not be resolved, so no style is set.
        if (index != -1) {
            h.runPrStack.peek().setStyle(index);
        }
    }
}
