package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;

/**
 * The client text box of a shape (record type 0xF00D): the container of the text records of the
 * shape's text.
 */
public class MsofbtClientTextbox extends MContainer {

    public MsofbtClientTextbox(MHeader header) {
        super(header);
    }
}
