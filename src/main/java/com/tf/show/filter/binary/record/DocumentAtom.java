/*
 * Holds a document record's fields, among them two point atoms and a ratio atom, and copies the
 * record. The copy clones the header, the data and each of the three nested atoms, and copies the
 * numbers and flags by value.
 */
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

    /** A copy of the record: its header, data and fields. */
    @Override
    public Object clone() {
        DocumentAtom copy = new DocumentAtom(getHeader() == null ? null : (MHeader) getHeader().clone());
        if (data != null) {
            copy.data = data.clone();
        }
        copy.setOffset(getOffset());
        // Each nested atom is cloned only when it is set, so a null one stays null in the copy.
        copy.slideSize = slideSize == null ? null : slideSize.clone();
        copy.noteSize = noteSize == null ? null : noteSize.clone();
        copy.serverZoom = serverZoom == null ? null : serverZoom.clone();
        copy.notesMasterPersist = notesMasterPersist;
        copy.handoutMasterPersist = handoutMasterPersist;
        copy.firstSlideNum = firstSlideNum;
        copy.slideSizeType = slideSizeType;
        copy.saveWithFonts = saveWithFonts;
        copy.omitTitlePlace = omitTitlePlace;
        copy.rightToLeft = rightToLeft;
        copy.showComment = showComment;
        // This field is a plain Object, so the copy refers to the same object as the source, not
        // to a copy of it.
        copy.header = header;
        return copy;
    }
}
