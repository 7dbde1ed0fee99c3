package com.tf.show.filter.xml.im;

import com.tf.show.doc.SlideShowSettings;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the present element of showPr: the show is given by a speaker, full screen.
 */
final class PresentAction extends PptxTagAction {

    PresentAction(PresentationMLHandler handler) {
        super(handler, new String[] {"showPr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        SlideShowSettings settings = pHandler.getCurrentSlideShowSettings();
        if (settings != null) {
            // Each show type element overwrites the type, so the last one read inside showPr
            // decides it.
            settings.setShowType(SlideShowSettings.ShowType.PRESENTER);
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
