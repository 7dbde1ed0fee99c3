package com.tf.show.filter.xml.im;

final class LastColAction extends TableStyleTagActions {

    public LastColAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
