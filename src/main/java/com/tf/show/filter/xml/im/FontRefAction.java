package com.tf.show.filter.xml.im;

final class FontRefAction extends TableStyleTagActions {

    public FontRefAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
