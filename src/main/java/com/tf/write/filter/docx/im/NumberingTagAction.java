package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the numbering part (w:numbering); it names the parent tags they are bound to.
 */
abstract class NumberingTagAction extends TagAction {

    NumberingTagAction() {
        // Applies only to direct children of the numbering part root.
        super(new String[] { "numbering" });
    }
}
