package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_TblWidth;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The preferred width of the grid columns after the last cell of the row being read
 * (w:wAfter).
 */
final class W_wAfterAction extends TrPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_wAfterAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Without w:w the width is stored as 0 of the given type; a missing w:type gives dxa
        // through CT_TblWidth.getType.
        TableWidth width = new TableWidth(CT_TblWidth.isWDefined(attrs) ? CT_TblWidth.getW(attrs) : 0, CT_TblWidth.getType(attrs));
        wordprocessingMLHandler.trPrStack.peek().setWAfter(width);
    }
}
