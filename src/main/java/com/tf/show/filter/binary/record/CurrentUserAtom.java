package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class CurrentUserAtom extends MAtom {

    public CurrentUserAtom(MHeader header) {
        super(header);
    }

    public Object Size;
    public int Magic;
    public Object OffsettoCurrentEdit;
    public int LenUserName;
    public int DocFileVersion;
    public Object majorVersion;
    public Object minorVersion;
    public Object unknown;
    public Object userName;
    public Object releaseVersion;
    private int recordLength;

    public CurrentUserAtom() {
        throw new UnsupportedOperationException("CurrentUserAtom");
    }

}
