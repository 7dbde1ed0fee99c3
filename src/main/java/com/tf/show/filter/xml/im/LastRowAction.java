package com.tf.show.filter.xml.im;

final class LastRowAction extends TableStyleTagActions {

    public LastRowAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
