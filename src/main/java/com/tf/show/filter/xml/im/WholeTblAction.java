package com.tf.show.filter.xml.im;

final class WholeTblAction extends TableStyleTagActions {

    public WholeTblAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
