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

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        CurrentUserAtom copy = new CurrentUserAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        copy.Size = Size;
        copy.Magic = Magic;
        copy.OffsettoCurrentEdit = OffsettoCurrentEdit;
        copy.LenUserName = LenUserName;
        copy.DocFileVersion = DocFileVersion;
        copy.majorVersion = majorVersion;
        copy.minorVersion = minorVersion;
        copy.unknown = unknown;
        copy.userName = userName;
        copy.releaseVersion = releaseVersion;
        return copy;
    }
}
