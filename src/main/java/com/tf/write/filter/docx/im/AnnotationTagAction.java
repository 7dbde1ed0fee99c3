package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the range marks of bookmarks and comments; it names the parent tags they are bound to.
 */
abstract class AnnotationTagAction extends TagAction {

    AnnotationTagAction() {
        // These marks may stand between paragraphs, rows or cells, and inside notes and text
        // boxes.
        super(new String[] { "p", "body", "tbl", "tr", "tc", "hdr", "ftr", "footnote", "endnote", "comment", "txbxContent" });
    }
}
