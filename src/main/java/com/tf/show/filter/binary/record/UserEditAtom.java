package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class UserEditAtom extends MAtom {

    public UserEditAtom(MHeader header) {
        super(header);
    }

    public int LastSlideID;
    public long Version;
    public long OffsetLastEdit;
    public long OffsetPersistDirectory;
    public long DocumentRef;
    public long MaxPersistWritten;
    public int LastViewType;
}
