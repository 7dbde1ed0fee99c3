package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the firstCol part of a table style: the look of the first column. The borders, fill and text style
 * read inside go to this part's context.
 */
final class FirstColAction extends TableStylePartAction {

    public FirstColAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        // First_Colume is the enum constant name as it stands; it picks the first-column part
        // context.
        super(localName, parent, reader, TableStyleElement.First_Colume);
    }
}
