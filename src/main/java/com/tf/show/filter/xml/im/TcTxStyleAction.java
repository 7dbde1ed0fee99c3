package com.tf.show.filter.xml.im;

final class TcTxStyleAction extends TableStyleTagActions {

    public TcTxStyleAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
