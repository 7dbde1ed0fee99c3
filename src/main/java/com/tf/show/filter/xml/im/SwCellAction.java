package com.tf.show.filter.xml.im;

final class SwCellAction extends TableStyleTagActions {

    public SwCellAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
