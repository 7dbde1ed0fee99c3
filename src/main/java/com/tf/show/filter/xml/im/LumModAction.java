package com.tf.show.filter.xml.im;

final class LumModAction extends TableStyleTagActions {

    public LumModAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }
}
