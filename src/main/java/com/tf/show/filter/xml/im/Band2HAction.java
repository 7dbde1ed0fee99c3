package com.tf.show.filter.xml.im;

final class Band2HAction extends TableStyleTagActions {

    public Band2HAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
