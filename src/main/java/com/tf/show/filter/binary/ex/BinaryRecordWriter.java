package com.tf.show.filter.binary.ex;

import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;

public class BinaryRecordWriter {

    public static byte[] getRecordBytes(BRHashCodeAtom bRHashCodeAtom) {
        throw new UnsupportedOperationException("getRecordBytes");
    }
}
