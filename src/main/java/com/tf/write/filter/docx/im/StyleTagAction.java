package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of a style (w:style); it names the parent tags they are bound to.
 */
abstract class StyleTagAction extends TagAction {

    StyleTagAction() {
        // Applies only to direct children of a style definition.
        super(new String[] { "style" });
    }
}
