package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the swCell part of a table style: the look of the bottom left cell. The borders, fill and text style
 * read inside go to this part's context.
 */
final class SwCellAction extends TableStylePartAction {

    /**
     * The context of this part is filed under SouthWest_Cell in the style being read.
     */
    public SwCellAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader, TableStyleElement.SouthWest_Cell);
    }
}
