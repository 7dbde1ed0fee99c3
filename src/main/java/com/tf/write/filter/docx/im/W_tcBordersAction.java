package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.struct.TableCellBorder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The borders of the cell properties being read (w:tcBorders): a new TableCellBorder that the
 * side and diagonal children (DirectionAction) fill.
 */
final class W_tcBordersAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tcBordersAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tcPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The new TableCellBorder must be in place before the side and diagonal children run. A
        // repeated element replaces the earlier borders.
        wordprocessingMLHandler.tcPrStack.peek().setBorder(new TableCellBorder());
    }
}
