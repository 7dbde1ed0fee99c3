package com.tf.show.filter.binary.record;

/**
 * A scale inside a record: x1/x2 horizontally and y1/y2 vertically.
 */
public class GScalingAtom implements Cloneable {

    public int x1;
    public int x2;
    public int y1;
    public int y2;

    public GScalingAtom() {
    }

    /**
     * All four values are copied, so a field added to this class must also be copied here.
     */
    @Override
    public GScalingAtom clone() {
        GScalingAtom clone = new GScalingAtom();
        clone.x1 = x1;
        clone.x2 = x2;
        clone.y1 = y1;
        clone.y2 = y2;
        return clone;
    }
}
