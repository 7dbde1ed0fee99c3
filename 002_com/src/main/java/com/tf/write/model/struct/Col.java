/*
 * Holds a column's width and spacing as two ints, where the no-argument constructor marks both
 * unset with -1; clone copies both and equals compares both.
 */
package com.tf.write.model.struct;

public final class Col implements Cloneable {

    int _w;

    int _space;

    public Col() {
        _w = -1;
        _space = -1;
    }

    public Col(int w, int space) {
        _w = w;
        _space = space;
    }

    public final void setW(int w) {
        _w = w;
    }

    public final void setSpace(int space) {
        _space = space;
    }

    public final int getW() {
        return _w;
    }

    public final int getSpace() {
        return _space;
    }

    /**
     * copy this object.
     */
    public final Object clone() {
        // Builds a fresh Col from both fields instead of calling super.clone.
        return new Col(_w, _space);
    }

    /**
     * compare the width and the space.
     */
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Exact class comparison; since Col is final, only another Col passes.
        if (this.getClass() != obj.getClass())
            return false;

        Col col = (Col)obj;
        if (_w != col._w)
            return false;

        if (_space != col._space)
            return false;

        return true;
    }

    /**
     * return a string representation for this object.
     */
    public final String toString() {
        StringBuilder strbuf = new StringBuilder();
        // For width 500 and space 20 this yields "[col w : 500 , Space : 20".
        strbuf.append("[col w : ").append(_w).append(" , Space : ").append(_space);

        return strbuf.toString();
    }

}
