/*
 * Marks the slide show settings being read under showPr as covering every slide; those settings
 * come from the handler, where ShowPrAction puts them at its start.
 */
package com.tf.show.filter.xml.im;

import com.tf.show.doc.SlideShowSettings;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the sldAll element of showPr: the show runs through all slides.
 */
final class SldAllAction extends PptxTagAction {

    SldAllAction(PresentationMLHandler handler) {
        super(handler, new String[] {"showPr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // This is null outside an open showPr, because ShowPrAction clears it at its end, so the
        // choice is then dropped.
        SlideShowSettings settings = pHandler.getCurrentSlideShowSettings();
        if (settings != null) {
            settings.setSlideListChoice(SlideShowSettings.SlideListChoice.ALL_SLIDES);
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
