package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the modifyVerifier element. The write protection verifier. Only registered so that the element is accepted.
 */
final class ModifyVerifierAction extends PptxTagAction {

    ModifyVerifierAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentation"});
    }

    /**
     * The verifier attributes are not read, so the file's write protection is not carried into the
     * document.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
