package com.tf.show.filter.xml.im;

final class NeCellAction extends TableStyleTagActions {

    public NeCellAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
