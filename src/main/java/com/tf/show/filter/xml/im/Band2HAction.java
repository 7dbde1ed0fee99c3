package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleElement;

/**
 * Handles the band2H part of a table style: the look of the even banded rows. The borders, fill and text style
 * read inside go to this part's context.
 */
final class Band2HAction extends TableStylePartAction {

    public Band2HAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        // Band_2_Horizontal keeps the even rows apart from the odd rows kept by band1H.
        super(localName, parent, reader, TableStyleElement.Band_2_Horizontal);
    }
}
