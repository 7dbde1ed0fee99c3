package com.tf.show.doc.binaryrecord;

import com.seltatec.io.RoBinary;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * The storage of an embedded OLE object (record type 4113): an id and the compressed or plain
 * storage bytes, read lazily from the file.
 */
public class ExOleObjStg extends MAtom {

    /** The persist number the object is referred to by. */
    public int objStgDataRef;

    private int id;

    private RoBinary oleBinary;

    public ExOleObjStg(MHeader header) {
        super(header);
    }

    /** Sets the id (the first four bytes of the record) and the rest of the record's bytes. */
    public void setAttribute(int id, RoBinary oleBinary) {
        // Both values are stored as given, and a null oleBinary is kept.
        this.id = id;
        this.oleBinary = oleBinary;
    }

    public int getId() {
        return id;
    }

    public RoBinary getOleBinary() {
        return oleBinary;
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        ExOleObjStg copy = new ExOleObjStg(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.objStgDataRef = objStgDataRef;
        copy.id = id;
        // The RoBinary is shared, not copied, so both records read the same storage bytes.
        // objStgDataRef is public and is copied too.
        copy.oleBinary = oleBinary;
        return copy;
    }
}
