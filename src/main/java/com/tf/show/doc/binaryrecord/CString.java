package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * A string atom (record type 4026): UTF-16 text such as a tag name.
 */
public class CString extends MAtom {

    public String text;

    public CString(MHeader header) {
        super(header);
    }
}
