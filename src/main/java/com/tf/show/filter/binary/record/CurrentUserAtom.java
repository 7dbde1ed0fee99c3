package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class CurrentUserAtom extends MAtom {

    public CurrentUserAtom(MHeader header) {
        super(header);
    }

    public long Size;
    public int Magic;
    public long OffsettoCurrentEdit;
    public int LenUserName;
    public int DocFileVersion;
    public int majorVersion;
    public int minorVersion;
    public int unknown;
    public String userName;
    public int releaseVersion;

    /** A new current user atom (record type 4086); its length is set when it is written. */
    public CurrentUserAtom() {
        super(new MHeader(0, 4086, 0));
    }

}
