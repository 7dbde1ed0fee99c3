/*
 * Holds six 4-byte groups, usb_0 to usb_3 and csb_0 to csb_1, each marked as a 32-bit unsigned
 * value, and compares or prints them as a unit. equals compares the arrays by content, and
 * toString joins the groups as eight hex digits each, separated by " | ".
 */
package com.tf.write.model.struct;

import java.util.Arrays;

public final class Sig {
    public byte [] usb_0 = new byte[4]; // Uint32
    public byte [] usb_1 = new byte[4]; // Uint32
    public byte [] usb_2 = new byte[4]; // Uint32
    public byte [] usb_3 = new byte[4]; // Uint32
    public byte [] csb_0 = new byte[4]; // Uint32
    public byte [] csb_1 = new byte[4]; // Uint32

    /**
     * The arrays are stored as given, not copied, so later writes to a caller's array show up in
     * this Sig; the default 4-byte arrays are replaced.
     */
    public Sig(byte [] usb_0, byte [] usb_1, byte [] usb_2, byte [] usb_3,
                byte [] csb_0, byte [] csb_1) {
        this.usb_0 = usb_0;
        this.usb_1 = usb_1;
        this.usb_2 = usb_2;
        this.usb_3 = usb_3;
        this.csb_0 = csb_0;
        this.csb_1 = csb_1;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        // A null argument throws NullPointerException at o.getClass(). Arrays.equals compares
        // contents and treats two null arrays as equal.
        if (getClass() == o.getClass()) {
            Sig d = (Sig) o;
            if (!Arrays.equals(usb_0, d.usb_0)) return false;
            if (!Arrays.equals(usb_1, d.usb_1)) return false;
            if (!Arrays.equals(usb_2, d.usb_2)) return false;
            if (!Arrays.equals(usb_3, d.usb_3)) return false;
            if (!Arrays.equals(csb_0, d.csb_0)) return false;
            if (!Arrays.equals(csb_1, d.csb_1)) return false;

            return true;
        }

        return false;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public final String toString() {
        String str = "usb_0 : ";
        str += toString(usb_0) + " | ";
        str += "usb_1 : ";
        str += toString(usb_1) + " | ";
        str += "usb_2 : ";
        str += toString(usb_2) + " | ";
        str += "usb_3 : ";
        str += toString(usb_3) + " | ";
        str += "csb_0 : ";
        str += toString(csb_0) + " | ";
        str += "csb_1 : ";
        str += toString(csb_1);
        return str;
    }

    /**
     * Reads exactly the first four bytes, masks each to 0–255 and pads values below 16 with a
     * leading zero. For example, bytes 0x0A and 0xFF give "0aff". A shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String toString(byte [] arr) {
        String str = new String();
        int b;

        for (int i = 0; i < 4; i++) {
            b = (arr[i] & 0xff);
            if (b < 16)
                str += "0" + Integer.toHexString(b);
            else
                str += Integer.toHexString(b);
        }
        return str;
    }
}
