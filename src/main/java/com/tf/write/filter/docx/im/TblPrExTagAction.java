package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the table property exceptions (w:tblPrEx); it names the parent tags they are bound to.
 */
abstract class TblPrExTagAction extends TagAction {

    TblPrExTagAction() {
        // Also bound to tblPr, so the same actions serve table-level properties.
        super(new String[] { "tblPrEx", "tblPr" });
    }
}
