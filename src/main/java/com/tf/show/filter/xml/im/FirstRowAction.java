package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the firstRow part of a table style: the look of the first row. The borders, fill and text style
 * read inside go to this part's context.
 */
final class FirstRowAction extends TableStylePartAction {

    public FirstRowAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        // First_Row picks the context that receives the first row's borders, fill and text style.
        super(localName, parent, reader, TableStyleElement.First_Row);
    }
}
