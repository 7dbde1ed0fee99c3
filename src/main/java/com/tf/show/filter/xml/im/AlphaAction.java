package com.tf.show.filter.xml.im;

final class AlphaAction extends TableStyleTagActions {

    public AlphaAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    public Object DrawingMLSTPositiveFixedPercentage;
}
