package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the band2V part of a table style: the look of the even banded columns. The borders, fill and text style
 * read inside go to this part's context.
 */
final class Band2VAction extends TableStylePartAction {

    public Band2VAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        // Band_2_Vertical keeps the even columns apart from the odd columns kept by band1V.
        super(localName, parent, reader, TableStyleElement.Band_2_Vertical);
    }
}
