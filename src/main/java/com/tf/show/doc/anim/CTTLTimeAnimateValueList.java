/*
 * Keeps key values as children in insertion order. add ignores null, and get throws
 * IndexOutOfBoundsException for an index outside 0 to size() - 1.
 */
package com.tf.show.doc.anim;

/**
 * The key values of an animation (p:tavLst).
 */
public class CTTLTimeAnimateValueList extends DocElement {

    /** The child element tav. */
    @Information("com.tf.show.doc.anim.CTTLTimeAnimateValue")
    private static final String TAV = "tav";

    public CTTLTimeAnimateValueList(String name) {
        super(name);
    }

    public void add(CTTLTimeAnimateValue element) {
        appendChildNode(element);
    }

    public int size() {
        return getChildNodes().size();
    }

    public CTTLTimeAnimateValue get(int index) {
        return (CTTLTimeAnimateValue) getChildNodes().get(index);
    }
}
