package com.tf.show.filter.xml.im;

final class SeCellAction extends TableStyleTagActions {

    public SeCellAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
