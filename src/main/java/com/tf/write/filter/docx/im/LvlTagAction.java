package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of a list level (w:lvl); it names the parent tags they are bound to.
 */
abstract class LvlTagAction extends TagAction {

    LvlTagAction() {
        // Applies only directly within a list level definition.
        super(new String[] { "lvl" });
    }
}
