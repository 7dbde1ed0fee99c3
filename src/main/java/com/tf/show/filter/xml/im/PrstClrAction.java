package com.tf.show.filter.xml.im;

final class PrstClrAction extends TableStyleTagActions {

    public PrstClrAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    public Object PresetColorConvertor;
}
