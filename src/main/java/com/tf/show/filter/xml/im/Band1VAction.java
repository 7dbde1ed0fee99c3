package com.tf.show.filter.xml.im;

final class Band1VAction extends TableStyleTagActions {

    public Band1VAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
