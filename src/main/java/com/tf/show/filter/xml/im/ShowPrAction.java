package com.tf.show.filter.xml.im;

import com.tf.show.doc.SlideShowSettings;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the showPr element of the presentation properties: the slide show settings. The flags
 * are read here; the show type, the slide list and the pen color come from the child elements,
 * which find the settings through the handler until this element ends.
 */
final class ShowPrAction extends PptxTagAction {

    ShowPrAction(PresentationMLHandler handler) {
        super(handler, new String[] {"presentationPr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // A missing attribute keeps the schema's default: no loop and no narration, animations
        // and timings on.
        SlideShowSettings settings = new SlideShowSettings();
        settings.setLoop(getFlag(attrs.getValue("loop"), false));
        settings.setShowNarration(getFlag(attrs.getValue("showNarration"), false));
        settings.setShowAnimation(getFlag(attrs.getValue("showAnimation"), true));
        settings.setUseTiming(getFlag(attrs.getValue("useTimings"), true));

        // Replaces any earlier settings, so a second showPr starts again from the defaults.
        pHandler.setCurrentSlideShowSettings(settings);
    }

    @Override
    public final void end(String localName) throws SAXException {
        SlideShowSettings settings = pHandler.getCurrentSlideShowSettings();
        if (settings != null) {
            // The document gets the settings only now, after the child elements have filled them
            // in.
            pHandler.getShowDocument().setSlideShowSettings(settings);
        }
        // Cleared so the showPr child actions used outside showPr find no settings and do nothing.
        pHandler.setCurrentSlideShowSettings(null);
    }

    /**
     * "1" and "true" are true, "0" and "false" are false; a missing value gives the default.
     */
    static boolean getFlag(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // Any other text, e.g. "yes" or "True", counts as false rather than as the default.
        return "1".equals(value) || "true".equals(value);
    }
}
