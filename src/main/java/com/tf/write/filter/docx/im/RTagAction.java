package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of a run (w:r); it names the parent tags they are bound to.
 */
abstract class RTagAction extends TagAction {

    RTagAction() {
        // Applies only to direct children of a run.
        super(new String[] { "r" });
    }
}
