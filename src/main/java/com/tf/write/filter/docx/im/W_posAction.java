/*
 * Sets the placement of footnotes or endnotes from the w:val of a w:pos element. The nearest
 * parent tag chooses the target, and each note kind converts the value through its own constant
 * lookup: ST_FtnPos for footnotePr and ST_EdnPos for endnotePr.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_EdnPos;
import com.tf.write.filter.docx.types.ST_FtnPos;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets where footnotes or endnotes are placed (w:pos) in the note properties being read.
 */
final class W_posAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_posAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "footnotePr", "endnotePr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String val = attrs.getValue(W, "val");
        // Without val there is nothing to look up, so neither set of note properties changes.
        if (val == null) {
            return;
        }
        // A pos element under any other parent, or one whose matching properties are still null,
        // is ignored.
        String parent = getNearestParent(h.tagContext);
        if ("footnotePr".equals(parent) && h.footnotePr != null) {
            h.footnotePr.setPos(ST_FtnPos.constant(val).toWriteValue());
        } else if ("endnotePr".equals(parent) && h.endnotePr != null) {
            h.endnotePr.setPos(ST_EdnPos.constant(val).toWriteValue());
        }
    }
}
