package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * Base of the tag actions of the children of the table and cell properties (w:tblPr, w:tcPr); it names the parent tags they are bound to.
 */
abstract class TblPrTagAction extends TagAction {

    TblPrTagAction() {
        // Table and cell properties share these actions.
        super(new String[] { "tblPr", "tcPr" });
    }
}
