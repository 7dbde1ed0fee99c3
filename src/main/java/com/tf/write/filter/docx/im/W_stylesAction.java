package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.Style;

import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The styles part (w:styles). When it closes every style whose basedOn could not be resolved
 * while it was read (its base came later in the part) is linked to its base.
 */
final class W_stylesAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_stylesAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The map is cleared at the start, so entries left over from an earlier styles part are
        // not resolved against this one.
        wordprocessingMLHandler.postProcessingStyles.clear();
    }

    @Override
    public final void end(String localName) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // Linking waits until the part closes, because a basedOn may name a style that is defined
        // later in it.
        Iterator<Map.Entry<Style, String>> iter = h.postProcessingStyles.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Style, String> entry = iter.next();
            Style style = entry.getKey();
            // The style's type is passed, so a base of another type is not linked.
            int basedOn = h.changeW_styleIdToDocumentStyleId(entry.getValue(), style.getType(), h.document, h.propsPool);
            // -1: the base is of another type or unknown; the style then stands on its own.
            if (basedOn != -1) {
                style.setBasedOn(basedOn);
            }
        }
        // The map is emptied after use, so it holds only the unresolved bases of the part being
        // read.
        h.postProcessingStyles.clear();
    }
}
