package com.tf.show.filter.xml.im;

final class ShadeAction extends TableStyleTagActions {

    public ShadeAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    public Object DrawingMLSTPositiveFixedPercentage;
}
