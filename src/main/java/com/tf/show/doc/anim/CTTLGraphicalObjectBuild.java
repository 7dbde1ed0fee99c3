package com.tf.show.doc.anim;

public class CTTLGraphicalObjectBuild extends DocElement {

    public CTTLGraphicalObjectBuild(String name) {
        super(name);
    }

    private Object shapeID;

    public Object getShapeID() {
        return shapeID;
    }
}
