package com.tf.show.filter.xml.im;

final class NwCellAction extends TableStyleTagActions {

    public NwCellAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
