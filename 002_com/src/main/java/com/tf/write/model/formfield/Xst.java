/*
 * Holds a length-prefixed string for a form-field record. The stream constructor reads it and
 * toBytes writes it back. In the binary layout, the 2-byte count gives UTF-16 units at two bytes
 * each. In the RTF layout, a 1-byte count is followed by one byte per character. cch stores the
 * count, and rgtchar stays null when the count is 0.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;
import com.tf.io.LittleEndian;
import com.tf.write.util.LittleEndianUtil;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class Xst {

    private int cch;

    public String rgtchar;

    public Xst() {

    }

    public Xst(String str) {
        cch = str.length();
        rgtchar = str;
    }

    public Xst(InputStream is, boolean isRTFFormat) {
        byte[] buffer;
        if (!isRTFFormat) {
            try {
                buffer = new byte[2];
                IoUtil.readFully(is, buffer, 0, 2);
                cch = LittleEndian.getUShort(buffer, 0);
                // The count is in characters, so cch * 2 bytes are read. A count of 0 reads
                // nothing more.
                if (cch > 0) {
                    buffer = new byte[cch * 2];
                    IoUtil.readFully(is, buffer, 0, buffer.length);
                    rgtchar = LittleEndianUtil.toStringLittleEndianBytes(buffer);
                }
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.WRITE, "exception", e);
            }
        } else {
            try {
                buffer = new byte[1];
                IoUtil.readFully(is, buffer, 0, 1);
                // & 0xFF keeps the count in the range 0 to 255. Each following byte is widened
                // directly to a char.
                cch = buffer[0] & 0xFF;
                if (cch > 0) {
                    buffer = new byte[cch];
                    IoUtil.readFully(is, buffer, 0, buffer.length);
                    StringBuilder sb = new StringBuilder();                    
                    for (int i=0;i<buffer.length;i++) {
                        sb.append((char)buffer[i]);
                    }
                    rgtchar = sb.toString();
                }
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.WRITE, "exception", e);
            }
        }
    }

    /**
     * The buffer is sized from rgtchar, but the prefix is written from cch, so the two must agree.
     * "AB" gives 02 00 41 00 42 00 in the binary layout and 02 41 42 in RTF.
     */
    public final byte[] toBytes(boolean isRTFFormat) {
        byte[] buffer;
        if (!isRTFFormat) {
            buffer = new byte[2 + (rgtchar == null ? 0 : rgtchar.length()) * 2];
        } else {
            buffer = new byte[1 + (rgtchar == null ? 0 : rgtchar.length())];
        }

        if (!isRTFFormat) {
            LittleEndian.putUShort(buffer, 0, cch);
        } else {
            LittleEndian.putByte(buffer, 0, cch);
        }

        try {
            if (rgtchar != null) {
                if (!isRTFFormat) {
                    // UTF-16LE writes two bytes per char, which matches the length * 2 bytes
                    // reserved after the 2-byte prefix.
                    byte[] strBuffer = rgtchar.getBytes("UTF-16LE");
                    System.arraycopy(strBuffer, 0, buffer, 2, strBuffer.length);
                } else {
                    // non-ASCII characters become '?'
                    byte[] strBuffer = new byte[rgtchar.length()];     
                    for (int i=0;i<rgtchar.length();i++) {
                        char c = rgtchar.charAt(i);
                        if (c > 0x7F) {
                            strBuffer[i] = 0x3f;
                        } else {
                            strBuffer[i] = (byte) c;
                        }
                    }                    
                    System.arraycopy(strBuffer, 0, buffer, 1, strBuffer.length);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return buffer;
    }
}
