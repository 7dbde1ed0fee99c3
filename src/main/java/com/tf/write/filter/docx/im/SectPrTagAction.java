package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the section properties (w:sectPr); it names the parent tags they are bound to.
 */
abstract class SectPrTagAction extends TagAction {

    SectPrTagAction() {
        // Applies only to children of the section properties.
        super(new String[] { "sectPr" });
    }
}
