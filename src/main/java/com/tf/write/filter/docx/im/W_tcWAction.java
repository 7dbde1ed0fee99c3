/*
 * Turns the w:w and w:type attributes of a cell width element into a TableWidth and sets it as the
 * tcW of the cell properties on top of tcPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_TblWidth;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The preferred width of the cell being read (w:tcW).
 */
final class W_tcWAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tcWAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tcPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // An absent w:w becomes width 0, while the type is still taken from the attributes.
        TableWidth width = new TableWidth(CT_TblWidth.isWDefined(attrs) ? CT_TblWidth.getW(attrs) : 0, CT_TblWidth.getType(attrs));
        wordprocessingMLHandler.tcPrStack.peek().setTcW(width);
    }
}
