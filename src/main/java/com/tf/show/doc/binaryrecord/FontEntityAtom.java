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

    /** A copy with a copy of the header and the data, and the face name. */
    @Override
    public Object clone() {
        FontEntityAtom atom = new FontEntityAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            atom.data = data.clone();
        }
        // The face name is shared by reference, and the offset is not copied here.
        atom.fontName = fontName;
        return atom;
    }

}
