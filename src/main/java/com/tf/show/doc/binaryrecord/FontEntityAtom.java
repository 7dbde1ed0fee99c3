package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * One font of the font list (record type 4023): a LOGFONT face name and flags.
 */
public class FontEntityAtom extends MAtom {

    public FontEntityAtom(MHeader header) {
        super(header);
    }

    /** The raw record bytes, one per int, as read or to be written. */
    public int[] data;

    /** The face name read from the data. */
    public String fontName;

}
