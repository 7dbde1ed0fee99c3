/*
 * Encodes a field value by testing which BinaryField subtype it is, then packing the value low
 * byte first through int32 and int64. A missing value becomes zeros of that type's width. A string
 * is the exception: with no text it still gets its two-byte terminator.
 */
package com.tf.show.filter.binary.ex;

import com.tf.show.filter.binary.im.BinaryField;

import java.io.UnsupportedEncodingException;

/**
 * Turns a {@link BinaryField} into its little-endian bytes, the inverse of the field reader.
 * A string is written as UTF-16LE followed by a 0x0000 terminator.
 */
public class BinaryFieldWriter {

    private BinaryFieldWriter() {
    }

    public static byte[] write(BinaryField field) {
        // A null field adds nothing to the record body.
        if (field == null) {
            return new byte[0];
        }
        Object v = field.value();
        if (field instanceof BinaryField.String) {
            return writeString((String) v);
        }
        if (field instanceof BinaryField.ByteArray) {
            // The bytes are cloned, so a caller that changes the returned array does not alter the
            // field's value.
            return v == null ? new byte[0] : ((byte[]) v).clone();
        }
        if (field instanceof BinaryField.Byte) {
            return new byte[] { v == null ? 0 : ((Byte) v).byteValue() };
        }
        if (field instanceof BinaryField.Bool) {
            // A boolean takes a full 4-byte word: 1 for true, and 0 for false or null.
            return int32(Boolean.TRUE.equals(v) ? 1 : 0);
        }
        if (field instanceof BinaryField.Float) {
            // The float is stored as its IEEE bit pattern; e.g. 1.0f is 0x3F800000, written as 00
            // 00 80 3F.
            return int32(Float.floatToIntBits(v == null ? 0f : ((Float) v).floatValue()));
        }
        if (field instanceof BinaryField.Long) {
            return int64(v == null ? 0L : ((Long) v).longValue());
        }
        if (field instanceof BinaryField.Point) {
            Float[] p = (Float[]) v;
            byte[] out = new byte[8];
            // The point is x then y, 4 bytes each; a missing array or coordinate writes 0f.
            System.arraycopy(int32(Float.floatToIntBits(p == null || p[0] == null ? 0f : p[0])), 0, out, 0, 4);
            System.arraycopy(int32(Float.floatToIntBits(p == null || p[1] == null ? 0f : p[1])), 0, out, 4, 4);
            return out;
        }
        if (field instanceof BinaryField.Color) {
            Integer[] c = (Integer[]) v;
            byte[] out = new byte[16];
            for (int i = 0; i < 4; i++) {
                // The output is always four 4-byte words; a null or short array, or null entries,
                // are filled with 0.
                int n = c == null || i >= c.length || c[i] == null ? 0 : c[i].intValue();
                System.arraycopy(int32(n), 0, out, i * 4, 4);
            }
            return out;
        }
        // SInt, UInt, Time and FlagSet are all one 4-byte word.
        if (v instanceof Number) {
            return int32(((Number) v).intValue());
        }
        // A value that is not a Number still occupies one zeroed word, so later fields keep their
        // offsets.
        return int32(0);
    }

    public static byte[] write(String text) {
        return writeString(text);
    }

    private static byte[] writeString(String text) {
        byte[] chars;
        try {
            chars = text == null ? new byte[0] : text.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            chars = new byte[0];
        }
        // The new array starts zero-filled and is two bytes longer than the text, so its last two
        // bytes form the terminator; e.g. "AB" gives 41 00 42 00 00 00.
        byte[] out = new byte[chars.length + 2];
        System.arraycopy(chars, 0, out, 0, chars.length);
        return out;
    }

    private static byte[] int32(int n) {
        // Least significant byte first; e.g. 0x12345678 gives 78 56 34 12.
        return new byte[] { (byte) n, (byte) (n >>> 8), (byte) (n >>> 16), (byte) (n >>> 24) };
    }

    private static byte[] int64(long n) {
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Byte i takes bits 8*i to 8*i+7, so the low byte comes first, as in int32.
            out[i] = (byte) (n >>> (8 * i));
        }
        return out;
    }
}
