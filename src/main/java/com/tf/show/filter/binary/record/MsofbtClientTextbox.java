package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;

/**
 * The client text box of a shape (record type 0xF00D): the container of the text records of the
 * shape's text.
 */
public class MsofbtClientTextbox extends MContainer {

    public MsofbtClientTextbox(MHeader header) {
        super(header);
    }

    /** A copy of the record: its header, children and fields. */
    @Override
    public Object clone() {
        // The copy starts empty. The object from super.clone only supplies the children.
        MsofbtClientTextbox copy = new MsofbtClientTextbox(getHeader() == null ? null : (MHeader) getHeader().clone());
        // the container's copy holds copies of the children
        MContainer children = (MContainer) super.clone();
        for (int i = 0; i < children.getChildCount(); i++) {
            // Children are added in index order, so the copy keeps their order.
            copy.addChild(children.getChildren()[i]);
        }
        return copy;
    }
}
