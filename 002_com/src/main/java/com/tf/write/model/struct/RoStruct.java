/*
 * Reads unsigned little-endian integers from a read-only binary source. Every read is shifted by
 * the public __start field, so one RoStruct can be moved over different records of the same
 * binary. The source is fixed at construction and must not be null.
 */
package com.tf.write.model.struct;

import com.seltatec.io.PartialRoBinary;
import com.seltatec.io.RoBinary;

public final class RoStruct {
    public RoBinary binary;
    public int __start = 0;

    public RoStruct(RoBinary source) {
        if (source == null) {
            throw new RuntimeException("source binary can not be null");
        }
        binary = source;
    }

    public final int getUINT8At(int off) {
        return binary.get(__start + off) & 0xFF;
    }

    public final int getUINT16At(int off) {
        // Byte 0 is the least significant, so bytes 0x34 then 0x12 give 0x1234.
        return (binary.get(__start + off) & 0xFF) | ((binary.get(__start + off + 1) & 0xFF) << 8);
    }

    public final long getUINT32At(int off) {
        long n = binary.get(__start + off) & 0xFF;
        long n1 = binary.get(__start + off + 1) & 0xFF;
        long n2 = binary.get(__start + off + 2) & 0xFF;
        long n3 = binary.get(__start + off + 3) & 0xFF;

        return (n3 << 24) | (n2 << 16) | (n1 << 8) | n;
    }

    public final RoBinary getPartialBinary(int start, int end) {
        // Only the start is shifted by __start; end is passed to PartialRoBinary unchanged.
        return new PartialRoBinary(binary, __start + start, end);
    }
}
