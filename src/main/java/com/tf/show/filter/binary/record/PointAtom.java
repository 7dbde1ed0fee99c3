package com.tf.show.filter.binary.record;

/**
 * A point or size inside a record (two 4-byte values).
 */
public class PointAtom implements Cloneable {

    public int x;
    public int y;

    public PointAtom() {
    }

    /**
     * Both values are copied, so the copy and the original are independent.
     */
    @Override
    public PointAtom clone() {
        PointAtom clone = new PointAtom();
        clone.x = x;
        clone.y = y;
        return clone;
    }
}
