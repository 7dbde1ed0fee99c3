package com.tf.show.filter.xml.im;

import com.tf.show.doc.SlideShowSettings;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the browse element of showPr: the show is browsed in a window, with a scroll bar unless
 * showScrollbar is off.
 */
final class BrowseAction extends PptxTagAction {

    BrowseAction(PresentationMLHandler handler) {
        // The element is accepted only inside showPr.
        super(handler, new String[] {"showPr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Without current show settings, the element leaves both the show type and the scroll bar
        // unchanged.
        SlideShowSettings settings = pHandler.getCurrentSlideShowSettings();
        if (settings != null) {
            settings.setShowType(SlideShowSettings.ShowType.BROWSE);
            // A missing showScrollbar counts as on, so the scroll bar is shown.
            settings.setShowScrollBarOnBrowseMode(ShowPrAction.getFlag(attrs.getValue("showScrollbar"), true));
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
