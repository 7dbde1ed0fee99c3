/*
 * Adds no behavior to BinaryContainer; the constructor only passes its record header upward.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

public class BRBuildParagraph extends BinaryContainer {

    public BRBuildParagraph(BinaryRecordHeader header) {
        super(header);
    }
}
