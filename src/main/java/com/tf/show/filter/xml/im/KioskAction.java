package com.tf.show.filter.xml.im;

import com.tf.show.doc.SlideShowSettings;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the kiosk element of showPr: the show runs at a kiosk and restarts after the restart
 * time (milliseconds) without input.
 */
final class KioskAction extends PptxTagAction {

    KioskAction(PresentationMLHandler handler) {
        super(handler, new String[] {"showPr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        SlideShowSettings settings = pHandler.getCurrentSlideShowSettings();
        // Outside an open showPr the handler holds no settings and the element is ignored.
        if (settings != null) {
            // The show type is set even when the restart time is missing or unreadable.
            settings.setShowType(SlideShowSettings.ShowType.KIOSK);
            String restart = attrs.getValue("restart");
            if (restart != null) {
                try {
                    // Milliseconds, e.g. "300000" is five minutes; a fraction or a value beyond
                    // int range throws.
                    settings.set(SlideShowSettings.Key.SHOW_TYPE_KIOSK_RESTART_TIME, Integer.valueOf(restart));
                } catch (NumberFormatException e) {
                    // A restart time that is not a number keeps the default.
                }
            }
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
