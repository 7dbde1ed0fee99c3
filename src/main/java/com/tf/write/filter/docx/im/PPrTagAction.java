package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the paragraph properties (w:pPr); it names the parent tags they are bound to.
 */
abstract class PPrTagAction extends TagAction {

    PPrTagAction() {
        // Applies only to children of the paragraph properties.
        super(new String[] { "pPr" });
    }
}
