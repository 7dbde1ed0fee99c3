package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class UserEditAtom extends MAtom {

    public UserEditAtom(MHeader header) {
        super(header);
    }

    public Object LastSlideID;
    public Object Version;
    public Object OffsetLastEdit;
    public Object OffsetPersistDirectory;
    public Object DocumentRef;
    public Object MaxPersistWritten;
    public Object LastViewType;
}
