package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class UserEditAtom extends MAtom {

    public UserEditAtom(MHeader header) {
        super(header);
        // a new atom has the fixed length of its body; a read one keeps the length read
        if (header != null && header.getLength() == 0) {
            setRecordLength(28);
        }
    }

    public int LastSlideID;
    public long Version;
    public long OffsetLastEdit;
    public long OffsetPersistDirectory;
    public long DocumentRef;
    public long MaxPersistWritten;
    public int LastViewType;

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        // The cloned header goes through the constructor, so a copied header of length 0 gets 28.
        UserEditAtom copy = new UserEditAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        // All seven fields are copied, so a field added here must also be copied.
        copy.LastSlideID = LastSlideID;
        copy.Version = Version;
        copy.OffsetLastEdit = OffsetLastEdit;
        copy.OffsetPersistDirectory = OffsetPersistDirectory;
        copy.DocumentRef = DocumentRef;
        copy.MaxPersistWritten = MaxPersistWritten;
        copy.LastViewType = LastViewType;
        return copy;
    }
}
