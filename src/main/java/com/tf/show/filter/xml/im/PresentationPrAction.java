package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the presentationPr element. The root of the presentation properties part; its showPr child carries the slide show settings.
 */
final class PresentationPrAction extends PptxTagAction {

    PresentationPrAction(PresentationMLHandler handler) {
        super(handler, null);
    }

    /**
     * Nothing to do: the settings object is made by ShowPrAction and handed to the document when
     * showPr ends.
     */
    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
