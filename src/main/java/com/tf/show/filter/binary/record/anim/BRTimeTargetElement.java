/*
 * Nothing beyond BinaryContainer: the sole constructor passes the given record header to super.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

public class BRTimeTargetElement extends BinaryContainer {

    public BRTimeTargetElement(BinaryRecordHeader header) {
        super(header);
    }
}
