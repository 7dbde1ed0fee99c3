package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The grid of the table being read (w:tblGrid): its gridCol children add their widths to the
 * TblGrid kept in tblGridMapper under the table element, and the table's closing sets it on the
 * table properties (a table whose grid has no columns gets one made from its cells).
 */
final class W_tblGridAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblGridAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tbl" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // Dropping the grid mapped to the current table means widths from an earlier grid under
        // the same table are not kept. With no table open there is nothing to clear.
        if (!h.tblElementStack.isEmpty()) {
            h.tblGridMapper.remove(h.tblElementStack.peek());
        }
    }
}
