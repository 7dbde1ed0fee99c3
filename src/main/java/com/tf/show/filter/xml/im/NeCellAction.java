package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the neCell part of a table style: the look of the top right cell. The borders, fill and text style
 * read inside go to this part's context.
 */
final class NeCellAction extends TableStylePartAction {

    public NeCellAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        // The constant chooses which part context of the table style receives the settings read
        // inside.
        super(localName, parent, reader, TableStyleElement.NorthEast_Cell);
    }
}
