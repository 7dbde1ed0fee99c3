package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the run properties (w:rPr); it names the parent tags they are bound to.
 */
abstract class RPrTagAction extends TagAction {

    RPrTagAction() {
        // Applies only to children of the run properties.
        super(new String[] { "rPr" });
    }
}
