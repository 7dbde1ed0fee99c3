package com.tf.show.doc.binaryrecord;

import java.io.OutputStream;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class InteractiveInfoAtom extends MAtom {

    public InteractiveInfoAtom(MHeader header) {
        super(header);
    }

    public int _action;
    public Integer _exHyperlinkID;
    public int _jump;
    public int _hyperlinkType;
    public int _soundRef;
    public int _oleVerb;
    public int _flags;

    public void setAttribute(int index, int index2, int index3, int index4, int index5, int index6, int index7, int index8, int index9, int index10) {
        throw new UnsupportedOperationException("setAttribute");
    }

    public void writeAtom(OutputStream outputStream) {
        throw new UnsupportedOperationException("writeAtom");
    }
}
