package com.tf.show.doc.anim;

public class CTTLIterateIntervalTime extends DocElement {

    /** The attribute tm. */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String TIME = "val";

    public CTTLIterateIntervalTime(String name) {
        super(name);
    }


    public void setTime(Object object) {
        setAttributeValue(TIME, object);
    }
}
