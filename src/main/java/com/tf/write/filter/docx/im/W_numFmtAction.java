/*
 * Converts the w:val of a w:numFmt element to the model's number format code and stores it on one
 * of three targets the handler holds: the list level, the footnote properties or the endnote
 * properties. The nearest parent tag in the handler's tagContext picks the target, and a null
 * target is skipped.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_NumberFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets a number format (w:numFmt): of the list level, or of the footnote or endnote properties
 * being read.
 */
final class W_numFmtAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numFmtAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "lvl", "footnotePr", "endnotePr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String val = attrs.getValue(W, "val");
        // Without a val there is no format to map, so no target is touched.
        if (val == null) {
            return;
        }
        int format = ST_NumberFormat.constant(val).toWriteValue();
        // Only the closest parent counts: inside lvl the value becomes the level's nfc, inside
        // footnotePr it becomes the footnote format, and under any other parent it is dropped.
        String parent = getNearestParent(h.tagContext);
        if ("lvl".equals(parent) && h.lvl != null) {
            h.lvl.setNfc(format);
        } else if ("footnotePr".equals(parent) && h.footnotePr != null) {
            h.footnotePr.setNumFmt(format);
        } else if ("endnotePr".equals(parent) && h.endnotePr != null) {
            h.endnotePr.setNumFmt(format);
        }
    }
}
