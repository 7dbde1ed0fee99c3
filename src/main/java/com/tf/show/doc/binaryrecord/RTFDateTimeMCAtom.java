/*
 * A record atom holding a format string, a type and a position; format and position have setters,
 * type only a getter, and clone copies header, data, offset and all three.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class RTFDateTimeMCAtom extends MAtom {

    public RTFDateTimeMCAtom(MHeader header) {
        super(header);
    }

    private String format;
    /**
     * No method here assigns type except clone, so a new atom reports 0.
     */
    private int type;
    private int position;

    public String getFormat() {
        return format;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int index) {
        this.position = index;
    }

    public void setFormat(String text) {
        this.format = text;
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        RTFDateTimeMCAtom copy = new RTFDateTimeMCAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.format = format;
        copy.type = type;
        copy.position = position;
        return copy;
    }
}
