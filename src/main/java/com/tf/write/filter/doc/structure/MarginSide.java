package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

/**
 * One side of a cell margin of the Word binary format: the unit of the width (an ftsWidth: 0 none,
 * 1 auto, 2 percent, 3 twips) in one byte and the width in the next two.
 */
public final class MarginSide {

    private int type;
    private int width;

    public MarginSide() {
    }

    public MarginSide(Struct source, int offset) {
        setData(source, offset);
    }

    public final void setData(Struct source, int offset) {
        type = source.getUINT8At(offset);
        // The width follows the type byte with no padding and is signed, so a side takes 3 bytes.
        width = source.getINT16At(offset + 1);
    }

    public final int get_type() {
        return type;
    }

    public final int get_width() {
        return width;
    }
}
