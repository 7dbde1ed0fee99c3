/*
 * Wraps an Xst with a terminating character. Reading skips the terminator after the string, and
 * toBytes appends two zero bytes.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;

import java.io.IOException;
import java.io.InputStream;

public final class Xstz {

    public Xst xst;

    private final short chTerm = 0;

    public Xstz() {

    }

    public Xstz(String str) {
        xst = new Xst(str);
    }

    public Xstz(InputStream is) {
        this(is, false);
    }

    public Xstz(InputStream is, boolean isRTFFormat) {
        xst = new Xst(is, isRTFFormat);

        // skip the terminating character
        try {
            if (!isRTFFormat) {
                is.skip(2);
            } else {
                is.skip(1);
            }
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on Xstz", e);
        }
    }

    /**
     * Always writes the binary layout, even for strings read in RTF form. For example, "A" becomes
     * 01 00 41 00 00 00.
     */
    public final byte[] toBytes() {
        byte[] strBuffer = xst.toBytes(false);
        byte[] buffer = new byte[strBuffer.length + 2];        
        System.arraycopy(strBuffer, 0, buffer, 0, strBuffer.length);
        buffer[0+strBuffer.length] = 0;
        buffer[1+strBuffer.length] = 0;
        return buffer;
    }
}
