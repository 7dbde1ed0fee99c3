package com.tf.show.filter.xml.im;

final class FirstRowAction extends TableStyleTagActions {

    public FirstRowAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
