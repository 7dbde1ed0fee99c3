/*
 * Opening-tag handler that maps the namespaced type attribute to a layout code and stores it on
 * the table or table-exception properties selected by the nearest parent.
 */
package com.tf.write.filter.docx.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The layout of the table or table exception properties being read (w:tblLayout: autofit or
 * fixed), kept as its index in ITableValue.TBLLAYOUT_NAME (0 auto, 1 fixed).
 */
final class W_tblLayoutAction extends TblPrExTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblLayoutAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String type = attrs.getValue(W, "type");
        int layout;
        // An absent type counts as autofit, so a bare tblLayout element yields 0, just as
        // type="autofit" does.
        if (type == null || "autofit".equals(type)) {
            layout = 0;
        } else if ("fixed".equals(type)) {
            layout = 1;
        } else {
            // Any other value, including a differently cased "Fixed", aborts the SAX parse instead
            // of being defaulted.
            throw new SAXException("invalid ST_TblLayoutType value : " + type);
        }
        // The type is checked before the parent, so an invalid value throws even when the parent
        // would have caused the layout to be dropped.
        String parent = getNearestParent(h.tagContext);
        if ("tblPr".equals(parent)) {
            h.tblPrStack.peek().setLayout(layout);
        } else if ("tblPrEx".equals(parent)) {
            h.tblPrExStack.peek().setLayout(layout);
        }
    }
}
