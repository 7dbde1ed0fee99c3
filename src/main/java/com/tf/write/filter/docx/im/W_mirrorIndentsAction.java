package com.tf.write.filter.docx.im;

/**
 * Mirrored left and right indents on facing pages (w:mirrorIndents). The paragraph model has no
 * such setting, so the element is recognised and its value left unread.
 */
final class W_mirrorIndentsAction extends PPrTagAction {

    /**
     * The handler is not kept, because nothing is written to the model.
     */
    W_mirrorIndentsAction(WordprocessingMLHandler wordprocessingMLHandler) {
    }
}
