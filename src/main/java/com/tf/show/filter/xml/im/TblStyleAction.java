package com.tf.show.filter.xml.im;

final class TblStyleAction extends TableStyleTagActions {

    public TblStyleAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
