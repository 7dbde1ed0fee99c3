package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the notesSz element of the presentation: only its orientation is kept, as the
 * orientation of the other views (notes, handouts) in the page setup; the writer writes the notes
 * size back from it.
 */
final class NotesSzAction extends PptxTagAction {

    NotesSzAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentation"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String cx = attrs.getValue("cx");
        String cy = attrs.getValue("cy");
        // Without both sizes the orientation is left as it was.
        if (cx == null || cy == null) {
            return;
        }
        try {
            // Parsed as long; e.g. cx 100 and cy 200 gives portrait, cx 200 and cy 100 landscape.
            long width = Long.parseLong(cx);
            long height = Long.parseLong(cy);
            // A square page counts as landscape.
            pHandler.getShowDocument().getPageSet().setOtherViewsPortrait(width < height);
        } catch (NumberFormatException e) {
            // A size that is not a number leaves the orientation as it is.
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
