package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the band1H part of a table style: the look of the odd banded rows. The borders, fill and text style
 * read inside go to this part's context.
 */
final class Band1HAction extends TableStylePartAction {

    public Band1HAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        // This enum value picks the context that the nested border, fill and text actions write
        // to.
        super(localName, parent, reader, TableStyleElement.Band_1_Horizontal);
    }
}
