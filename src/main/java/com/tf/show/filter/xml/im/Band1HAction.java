package com.tf.show.filter.xml.im;

final class Band1HAction extends TableStyleTagActions {

    public Band1HAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
