package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the row properties (w:trPr); it names the parent tags they are bound to.
 */
abstract class TrPrTagAction extends TagAction {

    TrPrTagAction() {
        super(new String[] { "trPr" });
    }
}
