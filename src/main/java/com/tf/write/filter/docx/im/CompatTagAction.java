package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the change-tracking marks (insertions, deletions, property changes), which may stand under several parents; it names the parent tags they are bound to.
 */
abstract class CompatTagAction extends TagAction {

    CompatTagAction() {
        // Covers both property containers and content elements such as runs, paragraphs, rows and
        // cells.
        super(new String[] { "rPr", "pPr", "trPr", "tcPr", "sectPr", "numPr", "r", "p", "tr", "tc" });
    }
}
