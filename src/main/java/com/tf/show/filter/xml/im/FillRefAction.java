package com.tf.show.filter.xml.im;

final class FillRefAction extends TableStyleTagActions {

    public FillRefAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
