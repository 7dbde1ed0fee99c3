/*
 * A plain BinaryContainer type: the constructor forwards the record header and nothing more.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

public class BRSubTimeNode extends BinaryContainer {

    public BRSubTimeNode(BinaryRecordHeader header) {
        super(header);
    }
}
