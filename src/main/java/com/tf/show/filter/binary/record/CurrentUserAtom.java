package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class CurrentUserAtom extends MAtom {

    public CurrentUserAtom(MHeader header) {
        super(header);
    }

    /*
     * A new atom holds what every current user atom written holds: the magic number of a file
     * that is not encrypted, the file version 1012 (major version 3, minor 0) and release 8; the
     * writer sets the size, the offset of the current edit and the user name.
     */
    public long Size;
    public int Magic = 0xE391C05F;
    public long OffsettoCurrentEdit;
    public int LenUserName;
    public int DocFileVersion = 1012;
    public int majorVersion = 3;
    public int minorVersion;
    public int unknown;
    public String userName = "";
    public int releaseVersion = 8;

    /** A new current user atom (record type 4086); its length is set when it is written. */
    public CurrentUserAtom() {
        super(new MHeader(0, 4086, 0));
    }

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The field defaults meant for a new atom apply here too, but every field is overwritten
        // below, so the copy holds the source's values, not those defaults.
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
        // Strings are immutable, so the copy can share the user name.
        copy.userName = userName;
        copy.releaseVersion = releaseVersion;
        return copy;
    }
}
