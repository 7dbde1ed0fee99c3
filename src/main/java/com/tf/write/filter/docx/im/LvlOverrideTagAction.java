package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the list level overrides (w:lvlOverride) of a numbering instance; it names the parent tags they are bound to.
 */
abstract class LvlOverrideTagAction extends TagAction {

    LvlOverrideTagAction() {
        // Overrides apply only inside a numbering instance, w:num.
        super(new String[] { "num" });
    }
}
