package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

public class DocumentAtom extends MAtom {

    public DocumentAtom(MHeader header) {
        super(header);
    }

    public PointAtom slideSize;
    public PointAtom noteSize;
    public RatioAtom serverZoom;
    public long notesMasterPersist;
    public long handoutMasterPersist;
    public int firstSlideNum;
    public short slideSizeType;
    public boolean saveWithFonts;
    public boolean omitTitlePlace;
    public boolean rightToLeft;
    public boolean showComment;
    private Object header;

}
