package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the paragraph-level elements (w:p, w:tbl); it names the parent tags they are bound to.
 */
abstract class PLevelAction extends TagAction {

    PLevelAction() {
        // Includes sdtContent, so paragraphs and tables inside content controls are read too.
        super(new String[] { "body", "tc", "hdr", "ftr", "footnote", "endnote", "comment", "txbxContent", "sdtContent" });
    }
}
