/*
 * Represents a range of indices through two Long attributes, start under "st" and end under "end".
 */
package com.tf.show.doc.anim;

public class CTIndexRange extends DocElement {

    /** The attribute st. */
    @Information("java.lang.Long")
    private static final String START = "st";

    /** The attribute end. */
    @Information("java.lang.Long")
    private static final String END = "end";

    public CTIndexRange(String name) {
        super(name);
    }


    public void setStart(Long value) {
        setAttributeValue(START, value);
    }

    public void setEnd(Long value) {
        setAttributeValue(END, value);
    }

    /**
     * Casts without an instanceof check: a stored value that is not a Long throws
     * ClassCastException, and a null comes back as null, so check it before unboxing.
     */
    public Long getStart() {
        return (Long) getAttributeValue(START);
    }

    public Long getEnd() {
        return (Long) getAttributeValue(END);
    }
}
