/*
 * A record atom carrying three integers, an index, a type and a position, read and written through
 * plain accessors and copied whole by clone.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class DateTimeMCAtom extends MAtom {

    public DateTimeMCAtom(MHeader header) {
        super(header);
    }

    private int index;
    private int type;
    private int position;

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The argument, though named index, is stored as the position.
     */
    public void setPosition(int index) {
        this.position = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // A null header gives a copy with a null header; otherwise the copy gets the header's
        // clone.
        DateTimeMCAtom copy = new DateTimeMCAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            // Cloning the array gives the copy its own bytes, so changing one atom's data leaves
            // the other's alone.
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.index = index;
        copy.type = type;
        copy.position = position;
        return copy;
    }
}
