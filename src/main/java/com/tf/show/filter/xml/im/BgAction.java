package com.tf.show.filter.xml.im;

import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the bg element of a slide, layout or master: the slide gets a background shape of its
 * own, so it no longer follows its master's background. The fill (bgPr) or the theme reference
 * (bgRef) inside is read by the DrawingML handler onto this shape.
 */
final class BgAction extends PptxTagAction {

    BgAction(PresentationMLHandler handler) {
        // The element is accepted only inside cSld.
        super(handler, new String[] {"cSld"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Slide slide = pHandler.getCurrentSlide();
        // A bg element with no current slide is ignored and creates no shape.
        if (slide == null) {
            return;
        }
        // Each bg element gets a fresh shape, replacing any background set before it.
        ShowAutoShape background = new ShowAutoShape();
        slide.setBackground(background);
        // With this flag off, the slide shows its own background instead of the master's.
        slide.setUseMasterBackground(false);
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
