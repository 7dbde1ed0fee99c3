package com.tf.show.doc.text;

/**
 * One tab stop of a paragraph: a position (in twips from the text's left edge) and an alignment
 * code.
 */
public class TabStop {

    private final float position;
    private final int alignment;

    public TabStop(float position, int alignment) {
        this.position = position;
        this.alignment = alignment;
    }

    public float getPosition() {
        return position;
    }

    public int getAlignment() {
        return alignment;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TabStop)) {
            return false;
        }
        TabStop o = (TabStop) other;
        // Both values must match; the alignment code is compared as a plain number.
        return position == o.position && alignment == o.alignment;
    }

    @Override
    public int hashCode() {
        // Mixes the position's bits with the alignment, so equal stops hash alike.
        return Float.floatToIntBits(position) * 31 + alignment;
    }
}
