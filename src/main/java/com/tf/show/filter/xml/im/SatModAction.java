package com.tf.show.filter.xml.im;

final class SatModAction extends TableStyleTagActions {

    public SatModAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
