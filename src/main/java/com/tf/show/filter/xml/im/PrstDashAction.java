package com.tf.show.filter.xml.im;

final class PrstDashAction extends TableStyleTagActions {

    public PrstDashAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
