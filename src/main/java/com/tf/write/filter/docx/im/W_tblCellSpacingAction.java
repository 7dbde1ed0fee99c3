/*
 * Opening-tag handler that builds one TableWidth from the element's width attributes and stores it
 * on the properties that match the nearest parent: table, table exception or row, each taken from
 * the top of its own stack.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_TblWidth;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The spacing between cells (w:tblCellSpacing) of the table, table exception or row properties
 * being read.
 */
final class W_tblCellSpacingAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblCellSpacingAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tblPr", "tblPrEx", "trPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // Without a w attribute the width falls back to 0 while the type is still read, so an
        // element carrying only a type yields a zero width of that type.
        TableWidth spacing = new TableWidth(CT_TblWidth.isWDefined(attrs) ? CT_TblWidth.getW(attrs) : 0, CT_TblWidth.getType(attrs));
        // Any parent other than the three listed leaves the new width unused, and no stack is
        // touched.
        String parent = getNearestParent(h.tagContext);
        if ("tblPr".equals(parent)) {
            h.tblPrStack.peek().setTblCellSpacing(spacing);
        } else if ("tblPrEx".equals(parent)) {
            h.tblPrExStack.peek().setTblCellSpacing(spacing);
        } else if ("trPr".equals(parent)) {
            h.trPrStack.peek().setTblCellSpacing(spacing);
        }
    }
}
