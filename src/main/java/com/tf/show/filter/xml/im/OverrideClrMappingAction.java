package com.tf.show.filter.xml.im;

import com.tf.show.doc.Slide;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the overrideClrMapping element of a slide or layout (inside clrMapOvr): the slide uses
 * this color map instead of its master's. A masterClrMapping element leaves the slide following
 * the master and needs no action.
 */
final class OverrideClrMappingAction extends PptxTagAction {

    OverrideClrMappingAction(PresentationMLHandler handler) {
        super(handler, new String[] {"clrMapOvr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Slide slide = pHandler.getCurrentSlide();
        // Without a current slide the mapping is dropped; the map is built by ClrMapAction, so
        // both elements read the same attributes.
        if (slide != null) {
            slide.setColorMap(ClrMapAction.createColorMap(attrs));
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
