package com.tf.show.filter.xml.im;

import com.tf.show.doc.SlideShowSettings;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the sldRg element of showPr: the show runs from slide st to slide end (numbers counted
 * from 1).
 */
final class SldRgAction extends PptxTagAction {

    SldRgAction(PresentationMLHandler handler) {
        super(handler, new String[] {"showPr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        SlideShowSettings settings = pHandler.getCurrentSlideShowSettings();
        if (settings != null) {
            // The choice becomes a slide range even when neither bound is given or parses.
            settings.setSlideListChoice(SlideShowSettings.SlideListChoice.SLIDE_RANGE);
            String st = attrs.getValue("st");
            String end = attrs.getValue("end");
            // Both bounds share one try: an st that is not a number keeps end from being read,
            // while a bad end still keeps a good st.
            try {
                if (st != null) {
                    settings.setSlideRangeStartIndex(Integer.parseInt(st));
                }
                if (end != null) {
                    settings.setSlideRangeEndIndex(Integer.parseInt(end));
                }
            } catch (NumberFormatException e) {
                // A bound that is not a number is left unset.
            }
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
