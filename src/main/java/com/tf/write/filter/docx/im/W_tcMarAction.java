package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.struct.Margins;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The margins of the cell properties being read (w:tcMar): new Margins that the side children
 * (DirectionAction) fill.
 */
final class W_tcMarAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tcMarAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tcPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The new Margins must be in place before the side children run, because they fill it. A
        // repeated element replaces the earlier margins.
        wordprocessingMLHandler.tcPrStack.peek().setMargins(new Margins());
    }
}
