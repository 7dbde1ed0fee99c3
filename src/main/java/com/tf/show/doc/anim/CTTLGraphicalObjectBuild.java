package com.tf.show.doc.anim;

public class CTTLGraphicalObjectBuild extends DocElement {

    /** The attribute spid. */
    private static final String SHAPE_ID = "spid";

    public CTTLGraphicalObjectBuild(String name) {
        super(name);
    }


    public Object getShapeID() {
        return getAttributeValue(SHAPE_ID);
    }
}
