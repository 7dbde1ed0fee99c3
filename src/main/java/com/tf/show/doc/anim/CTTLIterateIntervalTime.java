package com.tf.show.doc.anim;

public class CTTLIterateIntervalTime extends DocElement {

    public CTTLIterateIntervalTime(String name) {
        super(name);
    }

    private Object time;

    public void setTime(Object object) {
        this.time = object;
    }
}
