package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.model.properties.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A numbering instance (w:num): a List whose ilfo is the numId that paragraphs name; its
 * abstractNumId and level overrides follow as children.
 */
final class W_numAction extends NumberingTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String numId = attrs.getValue(W, "numId");
        // Without numId no paragraph could refer to this instance, so the parse fails here.
        if (numId == null) {
            throw new SAXException("CT_Num requires numId.");
        }
        List list = new List();
        list.setIlfo(ST_DecimalNumber.toWriteValue(numId));
        // Kept as the current list so that child elements such as abstractNumId and level
        // overrides apply to it.
        h.list = list;
        // Added to the pool at once, before its children have been read.
        h.propsPool.getLists().addList(list);
    }
}
