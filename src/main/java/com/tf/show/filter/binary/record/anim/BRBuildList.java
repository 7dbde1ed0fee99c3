/*
 * A BinaryContainer subclass adding nothing; its constructor hands the record header to the
 * superclass.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

public class BRBuildList extends BinaryContainer {

    public BRBuildList(BinaryRecordHeader header) {
        super(header);
    }
}
