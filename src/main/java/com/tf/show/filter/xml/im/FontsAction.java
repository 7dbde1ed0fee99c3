package com.tf.show.filter.xml.im;

final class FontsAction extends TableStyleTagActions {

    public FontsAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
