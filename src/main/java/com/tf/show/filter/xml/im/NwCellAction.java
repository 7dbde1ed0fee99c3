package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the nwCell part of a table style: the look of the top left cell. The borders, fill and text style
 * read inside go to this part's context.
 */
final class NwCellAction extends TableStylePartAction {

    public NwCellAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        // The constant chooses which part context of the table style receives the settings read
        // inside.
        super(localName, parent, reader, TableStyleElement.NorthWest_Cell);
    }
}
