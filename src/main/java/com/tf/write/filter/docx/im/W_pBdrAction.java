package com.tf.write.filter.docx.im;

import com.tf.write.model.struct.ParaBorder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The borders of the paragraph properties being read (w:pBdr): a new ParaBorder that the side
 * children (DirectionAction) fill.
 */
final class W_pBdrAction extends PPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pBdrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Replaces any border already set, so a second w:pBdr in the same properties starts with
        // empty sides.
        wordprocessingMLHandler.paraPrStack.peek().setBorder(new ParaBorder());
    }
}
