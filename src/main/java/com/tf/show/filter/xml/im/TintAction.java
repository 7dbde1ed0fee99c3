package com.tf.show.filter.xml.im;

final class TintAction extends TableStyleTagActions {

    public TintAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    public Object DrawingMLSTPositiveFixedPercentage;
}
