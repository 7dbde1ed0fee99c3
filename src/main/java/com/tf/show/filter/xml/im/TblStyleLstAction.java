package com.tf.show.filter.xml.im;

final class TblStyleLstAction extends TableStyleTagActions {

    public TblStyleLstAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
