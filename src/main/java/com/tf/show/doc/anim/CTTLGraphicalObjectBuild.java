/*
 * A build entry for a graphical object that adds only a spid shape id, stored as a Long attribute.
 * getShapeID returns null when spid is unset or not a Long.
 */
package com.tf.show.doc.anim;

public class CTTLGraphicalObjectBuild extends BuildElement {

    /** The attribute spid. */
    @Information("java.lang.Long")
    private static final String SHAPE_ID = "spid";

    public CTTLGraphicalObjectBuild(String name) {
        super(name);
    }


    public Long getShapeID() {
        Object value = getAttributeValue(SHAPE_ID);
        return value instanceof Long ? (Long) value : null;
    }

    public void setShapeID(Long value) {
        setAttributeValue(SHAPE_ID, value);
    }
}
