package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a fontRef element of a table style's text style: the theme font (major or minor) of
 * the cell text. Table texts take their fonts from the master text style, so only its place in
 * the element stack matters (the color inside is skipped by the color actions).
 */
final class FontRefAction extends TableStyleTagActions {

    public FontRefAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
        // Under any parent other than tcTxStyle, display is called; in neither case is the font
        // reference stored.
        if (!parent.localName.equals("tcTxStyle")) {
            display();
        }
    }
}
