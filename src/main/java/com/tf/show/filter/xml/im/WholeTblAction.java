package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the wholeTbl part of a table style: the look of the whole table. The borders, fill and text style
 * read inside go to this part's context.
 */
final class WholeTblAction extends TableStylePartAction {

    /**
     * The context of this part is filed under Whole_Table in the style being read.
     */
    public WholeTblAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader, TableStyleElement.Whole_Table);
    }
}
