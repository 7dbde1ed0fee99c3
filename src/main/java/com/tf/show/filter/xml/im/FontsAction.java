package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a font element of a table style's text style: explicit fonts for the cell text. Table
 * texts take their fonts from the master text style, so only its place in the element stack
 * matters.
 */
final class FontsAction extends TableStyleTagActions {

    public FontsAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
        // Under tcTxStyle the element is expected and needs no action; in any other place it is
        // passed to display().
        if (!parent.localName.equals("tcTxStyle")) {
            display();
        }
    }
}
