package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the footnote and endnote properties; it names the parent tags they are bound to.
 */
abstract class NotesTagAction extends TagAction {

    NotesTagAction() {
        // Footnote and endnote properties share the same child actions.
        super(new String[] { "footnotePr", "endnotePr" });
    }
}
