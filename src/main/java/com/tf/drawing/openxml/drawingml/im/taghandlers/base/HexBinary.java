package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * xsd:hexBinary value, kept as the hexadecimal text that is read or written.
 */
public class HexBinary {

    /** The hexadecimal digits, two for each byte, upper case when built from a number. */
    public String value = null;

    public HexBinary() {
    }

    /**
     * @param aValue the number to hold
     * @param byteCount how many bytes the text holds; the number is cut to that many bytes
     */
    public HexBinary(int aValue, int byteCount) {
        // For example, HexBinary(0x12AB, 3) gives "0012AB". Negative numbers work the same way
        // because each byte is masked.
        StringBuilder builder = new StringBuilder();
        for (int i = byteCount - 1; i >= 0; i--) {
            int b = (aValue >> (i * 8)) & 0xFF;
            // Integer.toHexString drops leading zeros, so a byte below 0x10 is padded to keep two
            // digits per byte. For example, 0x0A becomes "0A".
            if (b < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(b).toUpperCase());
        }
        value = builder.toString();
    }

    /**
     * @return the value as an unsigned number; throws NumberFormatException for text that is not
     *         hexadecimal
     */
    public final int getInteger() {
        // Parsing as a long accepts eight-digit text above 0x7FFFFFFF, which then wraps when cast.
        // For example, "FFFFFFFF" gives -1.
        return (int) Long.parseLong(value, 16);
    }

    public static HexBinary createObjectFromString(String aString) {
        HexBinary hexBinary = new HexBinary();
        hexBinary.value = aString;
        return hexBinary;
    }

    public String toString() {
        return value;
    }
}
