package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.struct.TblGrid;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The grid of the table being read (w:tblGrid): an empty TblGrid is kept in tblGridMapper under
 * the table element; its gridCol children add their widths to it, and the table's closing sets it
 * on the table properties.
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
        if (!h.tblElementStack.isEmpty()) {
            h.tblGridMapper.put(h.tblElementStack.peek(), new TblGrid(new int[0]));
        }
    }
}
