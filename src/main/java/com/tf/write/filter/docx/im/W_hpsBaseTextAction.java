package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

/**
 * The font size of the ruby base text (w:hpsBaseText). The element is recognised and skipped:
 * the base text keeps the size of its own runs, so it is made without the handler.
 */
final class W_hpsBaseTextAction extends TagAction {

    /**
     * Registered only under w:rubyPr. There is no start override, so the attributes are never
     * read.
     */
    W_hpsBaseTextAction() {
        super(new String[] { "rubyPr" });
    }
}
