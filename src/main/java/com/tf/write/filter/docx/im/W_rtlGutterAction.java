/*
 * Sets whether the gutter of the section being read is on the right: the on/off value of
 * w:rtlGutter goes to the SectionProperties on top of the handler's section stack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_OnOff;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets whether the gutter of the section is on the right (w:rtlGutter).
 */
final class W_rtlGutterAction extends SectPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rtlGutterAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // With no open section the element is ignored rather than failing on peek of an empty
        // stack.
        if (wordprocessingMLHandler.sectPrStack.isEmpty()) {
            return;
        }
        SectionProperties props = wordprocessingMLHandler.sectPrStack.peek();
        props.setRtlGutter(CT_OnOff.getVal(attrs));
    }
}
