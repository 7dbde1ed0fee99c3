package com.tf.show.filter.xml.im;

import com.tf.show.doc.Slide;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the cSld element (the common slide data of a slide, layout or master): its name is kept
 * on the current slide. The background and the shape tree inside have their own actions.
 */
final class CSldAction extends PptxTagAction {

    CSldAction(PresentationMLHandler handler) {
        // Every slide kind carries cSld, so names are kept for masters, layouts and notes too.
        super(handler, new String[] {"sld", "sldLayout", "sldMaster", "notes", "notesMaster", "handoutMaster"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Slide slide = pHandler.getCurrentSlide();
        String name = attrs.getValue("name");
        // A missing name leaves the slide's name as it was; with no current slide nothing is set.
        if (slide != null && name != null) {
            slide.setName(name);
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
