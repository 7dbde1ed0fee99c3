package com.tf.thinkdroid.show.text;

/**
 * The underline of a text run: its kind (0 none, 1 single, 2 double, ... as the text model numbers
 * them) and its color (ARGB).
 */
public final class Underline {

    public final int mType;

    public final int mColor;

    public Underline(int type, int color) {
        this.mType = type;
        this.mColor = color;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both the kind and the color match; hashCode uses the same two fields.
        return o instanceof Underline && ((Underline) o).mType == mType && ((Underline) o).mColor == mColor;
    }

    @Override
    public int hashCode() {
        return mType * 31 + mColor;
    }
}
