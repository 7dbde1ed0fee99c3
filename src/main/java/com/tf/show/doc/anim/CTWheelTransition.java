package com.tf.show.doc.anim;

public class CTWheelTransition extends DocElement {

    /** The attribute spokes. */
    @Information("java.lang.Long")
    private static final String SPOKES = "spokes";

    public CTWheelTransition(String name) {
        super(name);
    }


    public void setSpokes(long value) {
        setAttributeValue(SPOKES, value);
    }

    public void getSpokes() {
        throw new UnsupportedOperationException("getSpokes");
    }
}
