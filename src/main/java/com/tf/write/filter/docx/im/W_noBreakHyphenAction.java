package com.tf.write.filter.docx.im;

/**
 * A non-breaking hyphen (w:noBreakHyphen). The element is recognised and skipped: it is made
 * without the handler, so it adds nothing to the model.
 */
final class W_noBreakHyphenAction extends RTagAction {

    /**
     * No handler is taken, so this action cannot change the model.
     */
    W_noBreakHyphenAction() {
    }
}
