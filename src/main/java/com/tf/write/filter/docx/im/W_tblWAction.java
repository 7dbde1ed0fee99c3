/*
 * Builds a TableWidth from the w:w and w:type attributes of a preferred width element. It then
 * stores that width on whichever properties object the nearest enclosing tag names: the top of
 * tblPrStack for tblPr, or the top of tblPrExStack for tblPrEx.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_TblWidth;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The preferred width (w:tblW) of the table or table exception properties being read.
 */
final class W_tblWAction extends TblPrExTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblWAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // A missing w:w gives a width of 0, but the type is still read from the attributes.
        TableWidth width = new TableWidth(CT_TblWidth.isWDefined(attrs) ? CT_TblWidth.getW(attrs) : 0, CT_TblWidth.getType(attrs));
        String parent = getNearestParent(h.tagContext);
        if ("tblPr".equals(parent)) {
            h.tblPrStack.peek().setTblW(width);
        } else if ("tblPrEx".equals(parent)) {
            // Any other nearest parent leaves both stacks untouched.
            h.tblPrExStack.peek().setTblW(width);
        }
    }
}
