package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The abstract numbering that the numbering instance being read uses (w:abstractNumId), kept as
 * the list definition id (ilst) of the List.
 */
final class W_abstractNumIdAction extends LvlOverrideTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_abstractNumIdAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The value is kept only while a numbering instance is being read; outside one it is
        // dropped.
        if (wordprocessingMLHandler.list != null) {
            // The id is read from the w:val attribute as a decimal number.
            wordprocessingMLHandler.list.setIlst(CT_DecimalNumber.getVal(attrs));
        }
    }
}
