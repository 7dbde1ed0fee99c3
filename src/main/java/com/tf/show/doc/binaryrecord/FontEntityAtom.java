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


    /** The face name read from the data. */
    public String fontName;

}
