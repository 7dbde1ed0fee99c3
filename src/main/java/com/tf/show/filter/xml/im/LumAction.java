package com.tf.show.filter.xml.im;

final class LumAction extends TableStyleTagActions {

    public LumAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    public Object DrawingMLSTFixedPercentage;
}
