package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The numbering instance of the paragraph numbering being read (w:numId in w:numPr), kept as the
 * ilfo of its ListProperties; 0 means the paragraph is not numbered.
 */
final class W_numIdAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numIdAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "numPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Applied only inside an open w:numPr, where listPr exists. A numId of 0 is stored as is,
        // marking the paragraph unnumbered.
        if (wordprocessingMLHandler.listPr != null) {
            wordprocessingMLHandler.listPr.setIlfo(CT_DecimalNumber.getVal(attrs));
        }
    }
}
