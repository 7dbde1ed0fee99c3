/*
 * Wraps a record header as a record, adding nothing to the base record's behavior.
 */
package com.tf.show.filter.binary.im;

public class BinaryAtom extends BinaryRecord {

    public BinaryAtom(BinaryRecordHeader header) {
        super(header);
    }
}
