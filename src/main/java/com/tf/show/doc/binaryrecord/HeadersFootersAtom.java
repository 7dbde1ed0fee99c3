package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

import com.tf.drawing.filter.ex.RecordWriter;

import java.io.OutputStream;

/**
 * The header and footer settings of slides or notes (record type 4058): the date format and
 * which items are shown (bits: 0x1 date, 0x2 today's date, 0x4 a fixed date, 0x8 slide number,
 * 0x10 header, 0x20 footer).
 */
public class HeadersFootersAtom extends MAtom {

    private int dateFormatID;

    private int flags;

    public HeadersFootersAtom(MHeader header) {
        super(header);
    }

    /** Sets the date format and the item flags as read. */
    public void setAttribute(short dateFormatID, short flags) {
        // dateFormatID is not masked, so a negative short stays negative here. writeAtom writes
        // only its low two bytes.
        this.dateFormatID = dateFormatID;
        // The mask stops sign extension: (short) 0x8000 is stored as 0x8000, not -32768.
        this.flags = flags & 0xFFFF;
    }

    public int getDateFormatID() {
        return dateFormatID;
    }

    public void setDateFormatID(int dateFormatID) {
        this.dateFormatID = dateFormatID;
    }

    /** Whether the items of the mask are shown. */
    public boolean isVisibleItem(int mask) {
        // This is true if any bit of the mask is set, not all of them: isVisibleItem(0x9) is true
        // when only the date (0x1) is shown.
        return (flags & mask) != 0;
    }

    /** Shows or hides the items of the mask. */
    public void setVisibleItem(int mask, boolean visible) {
        // Masks can combine bits, so 0x9 shows or hides the date and the slide number together.
        flags = visible ? (flags | mask) : (flags & ~mask);
    }

    /** Writes the record's body: the date format and the flags, two bytes each, little endian. */
    public void writeAtom(OutputStream out) {
        // Each value takes two bytes, low byte first: dateFormatID 5 and flags 0x29 are written as
        // 05 00 29 00.
        RecordWriter.writeUByte(out, dateFormatID & 0xFF);
        RecordWriter.writeUByte(out, (dateFormatID >> 8) & 0xFF);
        RecordWriter.writeUByte(out, flags & 0xFF);
        RecordWriter.writeUByte(out, (flags >> 8) & 0xFF);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        HeadersFootersAtom copy = new HeadersFootersAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.dateFormatID = dateFormatID;
        copy.flags = flags;
        return copy;
    }
}
