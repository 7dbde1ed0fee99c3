package com.tf.show.doc.anim;

public class CTTLByHslColorTransform extends DocElement {

    /** The attribute h. */
    @Information("java.lang.Integer")
    private static final String HUE = "h";

    public CTTLByHslColorTransform(String name) {
        super(name);
    }


    public void setHue(int index) {
        setAttributeValue(HUE, index);
    }
}
