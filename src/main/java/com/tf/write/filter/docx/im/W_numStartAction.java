/*
 * Parses the w:val of a w:numStart element as an integer and stores it as the starting number of
 * either the footnote or the endnote properties held by the handler, choosing between them by the
 * nearest parent tag.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the starting number of footnotes or endnotes (w:numStart) of the note properties being
 * read.
 */
final class W_numStartAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numStartAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "footnotePr", "endnotePr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String val = attrs.getValue(W, "val");
        if (val == null) {
            return;
        }
        // The value is trimmed before Integer.parseInt, so " 3 " yields 3; apart from surrounding
        // spaces, it must be a plain decimal integer.
        int start = Integer.parseInt(val.trim());
        // The value is stored only when the nearest parent is footnotePr or endnotePr and the
        // matching properties are non-null; otherwise it is dropped.
        String parent = getNearestParent(h.tagContext);
        if ("footnotePr".equals(parent) && h.footnotePr != null) {
            h.footnotePr.setNumStart(start);
        } else if ("endnotePr".equals(parent) && h.endnotePr != null) {
            h.endnotePr.setNumStart(start);
        }
    }
}
