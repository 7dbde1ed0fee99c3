package com.tf.show.doc.anim;

public class CTTLIterateIntervalTime extends DocElement {

    /** The attribute tm. */
    private static final String TIME = "tm";

    public CTTLIterateIntervalTime(String name) {
        super(name);
    }


    public void setTime(Object object) {
        setAttributeValue(TIME, object);
    }
}
