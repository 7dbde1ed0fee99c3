package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

import com.tf.drawing.filter.ex.RecordWriter;

import java.io.OutputStream;

/**
 * A header, footer or slide number field in a text (the meta character atoms): its kind is the
 * record type and it holds the position of the field character in the text.
 */
public class HeaderFooterMCAtom extends MAtom {

    private int position;

    public HeaderFooterMCAtom(MHeader header) {
        super(header);
    }

    /** Returns the kind of field: the record type. */
    public int getType() {
        // There is no separate kind field, so changing the header's record type changes the kind.
        return getRecordType();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Writes the record's body: the position, four bytes little endian. */
    public void writeAtom(OutputStream out) {
        // The lowest byte comes first: position 300 (0x12C) is written as 2C 01 00 00.
        RecordWriter.writeUByte(out, position & 0xFF);
        RecordWriter.writeUByte(out, (position >> 8) & 0xFF);
        RecordWriter.writeUByte(out, (position >> 16) & 0xFF);
        RecordWriter.writeUByte(out, (position >> 24) & 0xFF);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        HeaderFooterMCAtom copy = new HeaderFooterMCAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.position = position;
        return copy;
    }
}
