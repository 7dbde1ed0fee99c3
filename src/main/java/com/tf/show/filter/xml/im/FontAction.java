package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the font element of an embedded font: the typeface is added to the document's font
 * list, so the name is known even though the embedded font data is not used.
 */
final class FontAction extends PptxTagAction {

    FontAction(PresentationMLHandler handler) {
        // The element is accepted only inside embeddedFont.
        super(handler, new String[] {"embeddedFont"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String typeface = attrs.getValue("typeface");
        // An empty or missing typeface names no font.
        if (typeface != null && typeface.length() > 0) {
            // The name is added to the document font list even though the font data is never
            // loaded.
            pHandler.getShowDocument().addFontName(typeface);
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
    }
}
