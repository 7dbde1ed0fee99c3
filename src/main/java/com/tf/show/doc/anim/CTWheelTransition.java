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

    /** Returns the number of spokes (4 when not set). */
    public long getSpokes() {
        Object value = getAttributeValue(SPOKES);
        // A value of any type other than Long also yields 4.
        return value instanceof Long ? ((Long) value).longValue() : 4L;
    }
}
