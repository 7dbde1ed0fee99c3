package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class DocumentAtom extends MAtom {

    public DocumentAtom(MHeader header) {
        super(header);
    }

    public Object slideSize;
    public Object noteSize;
    public Object serverZoom;
    public int notesMasterPersist;
    public Object handoutMasterPersist;
    public Object firstSlideNum;
    public int slideSizeType;
    public Object saveWithFonts;
    public Object omitTitlePlace;
    public Object rightToLeft;
    public Object showComment;
    private Object header;

}
