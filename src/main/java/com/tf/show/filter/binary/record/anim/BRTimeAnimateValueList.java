/*
 * A BinaryContainer subclass with no members of its own beyond a constructor forwarding the
 * header.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

public class BRTimeAnimateValueList extends BinaryContainer {

    public BRTimeAnimateValueList(BinaryRecordHeader header) {
        super(header);
    }
}
