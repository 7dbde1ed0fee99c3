package com.tf.write.filter.docx.im;

import com.tf.write.model.struct.TableBorder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The borders of the table (or table exception) properties being read (w:tblBorders): a new
 * TableBorder that the side children (DirectionAction) fill.
 */
final class W_tblBordersAction extends TblPrExTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblBordersAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // The new TableBorder must be in place before the side children run, because they fill it.
        // Under any other parent nothing is set, and a repeated element replaces the earlier
        // borders.
        String parent = getNearestParent(h.tagContext);
        if ("tblPr".equals(parent)) {
            h.tblPrStack.peek().setBorder(new TableBorder());
        } else if ("tblPrEx".equals(parent)) {
            h.tblPrExStack.peek().setBorder(new TableBorder());
        }
    }
}
