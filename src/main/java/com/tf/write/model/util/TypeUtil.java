package com.tf.write.model.util;

/**
 * Conversions between numbers and their byte forms.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * The low 32 bits of <code>value</code> as four bytes, most significant first, so that a value
     * read from the hex text "A00002EF" gives back the bytes A0 00 02 EF.
     */
    public static byte[] getBytes(long value) {
        return new byte[] {
            (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value
        };
    }
}
