/*
 * Opening-tag handler that turns the width attributes into a TableWidth indent and stores it on
 * the table or table-exception properties chosen by the nearest parent.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_TblWidth;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The indent from the leading margin (w:tblInd) of the table or table exception properties being
 * read.
 */
final class W_tblIndAction extends TblPrExTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblIndAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // A missing w gives an indent of 0 in whatever type the attributes carry; a present w is
        // taken as CT_TblWidth returns it.
        TableWidth indent = new TableWidth(CT_TblWidth.isWDefined(attrs) ? CT_TblWidth.getW(attrs) : 0, CT_TblWidth.getType(attrs));
        // Any parent other than tblPr or tblPrEx drops the value, and neither stack is changed.
        String parent = getNearestParent(h.tagContext);
        if ("tblPr".equals(parent)) {
            h.tblPrStack.peek().setIndent(indent);
        } else if ("tblPrEx".equals(parent)) {
            h.tblPrExStack.peek().setIndent(indent);
        }
    }
}
