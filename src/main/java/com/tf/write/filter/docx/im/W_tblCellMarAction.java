package com.tf.write.filter.docx.im;

import com.tf.write.model.struct.Margins;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The default cell margins of the table (or table exception) properties being read
 * (w:tblCellMar): new Margins that the side children (DirectionAction) fill.
 */
final class W_tblCellMarAction extends TblPrExTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblCellMarAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // The new Margins must be in place before the side children run, because they fill it.
        // Under any other parent nothing is set, and a repeated element replaces the earlier
        // margins.
        String parent = getNearestParent(h.tagContext);
        if ("tblPr".equals(parent)) {
            h.tblPrStack.peek().setMargins(new Margins());
        } else if ("tblPrEx".equals(parent)) {
            h.tblPrExStack.peek().setMargins(new Margins());
        }
    }
}
