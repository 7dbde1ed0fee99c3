/*
 * Atom holding a begin and an end value, which it writes as two four-byte unsigned values in that
 * order, and whose clone copies both values under a cloned header.
 */
package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.RecordWriter;

import java.io.OutputStream;

public final class TxInteractiveInfoAtom extends MAtom {

    public int begin;
    public int end;

    public TxInteractiveInfoAtom(MHeader _header) {
        super(_header);
    }

    public final void writeAtom(OutputStream output) {

        RecordWriter.writeUInt4(output, begin);
        RecordWriter.writeUInt4(output, end);
    }

    @Override
    public final Object clone() {
        TxInteractiveInfoAtom clone = new TxInteractiveInfoAtom((MHeader) this.getHeader().clone());
        clone.begin = this.begin;
        clone.end = this.end;
        return clone;
    }
}
