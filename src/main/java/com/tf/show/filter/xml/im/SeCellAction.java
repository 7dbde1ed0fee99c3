package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the seCell part of a table style: the look of the bottom right cell. The borders, fill and text style
 * read inside go to this part's context.
 */
final class SeCellAction extends TableStylePartAction {

    public SeCellAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader, TableStyleElement.SouthEast_Cell);
    }
}
