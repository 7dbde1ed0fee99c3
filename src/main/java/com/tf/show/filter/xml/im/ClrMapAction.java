package com.tf.show.filter.xml.im;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.Slide;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the clrMap element of a slide master: each attribute maps a color name used by the
 * shapes (bg1, tx1, ..., folHlink) to a theme color (lt1, dk1, ...). The map is kept on the master.
 */
final class ClrMapAction extends PptxTagAction {

    ClrMapAction(PresentationMLHandler handler) {
        // Only master kinds carry clrMap; other slides reach createColorMap through
        // overrideClrMapping.
        super(handler, new String[] {"sldMaster", "notesMaster", "handoutMaster"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Slide slide = pHandler.getCurrentSlide();
        if (slide != null) {
            // The new map replaces any map already set on this slide.
            slide.setColorMap(createColorMap(attrs));
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }

    /**
     * Makes a color map from the attributes of a clrMap or overrideClrMapping element; names that
     * are no color scheme key are skipped.
     */
    static ColorMap createColorMap(Attributes attrs) {
        // With no usable attributes, the result is an empty map rather than null.
        ColorMap colorMap = new ColorMap();
        for (int i = 0; i < attrs.getLength(); i++) {
            // The local name is used, so any namespace prefix on the attribute does not matter.
            ColorSchemeKey origin = ColorSchemeKey.getKey(attrs.getLocalName(i));
            ColorSchemeKey alias = ColorSchemeKey.getKey(attrs.getValue(i));
            // A pair is skipped if either side is not a known key, for example an unknown theme
            // color name.
            if (origin != null && alias != null) {
                colorMap.addColorMap(origin, alias);
            }
        }
        return colorMap;
    }
}
