/*
 * Parses a form-field data record from a byte array into public fields, using one of two layouts
 * chosen by isRTFFormat. init reads the fields strictly in stream order: flags through FFDataBits,
 * then cch and hps, then a run of Xstz strings. The default text, default value and drop-down list
 * are read only for certain iType values. The binary layout skips a 4-byte prefix, reads hps as 2
 * bytes and uses 2-byte counts with UTF-16LE text. The RTF layout has no prefix, a 4-byte hps and
 * 1-byte counts. An IOException raised in init is logged and stops parsing, so the fields not yet
 * read stay null or 0.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;
import com.tf.io.LittleEndian;
import com.seltatec.io.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FFData {

    public Xstz xstzName;

    public Xstz xstzTextDef;

    public Xstz xstzTextFormat;

    public Xstz xstzHelpText;

    public Xstz xstzStatText;

    public Xstz xstzEntryMcr;

    public Xstz xstzExitMcr;

    public STTB hsttbDropList;

    public int cch;

    public int hps;

    public FFDataBits bits;

    /**
     * Boxed so that it stays null unless iType is 1 or 2.
     */
    public Integer wDef;

    public final int version = -1;

    /**
     * Leaves every field null or 0, for records built in code rather than parsed.
     */
    public FFData() {

    }

    /**
     * Same as FFData(data, false). Closing a ByteArrayInputStream has no effect; the catch only
     * satisfies the checked exception.
     */
    public FFData(byte[] data) {
        InputStream is = new ByteArrayInputStream(data);
        init(is, false);
        try {
            is.close();
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on FFData", e);
        }
    }

    public FFData(byte[] data, boolean isRTFFormat) {
        InputStream is = new ByteArrayInputStream(data);
        init(is, isRTFFormat);
        try {
            is.close();
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on FFData", e);
        }
    }

    private void init(InputStream is, boolean isRTFFormat) {
        byte[] buffer;
        // Each read consumes bytes, so moving, adding or dropping one read shifts every later
        // field.
        if (isRTFFormat) {
            try {
                bits = new FFDataBits(is);
                buffer = new byte[2];
                IoUtil.readFully(is, buffer, 0, 2);
                cch = LittleEndian.getUShort(buffer, 0);
                buffer = new byte[4];
                IoUtil.readFully(is, buffer, 0, 4);
                hps = (int) LittleEndian.getUInt(buffer, 0);
                xstzName = new Xstz(is, true);

                // text field
                if (bits.iType == 0)
                    xstzTextDef = new Xstz(is, true);

                // drop-down or check box
                if (bits.iType == 2 || bits.iType == 1) {
                    buffer = new byte[2];
                    IoUtil.readFully(is, buffer, 0, 2);
                    wDef = LittleEndian.getUShort(buffer, 0);
                }

                xstzTextFormat = new Xstz(is, true);
                xstzHelpText = new Xstz(is, true);
                xstzStatText = new Xstz(is, true);
                xstzEntryMcr = new Xstz(is, true);
                xstzExitMcr = new Xstz(is, true);

                // The drop-down list comes last, after the macro strings, and only for iType 2.
                if (bits.iType == 2) {
                    hsttbDropList = new STTB(is, true);
                }
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.WRITE, "exception on FFData", e);
            }
        } else {
            try {
                // Four bytes come before the flags in this layout only.
                is.skip(4);
                bits = new FFDataBits(is);
                buffer = new byte[2];
                IoUtil.readFully(is, buffer, 0, 2);
                cch = LittleEndian.getUShort(buffer, 0);
                buffer = new byte[2];
                IoUtil.readFully(is, buffer, 0, 2);
                // hps is 2 bytes here but 4 bytes in the RTF layout, so the two branches cannot
                // share this read.
                hps = LittleEndian.getUShort(buffer, 0);
                xstzName = new Xstz(is);

                // text field
                if (bits.iType == 0)
                    xstzTextDef = new Xstz(is);

                // drop-down or check box
                if (bits.iType == 2 || bits.iType == 1) {
                    buffer = new byte[2];
                    IoUtil.readFully(is, buffer, 0, 2);
                    wDef = LittleEndian.getUShort(buffer, 0);
                }

                xstzTextFormat = new Xstz(is);
                xstzHelpText = new Xstz(is);
                xstzStatText = new Xstz(is);
                xstzEntryMcr = new Xstz(is);
                xstzExitMcr = new Xstz(is);

                if (bits.iType == 2) {
                    hsttbDropList = new STTB(is);
                }
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.WRITE, "exception on FFData", e);
            }
        }
    }
}
