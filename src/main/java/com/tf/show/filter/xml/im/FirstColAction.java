package com.tf.show.filter.xml.im;

final class FirstColAction extends TableStyleTagActions {

    public FirstColAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
