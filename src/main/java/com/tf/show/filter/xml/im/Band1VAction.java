package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the band1V part of a table style: the look of the odd banded columns. The borders, fill and text style
 * read inside go to this part's context.
 */
final class Band1VAction extends TableStylePartAction {

    public Band1VAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        // The band element decides which part context receives the borders and fill read inside.
        super(localName, parent, reader, TableStyleElement.Band_1_Vertical);
    }
}
