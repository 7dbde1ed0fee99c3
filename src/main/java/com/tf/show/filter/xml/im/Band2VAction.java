package com.tf.show.filter.xml.im;

final class Band2VAction extends TableStyleTagActions {

    public Band2VAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
