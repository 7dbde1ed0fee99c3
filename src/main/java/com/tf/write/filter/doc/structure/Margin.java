package com.tf.write.filter.doc.structure;

/**
 * The four cell margins of the Word binary format; a side not given is null.
 */
public final class Margin implements Cloneable {

    private MarginSide top;
    private MarginSide left;
    private MarginSide bottom;
    private MarginSide right;

    public final MarginSide get_top() {
        return top;
    }

    public final void set_top(MarginSide side) {
        top = side;
    }

    public final MarginSide get_left() {
        return left;
    }

    public final void set_left(MarginSide side) {
        left = side;
    }

    public final MarginSide get_bottom() {
        return bottom;
    }

    public final void set_bottom(MarginSide side) {
        bottom = side;
    }

    public final MarginSide get_right() {
        return right;
    }

    public final void set_right(MarginSide side) {
        right = side;
    }

    /**
     * A copy that can be changed without changing this one. The sides are shared: a side is
     * replaced, never changed, once it is set.
     */
    public final Object clone() {
        // The copy is built with new rather than super.clone(), so no CloneNotSupportedException
        // can arise. Setting a side of the copy leaves this margin as it was.
        Margin margin = new Margin();
        margin.top = top;
        margin.left = left;
        margin.bottom = bottom;
        margin.right = right;
        return margin;
    }
}
