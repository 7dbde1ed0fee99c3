package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * A block of the persist object directory (record type 6002): where each persist object (slide,
 * master, notes...) starts in the document stream, kept as its raw bytes.
 */
public class PersistPtrIncrementalBlock extends MAtom {


    /** A new, empty persist directory atom (record type 6002, 0x1772). */
    public PersistPtrIncrementalBlock() {
        // This builds a fresh header with type 6002 that shares nothing with another block.
        this(new MHeader(0, 6002, 0));
    }

    public PersistPtrIncrementalBlock(MHeader header) {
        super(header);
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // No entries are parsed into fields. Everything lives in data, so clone copies only data
        // and offset.
        PersistPtrIncrementalBlock copy = new PersistPtrIncrementalBlock(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        return copy;
    }
}
